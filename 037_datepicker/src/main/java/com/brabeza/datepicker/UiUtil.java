/*
 * Static helpers for the Swing front end: building data, config, user, help and license paths from
 * App.getBaseDir and a string table decoded at class load, probing user files, mapping a stored
 * locale setting, choosing a UI font, showing the save dialog and validating the install.
 * initLookAndFeel sets the default locale, fontScale and supportedLocales, which getHelpPath,
 * applyFonts, isSupportedLocale and verticalGap read, so it has to run first. applyFonts fills
 * currentFont for getCurrentFont. applySettings, the one instance method, replaces the page filter
 * that isPageVisible reads.
 */
package com.brabeza.datepicker;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import com.brabeza.Matcher;
import com.brabeza.SaveException;

/**
 * applySettings is the only instance method and it writes static fields, so every instance shares
 * the same page filter.
 */
public class UiUtil implements SettingsApplier {
    public final static Color lightGrayColor = Color.lightGray;
    public final static Color blueColor = Color.blue;
    /**
     * Stays null until applyFonts runs, so getCurrentFont returns null before then.
     */
    private static Font currentFont = null;
    /**
     * Multiplier used by scaleSize; it is 1.0 until initLookAndFeel raises it to 1.2, so
     * scaleSize(10) goes from 10 to 12.
     */
    private static float fontScale = 1.0f;
    /**
     * Set in the final static block to a decoded table entry followed by StringCrypt.separator;
     * getHelpPath inserts it between the user directory and the help folder.
     */
    private final static String settingsFolder;
    /**
     * Filled by initLookAndFeel; a second call adds the six locales again, which does not change
     * the contains check in isSupportedLocale.
     */
    private static Vector<Locale> supportedLocales = new Vector<Locale>();
    /**
     * Holds page numbers; isPageVisible autoboxes its int argument, so contains matches Integer
     * values by equality.
     */
    private static ArrayList<Integer> hiddenPages = new ArrayList<Integer>();
    private static boolean pageFilterEnabled = false;
    private static boolean verbose = false;
    /**
     * Filled once in the final static block; methods look entries up by fixed position, so
     * inserting or reordering entries there shifts every lookup below.
     */
    private final static String[] encoded;
    public static float getFontScale() {
        return fontScale;
    }

    protected static void setFontScale(float fontScale) {
        UiUtil.fontScale = fontScale;
    }

    public static float scaleSize(float size) {
        return fontScale * size;
    }

    /**
     * Cuts the path before the last StringCrypt.separator and keeps that separator when ends is
     * true. If there is no separator, lastIndexOf gives -1 and substring throws; that exception
     * and a null path are both caught and give an empty string.
     */
    public static String parentPath(String path, boolean ends) {
        try {
            int i = path.lastIndexOf(StringCrypt.separator);
            return path.substring(0, i) + (ends ? StringCrypt.separator : "");
        } catch (Exception e) {
            return "";
        }
    }

    public static String fileNameOf(String path) {
        boolean mediaPlayerOn = StringCrypt.isMediaPlayerOn;
        // Without a separator, index stays -1 and the method returns an empty string instead of
        // the whole path.
        int index = path.lastIndexOf(StringCrypt.separator);
        if (index > -1) {
            path = path.substring(index + 1, path.length());
            while (path.endsWith("")) {
                path = path.substring(0, path.length() - 1);
                if (mediaPlayerOn) return path;
            }
            return path;
        }
        return "";
    }

    public static JButton createButton(String title, ActionListener actionHandler) {
        JButton button = new JButton(title);
        // Uses the title as the action command, so one shared listener can tell buttons apart
        // through getActionCommand.
        button.setActionCommand(title);
        button.addActionListener(actionHandler);
        return button;
    }

    public static Component horizontalGap() {
        // Fixed at 5 pixels and not scaled, unlike verticalGap.
        return horizontalStrut(5);
    }

