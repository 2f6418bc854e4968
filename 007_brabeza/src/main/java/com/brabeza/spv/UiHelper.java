/*
 * Shared static helpers for the 007 window: a size scale with fixed-size gap components, directory
 * and settings-file paths built from MainWindow.getUserName() plus entries of the strings table,
 * readability probes for those files, a save dialog, browser opening per operating system, a
 * licence-file check through LicenseChecker, and look-and-feel, locale and font setup. The static
 * block must fill strings first, because nearly every method reads it by index. initLookAndFeel
 * sets the default locale and the scale that buildLocalePath, isSupportedLocale, applyFonts and
 * the gap helpers read later, so it belongs before those calls. As a ConfigListener instance,
 * applySettings refreshes the hidden pages and cached flag that the static getters report.
 */
package com.brabeza.spv;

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

import com.brabeza.Data;
import com.brabeza.SaveException;
import com.brabeza.ui.BaseFileFilter;
import com.brabeza.ui.ConfigListener;
import com.brabeza.ui.ErrorReporter;
import com.brabeza.ui.LicenseDescriptor;
import com.brabeza.ui.LocaleIds;
import com.brabeza.ui.Logger2;
import com.brabeza.ui.MainWindow;
import com.brabeza.ui.Messages;
import com.brabeza.ui.Initializer;
import com.brabeza.ui.LinkOpener;
import com.brabeza.ui.LicenseChecker;
import com.brabeza.spv.license.LicensePathMaker;
import com.brabeza.spv.hyperlinks.MacBrowser;
import com.brabeza.spv.hyperlinks.LinuxBrowser;

/**
 * Common UI helper of the 007 version (directories, gaps, fonts, the licence file state and the
 * browser), in the spv package where that version's ribbon panels call it; its ui files import it,
 * since ui.UiHelper is the 006 version's.
 */
public class UiHelper implements ConfigListener {

    /**
     * Set once in the static block and final, so they cannot be reassigned after the class loads.
     */
    public final static Color backgroundColor;
    public final static Color accentColor;

    /**
     * Holds 95 entries, indexes 0 to 94, filled once in the static block. Methods pick entries by
     * fixed index, so reordering the table changes every lookup.
     */
    private static final String[] strings;

    /**
     * Null until applyFonts runs, so getFont returns null before then.
     */
    private static Font font;
    /**
     * Multiplier for sizes. It is 1 by default and becomes 1.2 when initLookAndFeel sees a
     * non-zero getPropertyFlag.
     */
    private static float scale;

    /**
     * Ends with Messages.systemProperty, so buildLocalePath can append the language entry straight
     * after it.
     */
    private final static String dataDirName;
    /**
     * Filled by initLookAndFeel, so isSupportedLocale is false for every locale until then.
     */
    private static Vector<Locale> supportedLocales;
    /**
     * Page indexes that isPageVisible reports as hidden; applySettings replaces the list.
     */
    private static ArrayList<Integer> hiddenPages;
    private static boolean cachedFlag;
    /**
     * Changed only through setDebugMode, which also logs the change.
     */
    private static boolean debugMode;

    // Decoded string constants
    static {
        // Built before every other static field, because later initializers and all methods read
        // it by index.
        strings = new String[]{
                decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
                decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
                decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
                decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
                decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
                decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
                decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
                decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
                decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
                decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
                decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
                decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
                decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
                decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
                decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
                decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
                decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
                decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
                decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars(""))
        };

        backgroundColor = Color.lightGray;
        accentColor = Color.blue;
        UiHelper.font = null;
        scale = 1;

