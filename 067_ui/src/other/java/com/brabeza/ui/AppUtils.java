/*
 * Static helpers for the Swing front end: building install-relative file paths, locating the
 * configuration and license files, installing look and feel, locale, scale and fonts, and checking
 * license keys. Text constants are indexed from encodedStrings, which is filled during class
 * initialization by xorDecode over toXorChars. The static fields scale, font, supportedLocales,
 * excludedIds, featureEnabled and debugMode are state shared by all callers. initLookAndFeel sets
 * the default locale, the scale and the supported locale list, and applyFonts and getConfigPath
 * read the default locale. So initLookAndFeel should run first. applySettings is the only instance
 * method; it refreshes the exclusion list and feature flag that the static getters read.
 */
package com.brabeza.ui;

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

import com.brabeza.LicenseException;
import com.brabeza.Profile;

public class AppUtils
        implements SettingsListener {
    public static final Color LIGHT_GRAY = Color.lightGray;
    public static final Color BLUE = Color.blue;
    /**
     * UI font chosen by applyFonts; it stays null until applyFonts runs, so getFont returns null
     * before then.
     */
    private static Font font = null;
    /**
     * Multiplier used by scaleValue and so by defaultVerticalGap; it stays 1.0 unless setScale
     * changes it.
     */
    private static float scale = 1.0F;
    /**
     * Joined after the system property value in getConfigPath; it ends with the
     * LocaleStrings.systemValue separator.
     */
    private static final String dataPath = xorDecode(toXorChars("")) + LocaleStrings.systemValue;
    /**
     * Filled by initLookAndFeel, which appends the same six locales on every call, so repeated
     * calls leave duplicates; contains in isLocaleSupported is not affected by them.
     */
    private static Vector<Locale> supportedLocales = new Vector();
    /**
     * Ids that isNotExcluded rejects. applySettings clears the list object held at that moment,
     * then points this field at the list the profile returns.
     */
    private static ArrayList<Integer> excludedIds = new ArrayList();
    /**
     * Set only through applySettings; false whenever no profile is given.
     */
    private static boolean featureEnabled = false;
    /**
     * Changed only through setDebugMode; separate from the LocaleStrings.debugMode flag that the
     * other methods read.
     */
    private static boolean debugMode = false;

    /**
     * Text constants read by index throughout the class; each entry is built at class
     * initialization, and every use site depends on its index, so entries must not be reordered or
     * removed. The highest index read is 94.
     */
    private static final String[] encodedStrings = {xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars("")), xorDecode(toXorChars("")),
            xorDecode(toXorChars("")), xorDecode(toXorChars(""))};

    public static float getScale() {
        return scale;
    }

    protected static void setScale(float value) {
        scale = value;
    }

    /**
     * Example: with scale 1.2, scaleValue(10.0F) returns 12.0.
     */
    public static float scaleValue(float value) {
        return value * scale;
    }

    /**
     * Cuts the path at the last occurrence of the separator. For x<sep>y<sep>z it returns x<sep>y,
     * with <sep> appended when withSeparator is true. With no separator, lastIndexOf gives -1 and
     * substring throws; a null path throws too, and in both cases the catch returns an empty
     * string.
     */
    public static String getParentPath(String path, boolean withSeparator) {
        int i;
        try {
            i = path.lastIndexOf(LocaleStrings.systemValue);
            return path.substring(0, i) + (withSeparator ? LocaleStrings.systemValue : "");
        } catch (Exception exception) {
            return "";
        }
    }

    /**
     * Returns the text after the last separator, or "" when there is none. Because i + 1 skips
     * exactly one character, this presumes a one-character separator.
     */
    public static String getLastSegment(String path) {
        boolean bool = LocaleStrings.debugMode;
        int i = path.lastIndexOf(LocaleStrings.systemValue);
        if (i > -1) {
            String str = path.substring(i + 1, path.length());
            String trimmed;
            // Each pass drops one trailing character while the suffix test still holds. With the
            // LocaleStrings.debugMode flag set, the first trimmed value is returned instead of
            // looping.
            while (true) {
                if (!str.endsWith("")) {
                    return str;
                }
                trimmed = str.substring(0, str.length() - 1);
                if (bool) {
                    break;
                }
                str = trimmed;
                if (bool) {
                    return "";
                }
            }
            return trimmed;
        }
        return "";
    }

    /**
     * The action command is the label text, so one shared listener can tell the buttons apart
     * through getActionCommand.
     */
    public static JButton createButton(String text, ActionListener listener) {
        JButton button = new JButton(text);
        button.setActionCommand(text);
        button.addActionListener(listener);
        return button;
    }

    /**
     * A fixed 5-pixel strut that does not follow scale, unlike defaultVerticalGap.
     */
    public static Component defaultHorizontalGap() {
        return horizontalStrut(5);
    }

    public static Component horizontalStrut(int width) {
        return Box.createRigidArea(new Dimension(width, 0));
    }

    public static Component defaultVerticalGap() {
        // The cast truncates: with scale 1.2 the gap is 12 pixels, and with 1.25 it would be 12 as
        // well.
        return verticalStrut((int) scaleValue(10.0F));
    }

    public static Component verticalStrut(int height) {
        return Box.createRigidArea(new Dimension(0, height));
    }

    /**
     * Each directory getter joins a fixed suffix onto MainWindow.getInstallPath() by plain
     * concatenation, with no separator inserted; getSubDir builds on this one.
     */
    public static String getBaseDir() {
        return MainWindow.getInstallPath() + encodedStrings[15];
    }

    public static String getLibDir() {
        return MainWindow.getInstallPath() + encodedStrings[18];
    }

    public static String getSubDir() {
        return getBaseDir() + encodedStrings[6];
    }

    public static String getUserDir() {
        return MainWindow.getInstallPath() + encodedStrings[17];
    }

    /**
     * Builds a folder path from four parts: a prefix constant, a system property value, dataPath,
     * and a language folder picked from the default locale, followed by a final fixed folder. The
     * result ends with a separator. The default locale is read at call time, so the result follows
     * what initLookAndFeel set.
     */
    public static String getConfigPath() {
        String str1;
        String sys;
        String lang;
        Locale currLoc;
        String cfg;
        boolean bool = LocaleStrings.debugMode;
        sys = System.getProperty(encodedStrings[13]);
        // Fallback language folder, kept when the default locale matches none of the groups below.
        lang = encodedStrings[7];
        currLoc = Locale.getDefault();
        // With the LocaleStrings.debugMode flag false, the first matching locale group ends the
        // block; with it true, the later groups are still tested and can overwrite lang.
        choose:
        {
            if (currLoc.equals(Locales.PRIMARY_HELP_LOCALE) || currLoc.equals(Locales.PRIMARY_HELP_VARIANT) || currLoc.equals(Locales.PRIMARY_HELP_REGIONAL)) {
                lang = encodedStrings[12];
                if (!bool) {
                    break choose;
                }
            }
            if (currLoc.equals(Locales.SECONDARY_HELP_LOCALE) || currLoc.equals(Locales.SECONDARY_HELP_VARIANT)) {
                lang = encodedStrings[11];
                if (!bool) {
                    break choose;
                }
            }
            if (currLoc.equals(Locales.TERTIARY_HELP_LOCALE)) {
                lang = encodedStrings[10];
            }
        }

        str1 = "";
        // A separator is added only when the property value lacks a trailing one, so that join is
        // not doubled.
        if (!sys.endsWith(LocaleStrings.systemValue)) {
            str1 = LocaleStrings.systemValue;
        }
        str1 = str1 + dataPath;
        cfg = encodedStrings[9] + sys + str1 + lang + LocaleStrings.systemValue + encodedStrings[8] + LocaleStrings.systemValue;
        return cfg;
    }

    /**
     * Looks first in the folder that FolderLocator derives from the vendor and product
     * preferences, then under a system property folder. Every call shows a message box.
     * checkLicenseState calls this twice when the file is found, so the user sees the message
     * twice.
     */
    public static String findConfigFile() {
        FolderLocator locator = new FolderLocator(Preferences.getVendorFolder(), Preferences.getProductFolder());
        String str = locator.getFolder() + File.separator + encodedStrings[28];
        File file = new File(str);
        if (file.exists()) {
            MessageBox.info(encodedStrings[32]);
            return file.getPath();
        }
        String str1 = System.getProperty(encodedStrings[29]) + File.separator + encodedStrings[27] + File.separator + encodedStrings[28];
        file = new File(str1);
        // A missing fallback file only produces a warning, and its path is still returned, so
        // callers must cope with a path that does not exist.
        if (!file.exists()) {
            MessageBox.warn(encodedStrings[30] + str1);
            if (!LocaleStrings.debugMode) {
                return str1;
            }
        }
        MessageBox.info(encodedStrings[31]);
        return str1;
    }

    /**
     * The user-file getters all concatenate a fixed name onto getUserDir().
     */
    public static String getSettingsFile() {
        return getUserDir() + encodedStrings[94];
    }

    public static String getHistoryFile() {
        return getUserDir() + encodedStrings[26];
    }

    public static String getLogFile() {
        return getUserDir() + encodedStrings[5];
    }

    public static String getDataFile() {
        return getUserDir() + encodedStrings[4];
    }

    /**
     * Opens and at once closes a FileReader. Any exception, such as a missing file, a directory or
     * denied access, gives false. The three checks below use the same pattern on their own files.
     */
    public static boolean isSettingsReadable() {
        boolean bool;
        try {
            FileReader filereader = new FileReader(getSettingsFile());
            filereader.close();
            bool = true;
        } catch (Exception exception) {
            bool = false;
        }
        return bool;
    }

    public static boolean isDataReadable() {
        boolean bool;
        try {
            FileReader filereader = new FileReader(getDataFile());
            filereader.close();
            bool = true;
        } catch (Exception exception) {
            bool = false;
        }
        return bool;
    }

    public static boolean isHistoryReadable() {
        boolean bool;
        try {
            FileReader filereader = new FileReader(getHistoryFile());
            filereader.close();
            bool = true;
        } catch (Exception exception) {
            bool = false;
        }
        return bool;
    }

    public static boolean isLogReadable() {
        boolean bool;
        try {
            FileReader filereader = new FileReader(getLogFile());
            filereader.close();
            bool = true;
        } catch (Exception exception) {
            bool = false;
        }
        return bool;
    }

    /**
     * The id is boxed, and ArrayList.contains compares with equals, so ids match by value even
     * outside the Integer cache range.
     */
    public static boolean isNotExcluded(int id) {
        return !excludedIds.contains(id);
    }

    public static boolean isFeatureEnabled() {
        return featureEnabled;
    }

    /**
     * Both fields are reset first, so a null profile leaves nothing excluded and the feature off.
     */
    public void applySettings(Profile profile) {
        excludedIds.clear();
        featureEnabled = false;
        if (profile != null) {
            excludedIds = profile.getExcludedIds();
            featureEnabled = profile.isFeatureEnabled();
        }
    }

    /**
     * Shows a save dialog that starts in the last remembered folder. Before the extension is
     * added, the chosen path is stored as the new last path. With the LocaleStrings.debugMode flag
     * set, nothing is saved after that.
     */
    public static void saveAsFile() {
        JFileChooser chooser;
        ExtensionFileFilter filter;
        String str;
        chooser = new JFileChooser();
        filter = new FeatureDescription();
        str = Preferences.getInstance().getLastPath();
        if ((str != null) && (str.length() > 0)) {
            chooser.setCurrentDirectory(new File(str));
        }
        chooser.setFileFilter(filter);
        // 0 is JFileChooser.APPROVE_OPTION; a cancelled or closed dialog skips all saving.
        if (chooser.showSaveDialog(null) == 0) {
            str = chooser.getSelectedFile().getAbsolutePath();
            Preferences.getInstance().setLastPath(chooser.getSelectedFile().getPath());
            if (!LocaleStrings.debugMode) {
                // The filter's extension is appended only when the typed name is not already
                // accepted. For example, a name without the extension gets it added, and a name
                // that has it is kept.
                if (!filter.accepts(str)) {
                    str = str + filter.getExtension();
                }
                // With no open document, the dialog still updates the last path but writes
                // nothing.
                if (MainWindow.getDocument() != null) {
                    MainWindow.prepareSave();
                    try {
                        MainWindow.prepareSave();
                        MainWindow.getDocument().saveAs(str);
                        MessageBox.status(LocaleStrings.getLocalized(encodedStrings[22]) + str);
                    } catch (LicenseException licenseException) {
                        MessageBox.alert(30, LocaleStrings.getLocalized(encodedStrings[21]));
                    }
                    MainWindow.setSaved(true);
                }
            }
        }
    }

    /**
     * Copies the text and replaces each space with the constant at index 14. For "a b" the result
     * is "a", then that constant, then "b". Empty input gives "". With the LocaleStrings.debugMode
     * flag set, non-empty input is returned unchanged.
     */
    public static String encodeSpaces(String text) {
        StringBuffer buffer;
        int i;
        int j;
        char c;
        boolean bool = LocaleStrings.debugMode;
        buffer = new StringBuffer();
        j = text.length();
        i = 0;
        while (i < j) {
            if (bool) {
                return text;
            }
            c = text.charAt(i);
            if (c == ' ') {
                buffer.append(encodedStrings[14]);
                if (bool) {
                    buffer.append(c);
                }
            } else {
                buffer.append(c);
            }
            i++;
            if (bool) {
                break;
            }
        }
        return buffer.toString();
    }

    /**
     * Picks a validator from the license source type. Cases 1 and 2 use KeyValidator with the key
     * and name. Case 3 leaves the switch and uses FileValidator. Cases 4 and 5 jump to
     * ServerValidator. Any other case returns false. With the LocaleStrings.debugMode flag set,
     * the validators run one after another and the last result wins.
     */
    public static boolean checkLicense(String licenseKey, String licenseName) {
        boolean bool = LocaleStrings.debugMode;
        boolean valid = false;
        LicenseSource source = new LicenseSource();
        select:
        {
            // table from the source type's ordinal to the case numbers below
            switch (LicenseSourceMap.switchMap[source.getType().ordinal()]) {
                case 1:
                case 2:
                    // licenseName is used only by this validator; the file and server checks get
                    // the key alone.
                    valid = new KeyValidator().validate(licenseKey, licenseName);
                    if (bool) {
                        break;
                    }
                    return valid;
                case 3:
                    break;
                case 4:
                case 5:
                    break select;
                default:
                    return valid;
            }
            valid = new FileValidator().validate(licenseKey);
            if (!bool) {
                return valid;
            }
        }
        valid = new ServerValidator().validate(licenseKey);
        return valid;
    }

    public static boolean isValid(String licenseKey) {
        // Delegates with an empty name, so only validators that ignore the name can accept the
        // key.
        return validateOrReport(licenseKey, "");
    }

    /**
     * Tries the key as given, then again with the constant at index 1 prefixed. The message is
     * shown only when both attempts fail. For key K, checkLicense(K) is tried first and
     * checkLicense(prefix + K) only if that fails.
     */
    public static boolean validateOrReport(String licenseKey, String licenseName) {
        boolean flag = checkLicense(licenseKey, licenseName);
        if (!flag) {
            flag = checkLicense(encodedStrings[1] + licenseKey, licenseName);
        }
        if (!flag) {
            MessageBox.message(20, encodedStrings[0]);
        }
        return flag;
    }

    /**
     * With the LocaleStrings.debugMode flag false, this returns true only when the license file
     * exists, its content matches expected, and it is neither expired nor disabled. Failure codes
     * are 4 when forced, 1 when the file is missing, 2 on a mismatch, 3 when expired and 7 when
     * disabled. When report is false, short-circuiting returns false without calling
     * LicenseNotifier; otherwise the notifier's return value is the result.
     */
    static boolean checkLicenseState(boolean forced, int expected, boolean report) {
        boolean bool = LocaleStrings.debugMode;
        int code;
        if (forced) {
            code = 4;
            if (!bool) {
                return report && LicenseNotifier.report(code);
            }
        }
        if (!LicenseFile.exists(findConfigFile())) {
            code = 1;
            if (!bool) {
                return report && LicenseNotifier.report(code);
            }
        }
        String str;
        // A read failure turns the content into an empty string, which then goes through matches
        // like any other content.
        try {
            str = LicenseFile.read(findConfigFile());
        } catch (Exception exception) {
            str = "";
        }
        if (LicenseFile.matches(str, expected)) {
            if (LicenseFile.isExpired(str)) {
                code = 3;
                if (!bool) {
                    return report && LicenseNotifier.report(code);
                }
            }
            if (!LicenseFile.isDisabled(str)) {
                return true;
            }
            code = 7;
            if (bool) {
                return true;
            }
        } else {
            code = 2;
        }
        return report && LicenseNotifier.report(code);
    }

    /**
     * Returns 0 only when the property value equals the literal it is compared with, and 1
     * otherwise. initLookAndFeel installs the look and feel and the saved locale only for 0.
     */
    public static int getDisplayMode() {
        if (System.getProperty(encodedStrings[23]).equals("")) {
            return 0;
        }
        return 1;
    }

    public static boolean isWindows() {
        // The property value is lowercased before the prefix test, so the test ignores case.
        return System.getProperty(encodedStrings[25]).toLowerCase().startsWith(encodedStrings[24]);
    }

    public static boolean isSystemLookAndFeel() {
        // True only when isWindows holds and the installed look and feel's class name equals the
        // system look and feel class name.
        return isWindows() && UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName());
    }

    /**
     * Reads at most 80 characters in a single read call and trims them. An empty file makes read
     * return -1, and new String then throws. That exception, like a missing file, yields "".
     */
    static String readSavedLocale() {
        char[] lang = new char[80];
        String result;
        int len;
        try {
            FileReader fr = new FileReader(encodedStrings[16]);
            len = fr.read(lang);
            result = new String(lang, 0, len).trim();
        } catch (Exception e) {
            result = "";
        }
        return result;
    }

    /**
     * Sets one system property first. For display mode 0, it installs MainWindow's look and feel
     * and maps the saved language text to a default locale. It then fills supportedLocales, and
     * sets a second property only when isWindows holds. Any exception in the look-and-feel or
     * locale step only shows a warning.
     */
    public static void initLookAndFeel() {
        String language;
        boolean bool = LocaleStrings.debugMode;
        System.setProperty(encodedStrings[37], encodedStrings[35]);
        setup:
        {
            if (getDisplayMode() == 0) {
                try {
                    UIManager.setLookAndFeel(MainWindow.getLookAndFeel());
                    language = readSavedLocale();
                    if (language.compareTo(encodedStrings[34]) == 0) {
                        Locale.setDefault(Locales.STARTUP_LOCALE);
                        if (!bool) {
                            break setup;
                        }
                    }
                    if (language.compareTo(encodedStrings[40]) == 0) {
                        Locale.setDefault(Locales.PRIMARY_HELP_LOCALE);
                        if (!bool) {
                            break setup;
                        }
                    }
                    if (language.compareTo(encodedStrings[36]) == 0) {
                        Locale.setDefault(Locales.SECONDARY_HELP_LOCALE);
                        if (!bool) {
                            break setup;
                        }
                    }
                    if (language.compareTo(encodedStrings[33]) == 0) {
                        Locale.setDefault(Locales.TERTIARY_HELP_LOCALE);
                        if (!bool) {
                            break setup;
                        }
                    }
                    // When no saved language matches, the current default locale is kept, and the
                    // block still exits without changing the scale.
                    Locale.setDefault(Locale.getDefault());
                    break setup;
                } catch (Exception exception) {
                    MessageBox.warn(exception.getMessage());
                    if (!bool) {
                        break setup;
                    }
                }
            }
            // the larger scale is only used when the look and feel was not set up above
            setScale(1.2F);
        }
        supportedLocales.add(Locales.PRIMARY_HELP_VARIANT);
        supportedLocales.add(Locales.PRIMARY_HELP_LOCALE);
        supportedLocales.add(Locales.PRIMARY_HELP_REGIONAL);
        supportedLocales.add(Locales.SECONDARY_HELP_LOCALE);
        supportedLocales.add(Locales.SECONDARY_HELP_VARIANT);
        supportedLocales.add(Locales.TERTIARY_HELP_LOCALE);
        if (isWindows()) {
            System.setProperty(encodedStrings[38], encodedStrings[39]);
        }
    }

    /**
     * Only meaningful after initLookAndFeel has filled supportedLocales; before that it always
     * returns false.
     */
    public static boolean isLocaleSupported() {
        return supportedLocales.contains(Locale.getDefault());
    }

    /**
     * Builds one font from the size of the font already under the UIManager key at index 91. The
     * family is taken from a locale-specific candidate list, and the font is then stored under
     * every listed UIManager key and on the container.
     */
    static void applyFonts(Container container) {
        boolean bool = LocaleStrings.debugMode;
        Locale locale = Locale.getDefault();
        Font font1 = (Font) UIManager.get(encodedStrings[91]);
        try {
            font = new Font(encodedStrings[61], 0, font1.getSize());
        } catch (Exception exception) {
            font = new Font(encodedStrings[65], 0, font1.getSize());
        }
        // Family names are requested for Locale.US, so candidates are matched against those names,
        // not localized ones.
        String[] availableFonts = GraphicsEnvironment.getLocalGraphicsEnvironment()
                .getAvailableFontFamilyNames(Locale.US);
        String[] candidates;
        choose:
        {
            if (locale.equals(Locales.FIRST_FONT_LOCALE) || locale.equals(Locales.FIRST_FONT_LOCALE_ALT)) {
                // Every list starts with the constant at index 61, so when that family is
                // installed it wins for every locale; the later entries matter only when it is
                // missing.
                candidates = new String[]{encodedStrings[61], encodedStrings[49], encodedStrings[88], encodedStrings[89]};
                if (!bool) {
                    break choose;
                }
            }
            if (locale.equals(Locales.SECOND_FONT_LOCALE) || locale.equals(Locales.SECOND_FONT_LOCALE_ALT) || locale.equals(Locales.SECOND_FONT_LOCALE_EXTRA)) {
                candidates = new String[]{encodedStrings[61], encodedStrings[82], encodedStrings[62], encodedStrings[63]};
                if (!bool) {
                    break choose;
                }
            }
            if (locale.equals(Locales.THIRD_FONT_LOCALE) || locale.equals(Locales.THIRD_FONT_LOCALE_ALT)) {
                candidates = new String[]{encodedStrings[61], encodedStrings[51], encodedStrings[45], encodedStrings[72]};
                if (!bool) {
                    break choose;
                }
            }
            if (locale.equals(Locales.FOURTH_FONT_LOCALE) || locale.equals(Locales.FOURTH_FONT_LOCALE_ALT)) {
                candidates = new String[]{encodedStrings[61], encodedStrings[70], encodedStrings[79], encodedStrings[42]};
                if (bool) {
                    candidates = new String[]{encodedStrings[61], encodedStrings[65]};
                }
            } else {
                candidates = new String[]{encodedStrings[61], encodedStrings[65]};
            }
        }
        int count = candidates.length;
        int index = 0;
        // Candidates are tested in order, and a name counts as installed when
        // LocaleStrings.indexOf returns above -1. If none is installed, index reaches count and
        // the font built before the loop is kept.
        while (true) {
            search:
            {
                // the first installed candidate becomes the UI font
                if (index < count) {
                    String name = candidates[index];
                    if (bool) {
                        break;
                    }
                    if (LocaleStrings.indexOf(availableFonts, name) > -1) {
                        font = new Font(name, 0, font1.getSize());
                        if (!bool) {
                            break search;
                        }
                    }
                    index++;
                    if (!bool) {
                        continue;
                    }
                }
            }
            // The same font goes under each of these keys, so a component type gets the new font
            // only if its key is in this list.
            UIManager.put(encodedStrings[84], font);
            UIManager.put(encodedStrings[59], font);
            UIManager.put(encodedStrings[71], font);
            UIManager.put(encodedStrings[91], font);
            UIManager.put(encodedStrings[76], font);
            UIManager.put(encodedStrings[77], font);
            UIManager.put(encodedStrings[56], font);
            UIManager.put(encodedStrings[66], font);
            UIManager.put(encodedStrings[60], font);
            UIManager.put(encodedStrings[93], font);
            UIManager.put(encodedStrings[85], font);
            UIManager.put(encodedStrings[54], font);
            UIManager.put(encodedStrings[57], font);
            UIManager.put(encodedStrings[44], font);
            UIManager.put(encodedStrings[43], font);
            UIManager.put(encodedStrings[48], font);
            UIManager.put(encodedStrings[80], font);
            UIManager.put(encodedStrings[53], font);
            UIManager.put(encodedStrings[64], font);
            UIManager.put(encodedStrings[74], font);
            UIManager.put(encodedStrings[58], font);
            UIManager.put(encodedStrings[92], font);
            UIManager.put(encodedStrings[68], font);
            UIManager.put(encodedStrings[87], font);
            UIManager.put(encodedStrings[81], font);
            UIManager.put(encodedStrings[86], font);
            UIManager.put(encodedStrings[52], font);
            UIManager.put(encodedStrings[69], font);
            UIManager.put(encodedStrings[75], font);
            UIManager.put(encodedStrings[78], font);
            UIManager.put(encodedStrings[67], font);
            UIManager.put(encodedStrings[47], font);
            UIManager.put(encodedStrings[90], font);
            UIManager.put(encodedStrings[46], font);
            UIManager.put(encodedStrings[50], font);
            UIManager.put(encodedStrings[55], font);
            UIManager.put(encodedStrings[73], font);
            UIManager.put(encodedStrings[41], font);
            UIManager.put(encodedStrings[83], font);
            break;
        }
        container.setFont(font);
        font = font;
        // Stores the chosen family name in Profile, so that name reflects the last applyFonts
        // call.
        Profile.setFontName(font.getName());
    }

    public static Font getFont() {
        return font;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void setDebugMode(boolean enabled) {
        debugMode = enabled;
        // The alert text depends on the new state: index 3 when enabled, index 2 when disabled.
        MessageBox.alert(10, enabled ? encodedStrings[3] : encodedStrings[2]);
    }

    public static boolean confirm(String message, String title) {
        // Option type 0 is YES_NO_OPTION and message type 3 is QUESTION_MESSAGE. Only YES, which
        // returns 0, gives true; No or closing the dialog, which returns -1, gives false.
        return JOptionPane.showOptionDialog(MainWindow.frame, message, title, 0, 3, null, null, null) == 0;
    }

    public static Image getIconImage() {
        // Chooses between two icon files under getBaseDir based on MainWindow.useAlternateIcon.
        if (MainWindow.useAlternateIcon()) {
            return new ImageIcon(getBaseDir() + encodedStrings[20]).getImage();
        }
        return new ImageIcon(getBaseDir() + encodedStrings[19]).getImage();
    }

    // first stage of the constant decoding: flips the first char of one-char strings
    private static char[] toXorChars(String text) {
        char[] chars = text.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        chars[0] = ((char) (chars[0] ^ 0x53));
        return chars;
    }

    // second stage: XOR every char with a five-value repeating key
    private static String xorDecode(char[] chars) {
        // The key depends on the position modulo 5. For example, index 7 gives 7 % 5 = 2, so key
        // 74; index 5 starts the cycle again with 111.
        int length = chars.length;
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 111;
                    break;
                case 1:
                    key = 91;
                    break;
                case 2:
                    key = 74;
                    break;
                case 3:
                    key = 40;
                    break;
                default:
                    key = 83;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < length);
        // Interning makes equal results share one String object.
        return new String(chars).intern();
    }

}


 // class AppUtils