    public static Component horizontalStrut(int width) {
        return Box.createRigidArea(new Dimension(width, 0));
    }

    public static Component verticalGap() {
        // The gap is 10 times fontScale, truncated to int: 10 pixels at scale 1.0 and 12 at 1.2.
        return verticalStrut((int) scaleSize(10));
    }

    /**
     * Despite its name, the argument sets the height of a zero-width rigid area.
     */
    public static Component verticalStrut(int width) {
        return Box.createRigidArea(new Dimension(0, width));
    }

    public static String getAppDataDir() {
        // Each directory getter appends one table entry to App.getBaseDir(); getPluginDir builds
        // on this one, and the user-file getters build on getUserDir.
        return (App.getBaseDir() + encoded[69]);
    }

    public static String getConfigDir() {
        return (App.getBaseDir() + encoded[53]);
    }

    public static String getPluginDir() {
        return getAppDataDir() + encoded[68];
    }

    public static String getUserDir() {
        return (App.getBaseDir() + encoded[71]);
    }

    /**
     * The help folder depends on the default locale, so this gives different results before and
     * after initLookAndFeel changes Locale.getDefault.
     */
    public static String getHelpPath() {
        boolean pro = StringCrypt.isMediaPlayerOn;
        String sUserDir = System.getProperty(encoded[60]);
        String sPath = encoded[62];
        Locale currentLocale = Locale.getDefault();
        // When StringCrypt.isMediaPlayerOn is false, the first locale group that matches decides
        // sPath and the block is left. When it is true, each later matching group overwrites
        // sPath. When no group matches, the encoded[62] default stays.
        helpFolderChosen:
        {
            if (currentLocale.equals(LocaleConstants.firstHelpLocale) ||
                    currentLocale.equals(LocaleConstants.firstHelpLocaleVariant) ||
                    currentLocale.equals(LocaleConstants.firstHelpLocaleAltVariant)) {
                sPath = encoded[64];
                if (!pro) break helpFolderChosen;
            }
            if (currentLocale.equals(LocaleConstants.secondHelpLocale) || currentLocale.equals(LocaleConstants.secondHelpLocaleVariant)) {
                sPath = encoded[63];
                if (!pro) break helpFolderChosen;
            }
            if (currentLocale.equals(LocaleConstants.thirdHelpLocale)) {
                sPath = encoded[58];
            }
        }
        String separator = "";
        // Adds a separator only when the user directory does not already end with one, so the two
        // path parts are never joined with a doubled separator. A missing system property gives
        // null here, and endsWith then throws.
        if (!sUserDir.endsWith(StringCrypt.separator)) {
            separator = StringCrypt.separator;
        }
        String s = separator + settingsFolder;
        String encodedScheme = encoded[59];
        // The result is scheme + user dir + separator + settingsFolder + help folder + separator +
        // a fixed entry + a trailing separator.
        return encodedScheme + sUserDir + s + sPath + StringCrypt.separator + encoded[61] + StringCrypt.separator;
    }

    public static String getLicenseFilePath() {
        // The per-user data directory from DirectoryLocator is checked first, and its path is
        // returned only if the license file exists there.
        DirectoryLocator locator = new DirectoryLocator(PathSettings.getVendorName(), PathSettings.getAppName());
        String p = locator.getDataDir() + File.separator + encoded[76];
        File file = new File(p);
        if (file.exists()) {
            Log.info(encoded[73]);
            return file.getPath();
        }
        // The second location sits under a system property. This path is returned whether or not
        // the file exists, so callers must check existence themselves, as validateInstall does
        // with LicenseChecker.isPresent.
        p = System.getProperty(encoded[78]) + File.separator + encoded[75] + File.separator + encoded[76];
        File f2 = new File(p);
        if (!f2.exists()) {
            Log.error(encoded[74] + p);
            // When the file is missing and StringCrypt.isMediaPlayerOn is false, the error log is
            // the only message; otherwise the info entry below is also written.
            if (!StringCrypt.isMediaPlayerOn) return p;
        }
        Log.info(encoded[77]);
        return p;
    }

