/*
 * Static helpers for a Swing desktop application: layout spacers and buttons, paths built on the
 * directory from MainWindow.getLastAction(), file readability probes, license checks, OS-specific
 * link opening, and startup look-and-feel, locale and font setup. Most literal text comes from the
 * strings table, which the static initializer fills once through decodeChars and then decodeString
 * before any static member can use it. initLookAndFeel may change the default locale, and
 * applyFonts picks its font families from that locale, so calling them in that order makes fonts
 * follow the saved locale. The one instance method, applySettings, replaces the allowed-id list
 * and read-only flag that isIdUnlisted and isReadOnly report.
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

import com.brabeza.CellMatcher;
import com.brabeza.LicenseException;
import com.brabeza.view.DateDescription;
import com.brabeza.view.DescriptionBase;
import com.brabeza.view.Dialogs;
import com.brabeza.view.FileLocation;
import com.brabeza.view.LicenseFile;
import com.brabeza.view.Localizer;
import com.brabeza.view.MainWindow;
import com.brabeza.view.ReflectiveInvoker;
import com.brabeza.view.Settings;

public class FontUtil implements SettingsListener {
    public static final Color lightGray = Color.lightGray;
    public static final Color blue = Color.blue;

    /**
     * Stays null until applyFonts runs, so getFont returns null before then.
     */
    private static Font currentFont = null;
    /**
     * Multiplier for sizes; it is 1 until initLookAndFeel sets 1.2 on the non-zero session-type
     * path.
     */
    private static float fontScale = 1;
    /**
     * Final, and assigned only at the end of the static initializer, so every entry 0 to 94 is
     * filled before any method reads it.
     */
    private static final String[] strings; // decoded string table

    /**
     * Built from decodeString and decodeChars, not from strings, so it can be set before the
     * static block runs. It always ends with the separator, and buildLaunchCommand appends it
     * after the base path.
     */
    private static final String fileSuffix = decodeString(decodeChars("")) + Localizer.separator;

    /**
     * Filled by initLookAndFeel; while empty, isSupportedLocale answers false for every locale.
     */
    private static Vector<Locale> supportedLocales = new Vector<Locale>();

    /**
     * Replaced by applySettings; while empty, isIdUnlisted is true for every id.
     */
    private static ArrayList<Integer> allowedIds = new ArrayList<Integer>();
    private static boolean readOnly = false;

    private static boolean debugMode = false;

    public static float getFontScale() {
        return fontScale;
    }

    protected static void setFontScale(float scale) {
        fontScale = scale;
    }

    /**
     * Sizes scale linearly, for example 10 becomes 12 once the scale is 1.2.
     */
    public static float scale(float value) {
        return value * fontScale;
    }

    /**
     * Cuts at the last separator. Without a separator, lastIndexOf gives -1 and substring(0, -1)
     * throws, and a null value throws too; the catch turns both into an empty string.
     */
    public static String withoutLastSegment(String value, boolean appendSeparator) {
        try {
            int index = value.lastIndexOf(Localizer.separator);
            return value.substring(0, index) + (appendSeparator ? Localizer.separator : "");
        } catch (Exception e) {
            return "";
        }
    }

    public static String getLastSegment(String value) {
        int flag = Localizer.flag;
        int index = value.lastIndexOf(Localizer.separator);
        // Without a separator there is no last segment, so the empty string is returned.
        if (index > -1) {
            // index + 1 skips the separator itself, so a value ending in the separator gives an
            // empty segment.
            String result = value.substring(index + 1, value.length());
            String trimmed;
            while (true) {
                if (!result.endsWith("")) {
                    return result;
                }
                trimmed = result.substring(0, result.length() - 1);
                if (flag != 0) {
                    break;
                }
                result = trimmed;
            }
            return trimmed;
        }
        return "";
    }

    public static JButton createButton(String caption, ActionListener listener) {
        JButton result = new JButton(caption);
        // The action command equals the caption, so one listener shared by several buttons can
        // tell them apart with getActionCommand.
        result.setActionCommand(caption);
        result.addActionListener(listener);
        return result;
    }

    public static Component horizontalSpacer() {
        // The default width of 5 is not scaled, unlike the default height in verticalSpacer.
        return horizontalSpacer(5);
    }

    public static Component horizontalSpacer(int width) {
        return Box.createRigidArea(new Dimension(width, 0));
    }

    public static Component verticalSpacer() {
        // The cast truncates: at scale 1.2 the default height is 12, and at 1 it is 10.
        return verticalSpacer((int) (10 * getFontScale()));
    }

    public static Component verticalSpacer(int height) {
        return Box.createRigidArea(new Dimension(0, height));
    }

    public static String getBaseDir() {
        return MainWindow.getLastAction() + strings[23];
    }

    public static String getConfigDir() {
        return MainWindow.getLastAction() + strings[19];
    }

    public static String getDataDir() {
        // Nested under getBaseDir, so it moves whenever the base directory moves.
        return getBaseDir() + strings[8];
    }

    public static String getHomeDir() {
        return MainWindow.getLastAction() + strings[27];
    }

    /**
     * Builds a launch path from the system property at strings[0], the fixed fileSuffix, and a
     * locale-dependent subdirectory. While Localizer.flag is 0, the first matching locale group
     * below picks the subdirectory. Locales in none of the groups keep strings[2].
     */
    public static String buildLaunchCommand() {
        int flag = Localizer.flag;
        String result;
        String path = System.getProperty(strings[0]);
        String subdir = strings[2];
        Locale currentLocale = Locale.getDefault();
        internal:
        {
            if (currentLocale.equals(Locales.SECOND_SUPPORTED) || currentLocale.equals(Locales.FIRST_SUPPORTED) || currentLocale.equals(Locales.THIRD_SUPPORTED)) {
                subdir = strings[5];
                if (flag == 0) {
                    break internal;
                }
            }
            if (currentLocale.equals(Locales.FOURTH_SUPPORTED) || currentLocale.equals(Locales.FIFTH_SUPPORTED)) {
                subdir = strings[1];
                if (flag == 0) {
                    break internal;
                }
            }
            if (currentLocale.equals(Locales.SIXTH_SUPPORTED)) {
                subdir = strings[4];
            }
        }
        String append = "";
        // A separator is added only if the property value lacks one, so the path never gets a
        // doubled separator before fileSuffix.
        if (!path.endsWith(Localizer.separator)) {
            append = Localizer.separator;
        }
        path = path + append + fileSuffix;
        // The result is strings[3], then the path, the subdirectory, a separator, strings[6], and
        // a trailing separator.
        result = strings[3] + path + subdir + Localizer.separator + strings[6] + Localizer.separator;
        return result;
    }

    /**
     * Prefers a file named strings[13] in the configured FileLocation directory. Otherwise it
     * returns the same file name under a directory built from the system property at strings[11]
     * and strings[10]. When Localizer.flag is 0, that fallback path is returned even if the file
     * is missing, after an error dialog, so callers must check existence themselves. Each call
     * shows a dialog, so checkLicenseState, which calls this twice, shows two.
     */
    public static String findConfigFile() {
        FileLocation version = new FileLocation(Settings.getLocationRoot(), Settings.getLocationName());
        String first = version.getDirectory() + File.separator + strings[13];
        File firstFile = new File(first);
        if (firstFile.exists()) {
            Dialogs.info(strings[12]);
            return firstFile.getPath();
        }
        String defaultDir = System.getProperty(strings[11]) + File.separator + strings[10] + File.separator + strings[13];
        File defaultFile = new File(defaultDir);
        if (!defaultFile.exists()) {
            Dialogs.error(strings[9] + defaultDir);
            if (Localizer.flag == 0) {
                return defaultDir;
            }
        }
        Dialogs.info(strings[14]);
        return defaultDir;
    }

    public static String getLicensePath() {
        return getHomeDir() + strings[26];
    }

    public static String getCachePath() {
        return getHomeDir() + strings[30];
    }

    public static String getSettingsPath() {
        return getHomeDir() + strings[7];
    }

    public static String getLockPath() {
        return getHomeDir() + strings[31];
    }

    /**
     * Only tests that the file can be opened: a missing, unreadable or directory path makes
     * FileReader throw, and the catch turns that into false. The contents are never read. The
     * three probes below follow the same pattern for their own paths.
     */
    public static boolean canReadLicense() {
        boolean result;
        try {
            FileReader reader = new FileReader(getLicensePath());
            reader.close();
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    public static boolean canReadLock() {
        boolean result;
        try {
            FileReader reader = new FileReader(getLockPath());
            reader.close();
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    public static boolean canReadCache() {
        boolean result;
        try {
            FileReader reader = new FileReader(getCachePath());
            reader.close();
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    public static boolean canReadSettings() {
        boolean result;
        try {
            FileReader reader = new FileReader(getSettingsPath());
            reader.close();
            result = true;
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * True when the id is absent from the list; before any applySettings call the list is empty,
     * so every id counts as unlisted.
     */
    public static boolean isIdUnlisted(int id) {
        return !allowedIds.contains(id);
    }

    public static boolean isReadOnly() {
        return readOnly;
    }

    /**
     * Resets to no allowed ids and writable first, so a null settings object leaves those defaults
     * instead of keeping the previous values.
     */
    @Override
    public void applySettings(CellMatcher settings) {
        allowedIds.clear();
        readOnly = false;
        if (settings != null) {
            allowedIds = settings.getAllowedIds();
            readOnly = settings.isReadOnly();
        }
    }

    /**
     * Saves the current document under a user-chosen name and remembers the chosen location for
     * the next dialog. Nothing happens on cancel, or when no document is open. Only
     * LicenseException is caught and reported as message 30; any other exception from saveAs
     * propagates to the caller.
     */
    public static void exportFile() {
        String filename;
        JFileChooser fileChooser = new JFileChooser();
        DescriptionBase filter = new DateDescription();
        // restoring the path of the file chooser dialog
        String lastpath = Settings.getPreferences().getLastDirectory();
        // A null or empty stored directory leaves the chooser at its own default start directory.
        if ((lastpath != null) && (lastpath.length() > 0)) {
            fileChooser.setCurrentDirectory(new File(lastpath));
        }
        fileChooser.setFileFilter(filter);
        int result = fileChooser.showSaveDialog(null);
        if (result == JFileChooser.APPROVE_OPTION) {
            filename = fileChooser.getSelectedFile().getAbsolutePath();
            Settings.getPreferences().setLastDirectory(fileChooser.getSelectedFile().getPath());
            if (Localizer.flag == 0) {
                // The filter's extension is appended only when the name lacks it, so "report"
                // gains it but a name already ending in it is left alone.
                if (!filter.hasExtension(filename)) {
                    filename += filter.getExtension();
                }
                if (MainWindow.getDocument() != null) {
                    MainWindow.beginBusy();
                    try {
                        MainWindow.beginBusy();
                        MainWindow.getDocument().saveAs(filename);
                        Dialogs.status(Localizer.getString(strings[25]) + filename);
                    } catch (LicenseException e) {
                        Dialogs.message(30, Localizer.getString(strings[24]));
                    }
                    MainWindow.setBusy(true);
                }

            }
        }
    }

    /**
     * While Localizer.flag is 0, each space is replaced by strings[21] and every other character
     * is copied. For example, "a b" becomes "a", then strings[21], then "b". An empty input
     * returns an empty string.
     */
    public static String escapeSpaces(String value) {
        int flag = Localizer.flag;
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < value.length(); i++) {
            if (flag != 0) {
                return value;
            }
            char chr = value.charAt(i);
            if (chr == ' ') {
                sb.append(strings[21]);
                if (flag != 0) {
                    sb.append(chr);
                }
            } else {
                sb.append(chr);
            }
            if (flag != 0) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Chooses a way to open the request by mapping the detected OS ordinal through
     * BrowserValidationStates.osCases. Codes 1 and 2 use LinkOpener with the cache folder. Code 3
     * leaves the switch and uses ReflectiveInvoker. Codes 4 and 5 jump past that to
     * BrowserLauncher. Any other code returns false without trying anything.
     */
    public static boolean validateKey(String request, String cacheFolder) {
        int flag = Localizer.flag;
        boolean result = false;
        OsDetector os = new OsDetector();
        internal:
        {
            switch (BrowserValidationStates.osCases[os.detect().ordinal()]) {
                case 1:
                case 2:
                    LinkOpener linkOpener = new LinkOpener();
                    result = linkOpener.openLink(request, cacheFolder);
                    if (flag != 0) {
                        break;
                    }
                    return result;
                case 3:
                    break;
                case 4:
                case 5:
                    // Breaking out of the labelled block skips ReflectiveInvoker and goes straight
                    // to BrowserLauncher.
                    break internal;
                default:
                    return result;
            }
            ReflectiveInvoker ri = new ReflectiveInvoker();
            result = ri.invoke(request);
            if (flag == 0) {
                return result;
            }
        }
        BrowserLauncher launcher = new BrowserLauncher();
        result = launcher.open(request);
        return result;
    }

    /**
     * Same as validateWithFallback with an empty cache folder.
     */
    public static boolean validateSimple(String request) {
        return validateWithFallback(request, "");
    }

    public static boolean validateWithFallback(String request, String cacheFolder) {
        // Makes at most two attempts: the request as given, then the request prefixed with
        // strings[94]. Only if both fail is alert 20 shown, and false returned.
        boolean result = validateKey(request, cacheFolder);
        if (!result) {
            result = validateKey(strings[94] + request, cacheFolder);
        }
        if (!result) {
            Dialogs.alert(20, strings[93]);
        }
        return result;
    }

    /**
     * The checks run in a fixed order, and the first failure picks the error id. checkRequire
     * gives 4 before any file is touched. A missing config file gives 1. A key that is not valid
     * for registrationId gives 2. A valid but expired key gives 3. A broken key gives 7. True
     * comes back directly only for a valid, unexpired, unbroken key. Otherwise the result is
     * LicenseMessages.show(errId) when display is set, and false when it is not.
     */
    public static boolean checkLicenseState(boolean checkRequire, int registrationId, boolean display) {
        int errId;
        if (checkRequire) {
            errId = 4;
            if (Localizer.flag == 0) {
                if (display) {
                    return LicenseMessages.show(errId);
                }
                return false;
            }
        }

        String fileName = findConfigFile();
        if (!LicenseFile.exists(fileName)) {
            errId = 1;
            if (Localizer.flag == 0) {
                if (display) {
                    return LicenseMessages.show(errId);
                }
                return false;
            }
        }

        String key;
        // Any failure while reading makes the key empty, which then goes through isValidFor like
        // any other key instead of being raised.
        try {
            key = LicenseFile.readKey(findConfigFile());
        } catch (Exception e) {
            key = "";
        }

        if (LicenseFile.isValidFor(key, registrationId)) {
            if (LicenseFile.isExpired(key)) {
                errId = 3;
                if (Localizer.flag == 0) {
                    if (display) {
                        return LicenseMessages.show(errId);
                    }
                    return false;
                }
            }
            if (!LicenseFile.isBroken(key)) {
                return true;
            }
            errId = 7;
            if (Localizer.flag != 0) {
                return true;
            }
        } else {
            errId = 2;
        }

        boolean result;
        if (display) {
            result = LicenseMessages.show(errId);
        } else {
            result = false;
        }

        return result;
    }

    /**
     * 0 when the property at strings[22] is exactly empty, otherwise 1; initLookAndFeel branches
     * on this value.
     */
    public static int getSessionType() {
        if (System.getProperty(strings[22]).equals("")) {
            return 0;
        }
        return 1;
    }

    public static boolean isWindows() {
        // The property is lowercased before the substring test, so a mixed-case value still
        // matches strings[17].
        return System.getProperty(strings[18]).toLowerCase().contains(strings[17]);
    }

    public static boolean isSystemLookAndFeel() {
        // True only on Windows and only when the installed look-and-feel class is exactly the
        // platform's system look-and-feel class.
        return isWindows() && UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName());
    }

    /**
     * Reads at most 80 characters from the file at strings[20] and trims surrounding whitespace.
     * Any failure to open or read returns an empty string, which matches none of the locale tags
     * in initLookAndFeel.
     */
    static String readSavedLocale() {
        char[] chars = new char[80];
        int read;
        try {
            FileReader reader = new FileReader(strings[20]);
            read = reader.read(chars);
        } catch (Exception e) {
            return "";
        }
        return new String(chars, 0, read).trim();
    }

    /**
     * Sets the property at strings[38] first. For session type 0, it installs MainWindow's
     * look-and-feel and maps the saved locale text to a default locale; unmatched text leaves the
     * default as it was. Each exit from that path breaks out of the labelled block, so only the
     * other session type reaches setFontScale(1.2f). Every call then appends the six supported
     * locales again. Duplicates do not change what isSupportedLocale answers.
     */
    public static void initLookAndFeel() {
        int flag = Localizer.flag;
        System.setProperty(strings[38], strings[37]);
        internal:
        {
            if (getSessionType() == 0) {
                try {
                    UIManager.setLookAndFeel(MainWindow.getLookAndFeel());
                    String saved = readSavedLocale();
                    if (saved.compareTo(strings[39]) == 0) {
                        Locale.setDefault(Locales.EXTRA_CHOICE);
                        if (flag == 0) {
                            break internal;
                        }
                    }
                    if (saved.compareTo(strings[34]) == 0) {
                        Locale.setDefault(Locales.SECOND_SUPPORTED);
                        if (flag == 0) {
                            break internal;
                        }
                    }
                    if (saved.compareTo(strings[33]) == 0) {
                        Locale.setDefault(Locales.FOURTH_SUPPORTED);
                        if (flag == 0) {
                            break internal;
                        }
                    }
                    if (saved.compareTo(strings[36]) == 0) {
                        Locale.setDefault(Locales.SIXTH_SUPPORTED);
                        if (flag == 0) {
                            break internal;
                        }
                    }
                    // No saved tag matched, so the current default locale is kept.
                    Locale.setDefault(Locale.getDefault());
                    break internal;
                } catch (Exception e) {
                    // A look-and-feel or locale error is shown to the user and ends setup of that
                    // block; it does not stop the locale list below from being filled.
                    Dialogs.error(e.getMessage());
                    if (flag == 0) {
                        break internal;
                    }
                }
            }
            setFontScale(1.2f);
        }
        supportedLocales.add(Locales.FIRST_SUPPORTED);
        supportedLocales.add(Locales.SECOND_SUPPORTED);
        supportedLocales.add(Locales.THIRD_SUPPORTED);
        supportedLocales.add(Locales.FOURTH_SUPPORTED);
        supportedLocales.add(Locales.FIFTH_SUPPORTED);
        supportedLocales.add(Locales.SIXTH_SUPPORTED);
        // Extra property only on Windows, checked after the locale may have changed.
        if (FontUtil.isWindows()) {
            System.setProperty(strings[32], strings[35]);
        }
    }

    public static boolean isSupportedLocale() {
        return supportedLocales.contains(Locale.getDefault());
    }

    /**
     * Chooses one font family for the whole UI from the default locale and installs it under 39
     * UIManager keys at the size of the font under strings[73]. Components created afterwards pick
     * up those defaults, but this method itself sets the font only on root.
     */
    static void applyFonts(Container root) {
        int flag = Localizer.flag;
        Locale current = Locale.getDefault();
        Font baseFont = (Font) UIManager.get(strings[73]);
        // strings[65] is the starting choice, and strings[60] is used if building it throws; this
        // font stays if no candidate below is installed.
        try {
            currentFont = new Font(strings[65], Font.PLAIN, baseFont.getSize());
        } catch (Exception e) {
            currentFont = new Font(strings[60], Font.PLAIN, baseFont.getSize());
        }
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        // Family names are requested in Locale.US, so the candidate names are compared against
        // that list whatever the current locale is.
        String[] fonts = ge.getAvailableFontFamilyNames(Locale.US);
        String[] names = {};
        internal:
        {
            // Each locale group lists strings[65] first and then its own fallbacks. While
            // Localizer.flag is 0, the first matching group wins, and any other locale gets
            // strings[65] then strings[60].
            if (current.equals(Locales.FIRST_FONT_GROUP_MAIN) || current.equals(Locales.FIRST_FONT_GROUP_ALT)) {
                names = new String[]{strings[65], strings[55], strings[44], strings[67]};
                if (flag == 0) {
                    break internal;
                }
            }
            if (current.equals(Locales.SECOND_FONT_GROUP_MAIN) || current.equals(Locales.SECOND_FONT_GROUP_ALT) || current.equals(Locales.SECOND_FONT_GROUP_OTHER)) {
                names = new String[]{strings[65], strings[56], strings[75], strings[45]};
                if (flag == 0) {
                    break internal;
                }
            }
            if (current.equals(Locales.THIRD_FONT_GROUP_MAIN) || current.equals(Locales.THIRD_FONT_GROUP_ALT)) {
                names = new String[]{strings[65], strings[58], strings[57], strings[84]};
                if (flag == 0) {
                    break internal;
                }
            }
            if (current.equals(Locales.FOURTH_FONT_GROUP_MAIN) || current.equals(Locales.FOURTH_FONT_GROUP_ALT)) {
                names = new String[]{strings[65], strings[79], strings[72], strings[61]};
                if (flag != 0) {
                    names = new String[]{strings[65], strings[60]};
                }
            } else {
                names = new String[]{strings[65], strings[60]};
            }
        }
        if (flag == 0) {
            // the first installed family from the list wins
            for (String name : names) {
                if (Localizer.indexOf(fonts, name) > -1) {
                    currentFont = new Font(name, Font.PLAIN, baseFont.getSize());
                    break;
                }
            }
            UIManager.put(strings[70], currentFont);
            UIManager.put(strings[59], currentFont);
            UIManager.put(strings[80], currentFont);
            UIManager.put(strings[73], currentFont);
            UIManager.put(strings[43], currentFont);
            UIManager.put(strings[41], currentFont);
            UIManager.put(strings[85], currentFont);
            UIManager.put(strings[91], currentFont);
            UIManager.put(strings[92], currentFont);
            UIManager.put(strings[68], currentFont);
            UIManager.put(strings[90], currentFont);
            UIManager.put(strings[89], currentFont);
            UIManager.put(strings[86], currentFont);
            UIManager.put(strings[54], currentFont);
            UIManager.put(strings[64], currentFont);
            UIManager.put(strings[63], currentFont);
            UIManager.put(strings[82], currentFont);
            UIManager.put(strings[76], currentFont);
            UIManager.put(strings[53], currentFont);
            UIManager.put(strings[88], currentFont);
            UIManager.put(strings[83], currentFont);
            UIManager.put(strings[50], currentFont);
            UIManager.put(strings[62], currentFont);
            UIManager.put(strings[49], currentFont);
            UIManager.put(strings[78], currentFont);
            UIManager.put(strings[87], currentFont);
            UIManager.put(strings[52], currentFont);
            UIManager.put(strings[77], currentFont);
            UIManager.put(strings[71], currentFont);
            UIManager.put(strings[51], currentFont);
            UIManager.put(strings[66], currentFont);
            UIManager.put(strings[46], currentFont);
            UIManager.put(strings[69], currentFont);
            UIManager.put(strings[40], currentFont);
            UIManager.put(strings[48], currentFont);
            UIManager.put(strings[74], currentFont);
            UIManager.put(strings[81], currentFont);
            UIManager.put(strings[42], currentFont);
            UIManager.put(strings[47], currentFont);
        }
        root.setFont(currentFont);
        currentFont = currentFont;
        // Passes the chosen family name on to CellMatcher as well as to Swing.
        CellMatcher.setFontName(currentFont.getName());
    }

    public static Font getFont() {
        return currentFont;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    /**
     * Every change shows message 10 with strings[16] when enabled and strings[15] when disabled.
     */
    public static void setDebugMode(boolean mode) {
        debugMode = mode;
        Dialogs.message(10, debugMode ? strings[16] : strings[15]);
    }

    public static boolean confirmDialog(String message, String title) {
        // Closing the dialog returns a value other than YES_OPTION, so it counts as a no.
        return JOptionPane.showOptionDialog(MainWindow.instance, message, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null) == JOptionPane.YES_OPTION;
    }

    public static Image getIconImage() {
        ImageIcon icon;
        // The ribbon UI uses the image at strings[28], and any other UI uses strings[29], both
        // under getBaseDir.
        if (MainWindow.isRibbonUi()) {
            icon = new ImageIcon(getBaseDir() + strings[28]);
        } else {
            icon = new ImageIcon(getBaseDir() + strings[29]);
        }
        return icon.getImage();
    }

    // the following decode the string table
    private static char[] decodeChars(String encoded) {
        // An input of length 0, or of 2 or more, comes back unchanged. The loop body runs only
        // once, because both exits return or fall through.
        char[] encChars = encoded.toCharArray();
        int length;
        do {
            length = encChars.length;
            if (length >= 2 || length == 0) {
                return encChars;
            }
        } while (length == 0);
        // A single character is XORed with 44, so the value 100 becomes 72.
        encChars[0] = (char) (encChars[0] ^ 44);
        return encChars;
    }

    /**
     * XORs each character in place with a key chosen by its position modulo 5, and then interns
     * the result. Positions 0 to 4 use 85, 98, 59, 38 and 44, and position 5 starts again at 85.
     * Because XOR undoes itself, running the same keys twice restores the input. An empty array
     * yields an empty string.
     */
    private static String decodeString(char[] encChars) {
        int limit = encChars.length;
        int step = 0;
        while (step < limit) {
            char chr = encChars[step];
            int key;
            switch (step % 5) {
                case 0:
                    key = 85;
                    break;

                case 1:
                    key = 98;
                    break;

                case 2:
                    key = 59;
                    break;

                case 3:
                    key = 38;
                    break;

                default:
                    key = 44;
                    break;
            }
            chr = (char) (chr ^ key);
            encChars[step] = chr;
            step++;
        }
        return new String(encChars).intern();
    }

    static {
        // Entry 94 is the highest index read by any method (the prefix in validateWithFallback),
        // so 95 slots cover the whole table.
        String[] strs = new String[95];

        strs[0] = decodeString(decodeChars(""));
        strs[1] = decodeString(decodeChars(""));
        strs[2] = decodeString(decodeChars(""));
        strs[3] = decodeString(decodeChars(""));
        strs[4] = decodeString(decodeChars(""));
        strs[5] = decodeString(decodeChars(""));
        strs[6] = decodeString(decodeChars(""));
        strs[7] = decodeString(decodeChars(""));
        strs[8] = decodeString(decodeChars(""));
        strs[9] = decodeString(decodeChars(""));
        strs[10] = decodeString(decodeChars(""));
        strs[11] = decodeString(decodeChars(""));
        strs[12] = decodeString(decodeChars(""));
        strs[13] = decodeString(decodeChars(""));
        strs[14] = decodeString(decodeChars(""));
        strs[15] = decodeString(decodeChars(""));
        strs[16] = decodeString(decodeChars(""));
        strs[17] = decodeString(decodeChars(""));
        strs[18] = decodeString(decodeChars(""));
        strs[19] = decodeString(decodeChars(""));
        strs[20] = decodeString(decodeChars(""));
        strs[21] = decodeString(decodeChars(""));
        strs[22] = decodeString(decodeChars(""));
        strs[23] = decodeString(decodeChars(""));
        strs[24] = decodeString(decodeChars(""));
        strs[25] = decodeString(decodeChars(""));
        strs[26] = decodeString(decodeChars(""));
        strs[27] = decodeString(decodeChars(""));
        strs[28] = decodeString(decodeChars(""));
        strs[29] = decodeString(decodeChars(""));
        strs[30] = decodeString(decodeChars(""));
        strs[31] = decodeString(decodeChars(""));
        strs[32] = decodeString(decodeChars(""));
        strs[33] = decodeString(decodeChars(""));
        strs[34] = decodeString(decodeChars(""));
        strs[35] = decodeString(decodeChars(""));
        strs[36] = decodeString(decodeChars(""));
        strs[37] = decodeString(decodeChars(""));
        strs[38] = decodeString(decodeChars(""));
        strs[39] = decodeString(decodeChars(""));
        strs[40] = decodeString(decodeChars(""));
        strs[41] = decodeString(decodeChars(""));
        strs[42] = decodeString(decodeChars(""));
        strs[43] = decodeString(decodeChars(""));
        strs[44] = decodeString(decodeChars(""));
        strs[45] = decodeString(decodeChars(""));
        strs[46] = decodeString(decodeChars(""));
        strs[47] = decodeString(decodeChars(""));
        strs[48] = decodeString(decodeChars(""));
        strs[49] = decodeString(decodeChars(""));
        strs[50] = decodeString(decodeChars(""));
        strs[51] = decodeString(decodeChars(""));
        strs[52] = decodeString(decodeChars(""));
        strs[53] = decodeString(decodeChars(""));
        strs[54] = decodeString(decodeChars(""));
        strs[55] = decodeString(decodeChars(""));
        strs[56] = decodeString(decodeChars(""));
        strs[57] = decodeString(decodeChars(""));
        strs[58] = decodeString(decodeChars(""));
        strs[59] = decodeString(decodeChars(""));
        strs[60] = decodeString(decodeChars(""));
        strs[61] = decodeString(decodeChars(""));
        strs[62] = decodeString(decodeChars(""));
        strs[63] = decodeString(decodeChars(""));
        strs[64] = decodeString(decodeChars(""));
        strs[65] = decodeString(decodeChars(""));
        strs[66] = decodeString(decodeChars(""));
        strs[67] = decodeString(decodeChars(""));
        strs[68] = decodeString(decodeChars(""));
        strs[69] = decodeString(decodeChars(""));
        strs[70] = decodeString(decodeChars(""));
        strs[71] = decodeString(decodeChars(""));
        strs[72] = decodeString(decodeChars(""));
        strs[73] = decodeString(decodeChars(""));
        strs[74] = decodeString(decodeChars(""));
        strs[75] = decodeString(decodeChars(""));
        strs[76] = decodeString(decodeChars(""));
        strs[77] = decodeString(decodeChars(""));
        strs[78] = decodeString(decodeChars(""));
        strs[79] = decodeString(decodeChars(""));
        strs[80] = decodeString(decodeChars(""));
        strs[81] = decodeString(decodeChars(""));
        strs[82] = decodeString(decodeChars(""));
        strs[83] = decodeString(decodeChars(""));
        strs[84] = decodeString(decodeChars(""));
        strs[85] = decodeString(decodeChars(""));
        strs[86] = decodeString(decodeChars(""));
        strs[87] = decodeString(decodeChars(""));
        strs[88] = decodeString(decodeChars(""));
        strs[89] = decodeString(decodeChars(""));
        strs[90] = decodeString(decodeChars(""));
        strs[91] = decodeString(decodeChars(""));
        strs[92] = decodeString(decodeChars(""));
        strs[93] = decodeString(decodeChars(""));
        strs[94] = decodeString(decodeChars(""));

        // Published only after every slot is filled, so no method sees a partly built table.
        strings = strs;
    }
}