        dataDirName = decodeChars(prepareChars("")) + Messages.systemProperty;
        supportedLocales = new Vector<Locale>();
        hiddenPages = new ArrayList<Integer>();
        cachedFlag = false;
        UiHelper.debugMode = false;
    }

    public static float getScale() {
        return scale;
    }

    /**
     * Protected, so only this package and subclasses can change the scale.
     */
    protected static void setScale(float newScale) {
        UiHelper.scale = newScale;
    }

    /**
     * With scale 1.2, scaleValue(10) gives 12. Callers that cast the result to int drop any
     * fraction.
     */
    public static float scaleValue(float value) {
        return value * scale;
    }

    /**
     * Returns the text before the last Messages.systemProperty, plus that separator when include
     * is true. If the separator is absent, lastIndexOf gives -1 and substring(0, -1) throws; the
     * catch turns that case, and a null path, into an empty string.
     */
    public static String getParentPath(String path, boolean include) {
        try {
            int lastIndex = path.lastIndexOf(Messages.systemProperty);
            return path.substring(0, lastIndex) + (include ? Messages.systemProperty : "");
        } catch (Exception ex) {
        }
        return "";
    }

    /**
     * Returns the text after the last separator, or an empty string when there is none. Unlike
     * getParentPath, a null path is not caught here.
     */
    public static String getFileName(String path) {
        int lastIndex = path.lastIndexOf(Messages.systemProperty);
        if (lastIndex > -1) {
            String fileName = path.substring(lastIndex + 1, path.length());
            while (fileName.endsWith("")) {
                fileName = fileName.substring(0, fileName.length() - 1);
            }
            return fileName;
        }
        return "";
    }

    /**
     * The action command is set to the caption, so one listener shared by several buttons can tell
     * them apart through getActionCommand.
     */
    public static JButton createButton(String caption, ActionListener listner) {
        JButton button = new JButton(caption);
        button.setActionCommand(caption);
        button.addActionListener(listner);
        return button;
    }

    /**
     * The width of 5 is not scaled, unlike the default vertical gap.
     */
    public static Component createDefaultHorizontalGap() {
        return UiHelper.createHorizontalGap(5);
    }

    /**
     * The height is zero, so in a horizontal box this adds only width and never stretches.
     */
    public static Component createHorizontalGap(int width) {
        return Box.createRigidArea(new Dimension(width, 0));
    }

    /**
     * The 10-pixel height is multiplied by the scale and truncated, giving 12 at scale 1.2.
     */
    public static Component createDefaultVerticalGap() {
        return UiHelper.createVerticalGap((int) UiHelper.scaleValue(10.0F));
    }

    public static Component createVerticalGap(int height) {
        return Box.createRigidArea(new Dimension(0, height));
    }

    /**
     * All four directory getters prefix MainWindow.getUserName(). getIconDir builds on
     * getResourceDir, so changing the resource path moves the icon path too.
     */
    public static String getResourceDir() {
        return MainWindow.getUserName() + strings[11];
    }

    public static String getConfigDir() {
        return MainWindow.getUserName() + strings[6];
    }

    public static String getIconDir() {
        return getResourceDir() + strings[93];
    }

    public static String getSettingsDir() {
        return MainWindow.getUserName() + strings[4];
    }

    /**
     * Builds a path from strings[25], the value of system property strings[30], a separator when
     * that value lacks a trailing one, dataDirName, a language entry chosen by the default locale,
     * a separator, strings[28] and a final separator.
     */
    public static String buildLocalePath() {
        String file = System.getProperty(strings[30]);
        // Locales outside the three groups keep this default entry.
        String language = strings[29];
        Locale locale = Locale.getDefault();
        if (locale.equals(LocaleIds.helpSetOnePrimary) || locale.equals(LocaleIds.helpSetOneSecondary)
                || locale.equals(LocaleIds.helpSetOneTertiary)) {
            language = strings[24];
        } else if (locale.equals(LocaleIds.helpSetTwoPrimary) || locale.equals(LocaleIds.helpSetTwoSecondary)) {
            language = strings[27];
        } else if (locale.equals(LocaleIds.helpSetThreePrimary)) {
            language = strings[26];
        }
        String user = "";
        // Without this check, a value that already ends with the separator would get a doubled
        // one. A null property value makes this line throw NullPointerException.
        if (!file.endsWith(Messages.systemProperty)) {
            user = Messages.systemProperty;
        }
        String userName = user + dataDirName;
        return strings[25] + file + userName + language + Messages.systemProperty + strings[28] + Messages.systemProperty;
    }

    /**
     * Looks first for strings[88] under the directory given by LicensePathMaker and returns that
     * path if the file exists.
     */
    public static String locateConfigFile() {
        LicensePathMaker activityTracker = new LicensePathMaker(Initializer.getTrackerOwner(), Initializer.getTrackerName());
        String accountName = activityTracker.getPath();
        String primaryPath = accountName + File.separator + strings[88];
        File primaryFile = new File(primaryPath);
        if (primaryFile.exists()) {
            Logger2.info(strings[87]);
            return primaryFile.getPath();
        }
        // The fallback is strings[88] inside strings[89] under the directory held in system
        // property strings[86].
        String homeDir = System.getProperty(strings[86]);
        String secondaryPath = homeDir + File.separator + strings[89] + File.separator + strings[88];
        File secondaryFile = new File(secondaryPath);
        // The fallback path is returned whether or not the file exists. A missing file only
        // changes the log entry from info to an error that names the path.
        if (!secondaryFile.exists()) {
            Logger2.error(strings[85] + secondaryPath);
            return secondaryPath;
        }
        Logger2.info(strings[84]);
        return secondaryPath;
    }

    /**
     * Four settings-file paths, all under getSettingsDir, each paired with a readability probe
     * below.
     */
    public static String getPrimaryFile() {
        return getSettingsDir() + strings[94];
    }

    public static String getSecondaryFile() {
        return getSettingsDir() + strings[12];
    }

    public static String getTertiaryFile() {
        return getSettingsDir() + strings[3];
    }

    public static String getBackupFile() {
        return getSettingsDir() + strings[23];
    }

    /**
     * Opens a FileReader and closes it at once. Any exception, such as a missing file, a directory
     * or no read permission, yields false; the other three probes work the same way on their own
     * paths.
     */
    public static boolean isPrimaryReadable() {
        try {
            FileReader readTestFlag = new FileReader(getPrimaryFile());
            readTestFlag.close();
            return true;
        } catch (Exception ex) {
        }
        return false;
    }

    public static boolean isBackupReadable() {
        try {
            FileReader readTestFlag = new FileReader(getBackupFile());
            readTestFlag.close();
            return true;
        } catch (Exception ex) {
        }
        return false;
    }

    public static boolean isSecondaryReadable() {
        try {
            FileReader readTestFlag = new FileReader(getSecondaryFile());
            readTestFlag.close();
            return true;
        } catch (Exception ex) {
        }
        return false;
    }

    public static boolean isTertiaryReadable() {
        try {
            FileReader readTestFlag = new FileReader(getTertiaryFile());
            readTestFlag.close();
            return true;
        } catch (Exception ex) {
        }
        return false;
    }

    /**
     * contains boxes the int to Integer, so the match is by page index value, not by list
     * position. A page is visible unless its index is listed.
     */
    public static boolean isPageVisible(int index) {
        return hiddenPages.contains(index) ? false : true;
    }

    public static boolean getCachedFlag() {
        return cachedFlag;
    }

    /**
     * First resets to all pages visible with the flag false, then takes both values from data when
     * it is not null, so a null argument leaves these defaults.
     */
    @Override
    public void applySettings(Data data) {
        hiddenPages.clear();
        cachedFlag = false;
        if (data != null) {
            hiddenPages = data.getHiddenPages();
            cachedFlag = data.getCachedFlag();
        }
    }

    /**
     * Shows a save dialog that starts in the last saved location, remembers the chosen path,
     * appends the filter's extension when it is missing, then saves the open document while the
     * window is busy.
     */
    public static void chooseAndSaveFile() {
        JFileChooser fc = new JFileChooser();
        BaseFileFilter filter = new LicenseDescriptor();
        String initialFileName = Initializer.getSettings().getLastSavePath();
        // The last save path is used only when it is non-null and non-empty; otherwise the chooser
        // keeps its own default directory.
        if (initialFileName != null && initialFileName.length() > 0) {
            File initialFile = new File(initialFileName);
            fc.setCurrentDirectory(initialFile);
        }
        fc.setFileFilter(filter);
        int option = fc.showSaveDialog(null);
        if (option == JFileChooser.APPROVE_OPTION) {
            String fileName = fc.getSelectedFile().getAbsolutePath();
            // The stored path is the selection as typed, before the extension is appended below.
            Initializer.getSettings().setLastSavePath(fc.getSelectedFile().getPath());
            if (!filter.hasExtension(fileName)) {
                // A selection named plan without the filter's extension is saved as plan followed
                // by getExtension().
                fileName = fileName + filter.getExtension();
            }
            // With no open document, nothing is saved and no busy state is entered.
            if (MainWindow.getDocument() != null) {
                MainWindow.beginBusy();
                try {
                    MainWindow.beginBusy();
                    MainWindow.getDocument().save(fileName);
                    Logger2.status(Messages.getMessage(strings[10]) + fileName);
                } catch (SaveException ex) {
                    Logger2.log(30, Messages.getMessage(strings[9]));
                }
                MainWindow.endBusyState(true);
            }
        }
    }

    /**
     * Replaces every space with strings[5] and copies all other characters unchanged. For example,
     * a b becomes a, then strings[5], then b; an empty text returns an empty string.
     */
    public static String encodeSpaces(String text) {
        StringBuffer buffer = new StringBuffer();
        int length = text.length();
        int index = 0;
        while (index < length) {
            char ch = text.charAt(index);
            if (ch == ' ') {
                buffer.append(strings[5]);
            } else {
                buffer.append(ch);
            }
            index++;
        }
        text = buffer.toString();
        return text;
    }

    /**
     * Opens url through the opener for the detected system: LinkOpener.open2 for both Windows
     * types, MacBrowser for MAC, and LinuxBrowser for LINUX and UNIX. Any other OsDetector type
     * matches no case, so the result stays false.
     */
    public static boolean validate(String url, String platform) {
        boolean licenseStatus = false;
        OsDetector systemDetector = new OsDetector();
        switch (systemDetector.getType()) {
            case WINDOWS:
            case WINDOWS_NT:
                LinkOpener linkValidator = new LinkOpener();
                licenseStatus = linkValidator.open2(url, platform);
                break;
            case MAC:
                MacBrowser singleValidator = new MacBrowser();
                licenseStatus = singleValidator.surf(url);
                break;
            case LINUX:
            case UNIX:
                LinuxBrowser validator = new LinuxBrowser();
                licenseStatus = validator.surf(url);
                break;
        }
        return licenseStatus;
    }

    /**
     * Same as validateWithFallback with an empty platform.
     */
    public static boolean validateDefault(String url) {
        return validateWithFallback(url, "");
    }

    /**
     * Tries url as given, then once more with strings[14] put in front. strings[13] is reported at
     * level 20 only when both attempts fail.
     */
    public static boolean validateWithFallback(String url, String platform) {
        boolean licenseStatus = UiHelper.validate(url, platform);
        if (!licenseStatus) {
            licenseStatus = UiHelper.validate(strings[14] + url, platform);
        }
        if (!licenseStatus) {
            Logger2.report(20, strings[13]);
        }
        return licenseStatus;
    }

    /**
     * Checks the licence file in a fixed order and maps the first failing step to a code: 4 when
     * suppressError is set, 1 for a missing file, 2 when checkKey rejects it for code, 3 when
     * expired, and 7 when isActivated is true. Each of these paths calls ErrorReporter.show only
     * when breakMode is true; with breakMode false it returns false and shows nothing.
     */
    public static boolean checkFileState(boolean suppressError, int code, boolean breakMode) {
        int error;
        if (suppressError) {
            error = 4;
            return breakMode && ErrorReporter.show(error);
        }
        // locateConfigFile runs here and again below, so its lookup and logging happen twice per
        // check.
        if (!LicenseChecker.fileExists(locateConfigFile())) {
            error = 1;
            return breakMode && ErrorReporter.show(error);
        }
        String config;
        try {
            config = LicenseChecker.readFile(locateConfigFile());
        } catch (Exception ex) {
            // A read failure counts as empty content, which then goes to checkKey like any other
            // text.
            config = "";
        }
        if (!LicenseChecker.checkKey(config, code)) {
            error = 2;
            return breakMode && ErrorReporter.show(error);
        }
        if (LicenseChecker.isExpired(config)) {
            error = 3;
            return breakMode && ErrorReporter.show(error);
        }
        // This is the only path that returns true without consulting ErrorReporter.
        if (!LicenseChecker.isActivated(config)) {
            return true;
        }
        error = 7;
        return breakMode && ErrorReporter.show(error);
    }

    /**
     * Returns 0 when system property strings[92] is unset or empty, and 1 otherwise;
     * initLookAndFeel branches on this value.
     */
    public static int getPropertyFlag() {
        String debugProp = System.getProperty(strings[92]);
        int propertyFlag = debugProp == null || debugProp.equals("") ? 0 : 1;
        return propertyFlag;
    }

    /** Whether the program runs on a Mac. */
    public static boolean isMac() {
        return System.getProperty("os.name", "").toLowerCase().startsWith("mac");
    }

    public static boolean isWindows() {
        String osName = System.getProperty(strings[1]);
        return osName.toLowerCase().contains(strings[2]);
    }

    /**
     * True only when isWindows holds and the installed look and feel has the same class name as
     * the system one.
     */
    public static boolean isSystemLookAndFeel() {
        String systemLookAndFeel = UIManager.getSystemLookAndFeelClassName();
        String currentLookAndFeel = UIManager.getLookAndFeel().getClass().getName();
        return UiHelper.isWindows() && systemLookAndFeel.equals(currentLookAndFeel);
    }

    /**
     * Reads at most 80 characters from file strings[0] in a single read and returns them trimmed,
     * so a longer file is cut there. Any exception while opening or reading gives an empty string,
     * and so does an empty file, where read returns -1.
     */
    static String readFileContents() {
        char[] buffer = new char[80];
        int length;
        try {
            FileReader reader = new FileReader(strings[0]);
            try {
                length = reader.read(buffer);
            } finally {
                reader.close();
            }
        } catch (Exception ex) {
            return "";
        }
        if (length < 0) {
            return "";
        }
        String paramValue = new String(buffer, 0, length);
        return paramValue.trim();
    }

    /**
     * Sets system property strings[20] first. It then either installs MainWindow's look and feel
     * and picks the default locale, or, when getPropertyFlag is 1, only raises the scale to 1.2;
     * both branches then register the six supported locales, and on Windows one more property is
     * set.
     */
    public static void initLookAndFeel() {
        System.setProperty(strings[20], strings[18]);
        if (UiHelper.getPropertyFlag() == 0) {
            try {
                javax.swing.LookAndFeel lookAndFeel = MainWindow.getLookAndFeel();

                UIManager.setLookAndFeel(lookAndFeel);
                String languageProperty = readFileContents();
                // The trimmed file content must equal one of four entries exactly. Any other
                // content, including the empty string from a failed read, leaves the default
                // locale as it was.
                if (languageProperty.compareTo(strings[17]) == 0) {
                    Locale.setDefault(LocaleIds.fileChoiceLocale);
                } else if (languageProperty.compareTo(strings[19]) == 0) {
                    Locale.setDefault(LocaleIds.helpSetOnePrimary);
                } else if (languageProperty.compareTo(strings[16]) == 0) {
                    Locale.setDefault(LocaleIds.helpSetTwoPrimary);
                } else if (languageProperty.compareTo(strings[15]) == 0) {
                    Locale.setDefault(LocaleIds.helpSetThreePrimary);
                } else {
                    Locale.setDefault(Locale.getDefault());
                }
            } catch (Exception ex) {
                Logger2.error(ex.getMessage());
            }
        } else {
            UiHelper.setScale(1.2f);
        }
        // Vector.add does not check for repeats, so each call appends these six again; contains in
        // isSupportedLocale gives the same answer either way.
        supportedLocales.add(LocaleIds.helpSetOneSecondary);
        supportedLocales.add(LocaleIds.helpSetOnePrimary);
        supportedLocales.add(LocaleIds.helpSetOneTertiary);
        supportedLocales.add(LocaleIds.helpSetTwoPrimary);
        supportedLocales.add(LocaleIds.helpSetTwoSecondary);
        supportedLocales.add(LocaleIds.helpSetThreePrimary);
        if (UiHelper.isWindows()) {
            System.setProperty(strings[22], strings[21]);
        }
    }

    /**
     * Locale equality is exact, so language, country and variant must all match one registered
     * entry.
     */
    public static boolean isSupportedLocale() {
        Locale localeDefault = Locale.getDefault();
        return supportedLocales.contains(localeDefault);
    }

    /**
     * Takes the size from the UIManager font under key strings[41] and builds a first choice from
     * strings[40]. It then picks the first family in a locale-dependent list that the system has
     * installed. The result replaces the font of 39 UIManager keys, of the container and of Data's
     * font name.
     */
    public static void applyFonts(Container container) {
        Locale current = Locale.getDefault();
        // Key strings[41] is also overwritten below, so a later call reads the size of the font
        // set by the previous call.
        Font defaultFont = (Font) UIManager.get(strings[41]);
        try {
            UiHelper.font = new Font(strings[40], Font.PLAIN, defaultFont.getSize());
        } catch (Exception ex) {
            UiHelper.font = new Font(strings[44], Font.PLAIN, defaultFont.getSize());
        }
        // Family names are requested for Locale.US so they compare with the untranslated names in
        // fontsToTry.
        String[] allFonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.US);
        String[] fontsToTry;
        if (current.equals(LocaleIds.fontSetOnePrimary) || current.equals(LocaleIds.fontSetOneSecondary)) {
            fontsToTry = new String[]{strings[40], strings[82], strings[76], strings[38]};
        } else if (current.equals(LocaleIds.fontSetTwoPrimary) || current.equals(LocaleIds.fontSetTwoSecondary)
                || current.equals(LocaleIds.fontSetTwoTertiary)) {
            fontsToTry = new String[]{strings[40], strings[63], strings[69], strings[64]};
        } else if (current.equals(LocaleIds.fontSetThreePrimary) || current.equals(LocaleIds.fontSetThreeSecondary)) {
            fontsToTry = new String[]{strings[40], strings[67], strings[68], strings[34]};
        } else if (current.equals(LocaleIds.fontSetFourPrimary) || current.equals(LocaleIds.fontSetFourSecondary)) {
            fontsToTry = new String[]{strings[40], strings[78], strings[83], strings[53]};
        } else {
            // Locales in no group try only these two families.
            fontsToTry = new String[]{strings[40], strings[44]};
        }
        // The first match wins; if no listed family is installed, the font built before the loop
        // stays. For a second-group locale where only strings[69] is installed, the loop skips
        // strings[40] and strings[63] and picks strings[69].
        for (String name : fontsToTry) {
            int pos = Messages.indexOf(allFonts, name);
            if (pos > -1) {
                UiHelper.font = new Font(name, Font.PLAIN, defaultFont.getSize());
                break;
            }
        }
        UIManager.put(strings[71], UiHelper.font);
        UIManager.put(strings[72], UiHelper.font);
        UIManager.put(strings[49], UiHelper.font);
        UIManager.put(strings[41], UiHelper.font);
        UIManager.put(strings[52], UiHelper.font);
        UIManager.put(strings[74], UiHelper.font);
        UIManager.put(strings[81], UiHelper.font);
        UIManager.put(strings[50], UiHelper.font);
        UIManager.put(strings[32], UiHelper.font);
        UIManager.put(strings[79], UiHelper.font);
        UIManager.put(strings[45], UiHelper.font);
        UIManager.put(strings[61], UiHelper.font);
        UIManager.put(strings[59], UiHelper.font);
        UIManager.put(strings[66], UiHelper.font);
        UIManager.put(strings[60], UiHelper.font);
        UIManager.put(strings[75], UiHelper.font);
        UIManager.put(strings[46], UiHelper.font);
        UIManager.put(strings[73], UiHelper.font);
        UIManager.put(strings[39], UiHelper.font);
        UIManager.put(strings[37], UiHelper.font);
        UIManager.put(strings[57], UiHelper.font);
        UIManager.put(strings[31], UiHelper.font);
        UIManager.put(strings[47], UiHelper.font);
        UIManager.put(strings[35], UiHelper.font);
        UIManager.put(strings[51], UiHelper.font);
        UIManager.put(strings[43], UiHelper.font);
        UIManager.put(strings[62], UiHelper.font);
        UIManager.put(strings[36], UiHelper.font);
        UIManager.put(strings[56], UiHelper.font);
        UIManager.put(strings[65], UiHelper.font);
        UIManager.put(strings[42], UiHelper.font);
        UIManager.put(strings[48], UiHelper.font);
        UIManager.put(strings[70], UiHelper.font);
        UIManager.put(strings[55], UiHelper.font);
        UIManager.put(strings[58], UiHelper.font);
        UIManager.put(strings[77], UiHelper.font);
        UIManager.put(strings[54], UiHelper.font);
        UIManager.put(strings[80], UiHelper.font);
        UIManager.put(strings[33], UiHelper.font);
        // Only the container itself is set here; other components get fonts from the UIManager
        // keys above when their UI is installed.
        container.setFont(UiHelper.font);
        UiHelper.font = UiHelper.font;
        // Data receives the name of the font actually chosen, which may be a fallback rather than
        // strings[40].
        Data.setFontName(UiHelper.font.getName());
    }

    public static Font getFont() {
        return font;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    /**
     * Logs strings[7] when turning on and strings[8] when turning off, at level 10, even when the
     * mode does not change.
     */
    public static void setDebugMode(boolean newMode) {
        debugMode = newMode;
        String messageId = newMode ? strings[7] : strings[8];
        Logger2.log(10, messageId);
    }

    /**
     * The dialog is centred on MainWindow.instance. Closing it gives CLOSED_OPTION, which returns
     * false just as No does.
     */
    public static boolean confirm(String message, String title) {
        int mode = JOptionPane.showOptionDialog(MainWindow.instance, message, title, JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE, null, null, null);
        return mode == JOptionPane.YES_OPTION;
    }

    /**
     * Uses strings[91] under the resource directory in ribbon mode and strings[90] otherwise.
     */
    public static Image getAppIcon() {
        return MainWindow.isRibbon() ?
                new ImageIcon(UiHelper.getResourceDir() + strings[91]).getImage()
                : new ImageIcon(UiHelper.getResourceDir() + strings[90]).getImage();
    }

    // Undoes the single-character mask applied to short string constants.
    private static char[] prepareChars(String text) {
        // Only a one-character array is changed here, by XOR with 0xb. Empty and longer arrays
        // pass through unchanged, and decodeChars then applies its own key to every character.
        char[] chars = text.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0xb;
        }
        return chars;
    }

    // XORs each character with a five-value rotating key and interns the result.
    private static String decodeChars(char[] chars) {
        for (int index = 0; index < chars.length; index++) {
            int key;
            // The key repeats every five characters: indexes 0, 5 and 10 use 122, index 1 uses
            // 103, index 7 uses 30, index 8 uses 119, and indexes 4 and 9 fall to the default 11.
            switch (index % 5) {
                case 0:
                    key = 122;
                    break;
                case 1:
                    key = 103;
                    break;
                case 2:
                    key = 30;
                    break;
                case 3:
                    key = 119;
                    break;
                default:
                    key = 11;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
        }
        // intern makes equal results share one String instance, so entries with the same text are
        // the same object.
        return new String(chars).intern();
    }

}