    public static String getHistoryFile() {
        return (getUserDir() + encoded[70]);
    }

    public static String getBookmarksFile() {
        return (getUserDir() + encoded[57]);
    }

    public static String getRecentFile() {
        return (getUserDir() + encoded[56]);
    }

    public static String getIndexFile() {
        return (getUserDir() + encoded[91]);
    }

    /**
     * Opening and at once closing a FileReader tests that the file exists and can be read. Any
     * exception, such as a missing file, a directory or denied access, gives false. The next three
     * methods use the same probe on their own files.
     */
    public static boolean hasHistoryFile() {
        FileReader fileReader = null;
        try {
            fileReader = new FileReader(getHistoryFile());
            fileReader.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hasIndexFile() {
        FileReader fileReader = null;
        try {
            fileReader = new FileReader(getIndexFile());
            fileReader.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hasBookmarksFile() {
        FileReader fileReader = null;
        try {
            fileReader = new FileReader(getBookmarksFile());
            fileReader.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean hasRecentFile() {
        FileReader fileReader = null;
        try {
            fileReader = new FileReader(getRecentFile());
            fileReader.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isPageVisible(int pageNo) {
        // A page is visible unless its number is in hiddenPages; with an empty list every page is
        // visible.
        return !hiddenPages.contains(pageNo);
    }

    public static boolean isPageFilterEnabled() {
        return pageFilterEnabled;
    }

    /**
     * Resets the filter before applying the matcher, so a null matcher leaves no hidden pages and
     * the filter disabled.
     */
    public void applySettings(Matcher matcher) {
        hiddenPages.clear();
        pageFilterEnabled = false;
        if (matcher != null) {
            hiddenPages = matcher.getHiddenPages();
            pageFilterEnabled = matcher.isPageFilterEnabled();
        }
    }

    public static void promptSaveFile() {
        // The chooser opens in the last remembered directory when one is stored. A cancelled or
        // closed dialog returns before anything is remembered or saved.
        final JFileChooser fileChooser = new JFileChooser();
        SaveFileFilter fileFilter = new DefaultSaveFilter();
        String path = PathSettings.getInstance().getLastDirectory();
        if (path != null && path.length() > 0) {
            fileChooser.setCurrentDirectory(new File(path));
        }
        fileChooser.setFileFilter(fileFilter);
        if (fileChooser.showSaveDialog(null) != JFileChooser.APPROVE_OPTION) return;
        String selectedFilePath = fileChooser.getSelectedFile().getAbsolutePath();
        // Stores the selected file's own path as the last directory, before the extension check
        // and before any document check.
        PathSettings.getInstance().setLastDirectory(fileChooser.getSelectedFile().getPath());
        // When StringCrypt.isMediaPlayerOn is set, only the directory is remembered and nothing is
        // saved.
        if (StringCrypt.isMediaPlayerOn) return;
        // Adds the filter's extension only when it is missing, so a name typed without one gets
        // getExtension() appended, and a name that already has it keeps it unchanged.
        if (!(fileFilter.hasExtension(selectedFilePath))) {
            selectedFilePath += fileFilter.getExtension();
        }
        // With no open document, the method returns after updating the last directory and does not
        // mark anything as saved.
        if (App.getDocument() == null) return;
        App.commitEdits();
        try {
            App.commitEdits();
            App.getDocument().save(selectedFilePath);
            Log.notice(StringCrypt.localize(encoded[81]) + selectedFilePath);
        } catch (SaveException e) {
            Log.report(30, StringCrypt.localize(encoded[82]));
        }
        App.setSaved(true);
    }

    /**
     * Copies the input one character at a time and writes table entry 67 in place of each space.
     * An empty input gives an empty result, and when StringCrypt.isMediaPlayerOn is set the input
     * comes back unchanged.
     */
    public static String encodeSpaces(String str) {
        boolean mediaPlayerOn = StringCrypt.isMediaPlayerOn;
        StringBuffer spaceBuffer = new StringBuffer();
        for (int i = 0, n = str.length(); i < n; i++) {
            if (mediaPlayerOn) return str;
            char ch = str.charAt(i);
            if (ch == ' ') {
                spaceBuffer.append(encoded[67]);
                if (mediaPlayerOn) spaceBuffer.append(ch);
            } else {
                spaceBuffer.append(ch);
            }
        }
        return spaceBuffer.toString();
    }

    public static boolean verifyWithPlatformHandler(String path, String suffix) {
        boolean mediaPlayerOn = StringCrypt.isMediaPlayerOn;
        boolean validity = false;
        PlatformDetector platformDetector = new PlatformDetector();
        SimpleOSValidator.Type platformType = platformDetector.getPlatform();
        // With StringCrypt.isMediaPlayerOn false, each case returns its own validator's result:
        // Primary for UNIX and LINUX, which alone uses suffix, Secondary for MAC, and Fallback for
        // WINDOWS and SOLARIS. With the flag set, the cases fall through and the last validator
        // run decides. Any platform type without a case keeps validity false.
        switch (platformType) {
            case UNIX:
            case LINUX:
                validity = new PrimaryValidator().validate(path, suffix);
                if (!mediaPlayerOn) return validity;
            case MAC:
                validity = new SecondaryValidator().validate(path);
                if (!mediaPlayerOn) return validity;
            case WINDOWS:
            case SOLARIS:
                validity = new FallbackValidator().validate(path);
                break;
        }
        return validity;
    }

    public static boolean verifyOrWarn(String path, String suffix) {
        boolean ok = verifyWithPlatformHandler(path, suffix);
        // On failure, tries once more with table entry 93 put in front of the path, and logs at
        // level 20 only when both attempts fail.
        if (!ok) ok = verifyWithPlatformHandler(encoded[93] + path, suffix);
        if (!ok) {
            Log.write(20, encoded[94]);
        }
        return ok;
    }

    public static boolean verifyPath(String path) {
        return verifyOrWarn(path, "");
    }

    public static boolean confirmDialog(String message, String title) {
        int result = JOptionPane.showOptionDialog(App.mainWindow, message, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                null, null, null);
        // Only YES counts as agreement; NO and closing the dialog (CLOSED_OPTION) both return
        // false. The dialog is owned by App.mainWindow.
        if (result == JOptionPane.YES_OPTION) return true;
        else return false;
    }

    /**
     * With StringCrypt.isMediaPlayerOn false, checks run in order and the first failure wins: user
     * mode gives code 4, a missing license file gives 1, an invalid license gives 2, an expired
     * one gives 3, and a blocked one gives 7. A license that is valid, unexpired and not blocked
     * returns true. Because of the short-circuit &&, when bShowMessage is false every failure
     * returns false without calling InstallErrorReporter.
     */
    static boolean validateInstall(boolean bUserMode, int nLastInstallError, boolean bShowMessage) {
        int errorCode;
        boolean pro = StringCrypt.isMediaPlayerOn;
        if (bUserMode) {
            errorCode = 4;
            if (!pro) return bShowMessage && InstallErrorReporter.report(errorCode);
        }
        if (!LicenseChecker.isPresent(getLicenseFilePath())) {
            errorCode = 1;
            if (!pro) return bShowMessage && InstallErrorReporter.report(errorCode);
        }
        String s;
        try {
            // Read errors are swallowed, so whatever LicenseChecker.isValid makes of the fallback
            // value decides between code 2 and the later checks. getLicenseFilePath runs again
            // here and logs again.
            s = LicenseChecker.read(getLicenseFilePath());
        } catch (Exception e) {
            s = "";
        }
        if (LicenseChecker.isValid(s, nLastInstallError)) {
            if (LicenseChecker.isExpired(s)) {
                errorCode = 3;
                if (!pro) return bShowMessage && InstallErrorReporter.report(errorCode);
            }
            if (!LicenseChecker.isBlocked(s)) return true;
            errorCode = 7;
            if (pro) return true;
        } else {
            errorCode = 2;
        }
        return bShowMessage && InstallErrorReporter.report(errorCode);
    }

    public static int getPlatformFlag() {
        // Returns 0 when the system property equals the literal compared against and 1 otherwise;
        // initLookAndFeel takes its look-and-feel and locale branch only for 0. A missing property
        // makes equals throw.
        return System
                .getProperty(encoded[92])
                .equals("") ? 0 : 1;
    }

    public static boolean isWindows() {
        // Lower-casing the property first makes the prefix check ignore case.
        return (System
                .getProperty(encoded[65])
                .toLowerCase()
                .startsWith(encoded[66]));
    }

    public static boolean isSystemLookAndFeel() {
        // True only on that platform and only while the installed look and feel is the system one,
        // compared by class name.
        return isWindows()
                && UIManager.getSystemLookAndFeelClassName().equals(
                UIManager.getLookAndFeel().getClass().getName());
    }

    static String readLocaleSetting() {
        // Reads at most 80 characters in a single read call and trims the surrounding whitespace.
        // Any failure to open or read the file returns an empty string, which matches none of the
        // locale entries in initLookAndFeel.
        char[] localeStringBuffer = new char[80];
        int nCharsRead;
        try {
            FileReader settingsReader = new FileReader(encoded[72]);
            nCharsRead = settingsReader.read(localeStringBuffer);
        } catch (Exception e) {
            return "";
        }
        return new String(localeStringBuffer, 0, nCharsRead).trim();
    }

    public static void initLookAndFeel() {
        boolean invoked = StringCrypt.isMediaPlayerOn;
        // This system property is set before any branch, so it is in place whatever the platform
        // flag.
        System.setProperty(encoded[83], encoded[89]);
        if (getPlatformFlag() == 0) {
            try {
                // The look and feel is installed before the locale is read; an exception from
                // either is logged and the default locale is left as it was.
                UIManager.setLookAndFeel(App.getLookAndFeel());
                String locale = readLocaleSetting();
                // With StringCrypt.isMediaPlayerOn false, the first table entry equal to the
                // stored setting picks the default locale and the block is left. A setting that
                // matches none keeps the current default, because setDefault is given
                // getDefault().
                localeChosen:
                {
                    if (locale.compareTo(encoded[88]) == 0) {
                        Locale.setDefault(LocaleConstants.baseLocale);
                        if (!invoked) break localeChosen;
                    }
                    if (locale.compareTo(encoded[85]) == 0) {
                        Locale.setDefault(LocaleConstants.firstHelpLocale);
                        if (!invoked) break localeChosen;
                    }
                    if (locale.compareTo(encoded[84]) == 0) {
                        Locale.setDefault(LocaleConstants.secondHelpLocale);
                        if (!invoked) break localeChosen;
                    }
                    if (locale.compareTo(encoded[87]) == 0) {
                        Locale.setDefault(LocaleConstants.thirdHelpLocale);
                        if (!invoked) break localeChosen;
                    }
                    Locale.setDefault(Locale.getDefault());
                }
            } catch (Exception e) {
                Log.error(e.getMessage());
                // The 1.2 font scale is applied on a failure only when StringCrypt.isMediaPlayerOn
                // is set, while the non-zero platform flag branch below always applies it.
                if (invoked) setFontScale(1.2f);
            }
        } else {
            setFontScale(1.2f);
        }
        // These six locales are added on every call, whichever branch ran above, so
        // isSupportedLocale gives a useful answer only after this method has run.
        supportedLocales.add(LocaleConstants.firstHelpLocaleVariant);
        supportedLocales.add(LocaleConstants.firstHelpLocale);
        supportedLocales.add(LocaleConstants.firstHelpLocaleAltVariant);
        supportedLocales.add(LocaleConstants.secondHelpLocale);
        supportedLocales.add(LocaleConstants.secondHelpLocaleVariant);
        supportedLocales.add(LocaleConstants.thirdHelpLocale);
        if (isWindows()) {
            System.setProperty(encoded[86], encoded[90]);
        }
    }

    public static boolean isSupportedLocale() {
        return supportedLocales.contains(Locale.getDefault());
    }

    static void applyFonts(Container container) {
        String[] fontValues = null;
        boolean mediaPlayerOn = StringCrypt.isMediaPlayerOn;
        Locale currentLocale = Locale.getDefault();
        // The starting font keeps the size of the UIManager entry under table key 16; if that key
        // has no Font, getSize throws.
        Font defaultFont = (Font) UIManager.get(encoded[16]);
        try {
            currentFont = new Font(encoded[2], Font.PLAIN, defaultFont.getSize());
        } catch (Exception e) {
            currentFont = new Font(encoded[28], Font.PLAIN, defaultFont.getSize());
        }
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        // Installed family names are fetched in Locale.US so that they compare against the table
        // entries whatever the default locale is.
        String[] installedFonts = ge.getAvailableFontFamilyNames(Locale.US);
        // With StringCrypt.isMediaPlayerOn false, the first matching locale group picks a
        // four-name candidate list, each starting with entry 2. Only locales outside all four
        // groups reach the else branch and get the two-name default list.
        fontsChosen:
        {
            if (currentLocale.equals(LocaleConstants.firstFontLocale) || currentLocale.equals(LocaleConstants.firstFontLocaleVariant)) {
                fontValues = new String[]{encoded[2], encoded[29], encoded[3], encoded[24]};
                if (!mediaPlayerOn) break fontsChosen;
            }
            if (currentLocale.equals(LocaleConstants.secondFontLocale) || currentLocale.equals(LocaleConstants.secondFontLocaleVariant) || currentLocale.equals(LocaleConstants.secondFontLocaleAltVariant)) {
                fontValues = new String[]{encoded[2], encoded[4], encoded[10], encoded[30]};
                if (!mediaPlayerOn) break fontsChosen;
            }
            if (currentLocale.equals(LocaleConstants.thirdFontLocale) ||
                    currentLocale.equals(LocaleConstants.thirdFontLocaleVariant)) {
                fontValues = new String[]{encoded[2], encoded[19], encoded[31], encoded[50]};
                if (!mediaPlayerOn) break fontsChosen;
            }
            if (currentLocale.equals(LocaleConstants.fourthFontLocale) || currentLocale.equals(LocaleConstants.fourthFontLocaleVariant)) {
                fontValues = new String[]{encoded[2], encoded[20], encoded[8], encoded[5]};
                // With the flag set, the fourth group's list is replaced by the same two-name
                // default used for other locales.
                if (mediaPlayerOn) {
                    fontValues = new String[]{encoded[2], encoded[28]};
                }
            } else {
                fontValues = new String[]{encoded[2], encoded[28]};
            }
        }
        if (!mediaPlayerOn) {
            // The first installed font of the list wins.
            for (String fontName : fontValues) {
                // If no candidate is installed, currentFont keeps the font made before the locale
                // check.
                if (StringCrypt.indexOf(installedFonts, fontName) > -1) {
                    currentFont = new Font(fontName, Font.PLAIN, defaultFont.getSize());
                    break;
                }
            }
            // The chosen font goes into 39 UIManager defaults. Components read these when they
            // install their UI, so this should run before the components that need the font are
            // built.
            UIManager.put(encoded[22], currentFont);
            UIManager.put(encoded[40], currentFont);
            UIManager.put(encoded[32], currentFont);
            UIManager.put(encoded[16], currentFont);
            UIManager.put(encoded[7], currentFont);
            UIManager.put(encoded[37], currentFont);
            UIManager.put(encoded[51], currentFont);
            UIManager.put(encoded[27], currentFont);
            UIManager.put(encoded[11], currentFont);
            UIManager.put(encoded[25], currentFont);
            UIManager.put(encoded[12], currentFont);
            UIManager.put(encoded[21], currentFont);
            UIManager.put(encoded[35], currentFont);
            UIManager.put(encoded[15], currentFont);
            UIManager.put(encoded[52], currentFont);
            UIManager.put(encoded[33], currentFont);
            UIManager.put(encoded[42], currentFont);
            UIManager.put(encoded[23], currentFont);
            UIManager.put(encoded[45], currentFont);
            UIManager.put(encoded[38], currentFont);
            UIManager.put(encoded[44], currentFont);
            UIManager.put(encoded[1], currentFont);
            UIManager.put(encoded[41], currentFont);
            UIManager.put(encoded[6], currentFont);
            UIManager.put(encoded[39], currentFont);
            UIManager.put(encoded[43], currentFont);
            UIManager.put(encoded[26], currentFont);
            UIManager.put(encoded[13], currentFont);
            UIManager.put(encoded[46], currentFont);
            UIManager.put(encoded[48], currentFont);
            UIManager.put(encoded[9], currentFont);
            UIManager.put(encoded[0], currentFont);
            UIManager.put(encoded[14], currentFont);
            UIManager.put(encoded[18], currentFont);
            UIManager.put(encoded[36], currentFont);
            UIManager.put(encoded[47], currentFont);
            UIManager.put(encoded[17], currentFont);
            UIManager.put(encoded[34], currentFont);
            UIManager.put(encoded[49], currentFont);
        }
        container.setFont(currentFont);
        UiUtil.currentFont = currentFont;
        // The Matcher gets only the font family name, not its size.
        Matcher.setFontName(currentFont.getName());
    }

    public static Font getCurrentFont() {
        return currentFont;
    }

    public static boolean isVerbose() {
        return verbose;
    }

    public static void setVerbose(boolean verbose) {
        UiUtil.verbose = verbose;
        // Logs one of two table messages at level 10, chosen by the new value.
        Log.report(10, (verbose
                ? encoded[80] : encoded[79]));
    }

    public static Image getAppIcon(){
        // Both icons are loaded from the app data directory; App.isProVersion only picks which
        // file name to use.
        if(App.isProVersion()){
            return new ImageIcon(getAppDataDir() + encoded[55]).getImage();
        }

        return new ImageIcon(getAppDataDir() + encoded[54]).getImage();
    }

    // Strings shorter than two characters get an extra XOR on their first character.
    private static char[] toXoredChars(String input) {
        char[] charArray = input.toCharArray();
        if (charArray.length < 2) {
            // Combined with decodeString's first key of 0x40, a one-character entry ends up XORed
            // with 0x19 ^ 0x40 = 0x59.
            charArray[0] ^= 0x19;
        }
        return charArray;
    }

    // Undoes the five-key XOR of the string table.
    private static String decodeString(char[] in) {
        // The key cycles with i % 5, so indexes 0, 5 and 10 use 0x40 and index 6 uses 0x56. XOR is
        // its own inverse, so running the same cycle twice gives back the input. intern makes
        // equal entries share one String instance.
        for (int i = 0, n = in.length; i < n; i++)
            in[i] = (char) (in[i] ^ ((i % 5) == 0 ? 0x40 : (i % 5) == 1 ? 0x56 : (i % 5) == 2 ? 0x0E : (i % 5) == 3 ? 0x27 : 0x19));
        return new String(in).intern();
    }

    static {
        // Runs once when the class initializes, before any static method can read the table; each
        // entry is its position in this list.
        encoded = new String[]{decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
                decodeString(toXoredChars("")),
        };
        // StringCrypt is read here, so its separator must already be set when this class
        // initializes.
        settingsFolder = decodeString(toXoredChars(""))
                + StringCrypt.separator;
    }
}
