/*
 * Static helpers for the Swing front end: scaled sizes and spacers, paths built from the install
 * root plus entries of a decoded string table, probes that test whether those paths can be read,
 * license key checks, look-and-feel, locale and font setup, and a save dialog that exports the
 * current project. Almost every method indexes the static strings table, which the class
 * initializer fills by passing each literal through decryptChars and then decryptString. Shared
 * static state (scale, font, supportedLocales, enabledIds, loaded, debugMode) is written by
 * applyLookAndFeel, applyFonts, loadSettings and setDebugMode and read back by the getters.
 * applyLookAndFeel sets the default locale and fills the supported-locale list, so it has to run
 * before applyFonts and isSupportedLocale give locale-specific results.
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

import com.brabeza.DataSource;
import com.brabeza.ExportException;

/**
 * loadSettings is the only instance method, and it writes static fields, so every instance shares
 * one filter state.
 */
public class DisplayUtil implements SourceLoader {

    public static final Color defaultBackground = Color.lightGray;
    public static final Color highlightColor = Color.blue;

    /**
     * Stays null until applyFonts runs, so getFont returns null before then.
     */
    private static Font font = null;
    /**
     * Multiplier used by scaleValue; it stays 1.0 unless applyLookAndFeel takes its non-zero
     * display-state branch, which sets 1.2.
     */
    private static float scale = 1.0f;
    /**
     * A decoded table value followed by the TextUtil.sysProperty separator, used by
     * buildLocaleArgs as one path segment.
     */
    private static final String appDir = decryptString(decryptChars("")) + TextUtil.sysProperty;
    /**
     * applyLookAndFeel appends six locales on each call, so repeated calls leave duplicates;
     * contains() in isSupportedLocale still works with them.
     */
    private static Vector<Locale> supportedLocales = new Vector<Locale>();
    /**
     * Filled from DataSource.getExcludedIds by loadSettings; isIdAllowed returns false for any id
     * held here.
     */
    private static ArrayList<Integer> enabledIds = new ArrayList<Integer>();
    private static boolean loaded = false;
    private static boolean debugMode = false;

    /**
     * Every method refers to entries by fixed position, so inserting or removing an entry shifts
     * all later indexes and every reference to them must move too.
     */
    private static final String[] strings = {decryptString(decryptChars("")),
        decryptString(decryptChars("")), decryptString(decryptChars("")),
        decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
        decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
        decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
        decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
        decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
        decryptString(decryptChars("")), decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")), decryptString(decryptChars("")),
        decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
        decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
        decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
        decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
        decryptString(decryptChars("")), decryptString(decryptChars("")),
        decryptString(decryptChars("")), decryptString(decryptChars("")),
        decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
        decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
        decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
        decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
        decryptString(decryptChars("")), decryptString(decryptChars("")),
        decryptString(decryptChars("")), decryptString(decryptChars("")),
        decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
        decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
        decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
        decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
        decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
        decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
        decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
        decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")),
        decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")),
        decryptString(decryptChars("")), decryptString(decryptChars("")),
        decryptString(decryptChars(""))};

    public static float getScale() {
        return scale;
    }

    /**
     * Protected, so scale can be changed only from this package or subclasses; applyLookAndFeel is
     * the caller here.
     */
    protected static void setScale(float value) {
        scale = value;
    }

    /**
     * Example: at scale 1.2 a value of 10 becomes 12.0, which createVerticalGap then truncates to
     * a 12-pixel gap.
     */
    public static float scaleValue(float value) {
        return value * scale;
    }

    /**
     * Returns the text before the last separator, adding the separator back when append is true:
     * dir + sep + name gives dir, or dir + sep. A path with no separator gives lastIndexOf -1,
     * substring throws, and the catch returns ""; a null path ends the same way.
     */
    public static String withTrailingSeparator(String path, boolean append) {
        String returnValue = "";
        try {
            int pos = path.lastIndexOf(TextUtil.sysProperty);
            returnValue = path.substring(0, pos);
            if (append) {
                returnValue += TextUtil.sysProperty;
            }
        } catch (Exception e) {
        }
        return returnValue;
    }

    public static String getBaseName(String filename) {
        String returnValue = "";
        // With no separator pos stays -1 and the empty result is returned.
        int pos = filename.lastIndexOf(TextUtil.sysProperty);
        if (pos > - 1) {
            // Starting at pos + 1 leaves the separator itself out of the base name.
            returnValue = filename.substring(pos + 1, filename.length());
            while (returnValue.endsWith("")) {
                returnValue = returnValue.substring(0, returnValue.length() - 1);
            }
        }
        return returnValue;
    }

    /**
     * The action command is the label, so a single listener shared by several buttons can tell
     * them apart through getActionCommand.
     */
    public static JButton createButton(String name, ActionListener listener) {
        JButton button = new JButton(name);
        button.setActionCommand(name);
        button.addActionListener(listener);
        return button;
    }

    public static Component createHorizontalGap() {
        // The width is a fixed 5 pixels and is not scaled, unlike the height in createVerticalGap.
        return createHorizontalSpacer(5);
    }

    public static Component createHorizontalSpacer(int size) {
        // A rigid area keeps its size, so BoxLayout does not stretch it.
        return Box.createRigidArea(new Dimension(size, 0));
    }

    public static Component createVerticalGap() {
        return createVerticalSpacer((int) DisplayUtil.scaleValue(10.0f));
    }

    public static Component createVerticalSpacer(int size) {
        return Box.createRigidArea(new Dimension(0, size));
    }

    public static String getDataDirectory() {
        // Install root and table entry are joined with no separator added here, so any separator
        // has to come from the entry itself.
        return Application.getInstallRoot() + strings[81];
    }

    public static String getLogDirectory() {
        return Application.getInstallRoot() + strings[89];
    }

    public static String getConfigDirectory() {
        // Built on getDataDirectory, so moving the data directory moves the config directory with
        // it.
        return getDataDirectory() + strings[24];
    }

    public static String getInstallDirectory() {
        return Application.getInstallRoot() + strings[80];
    }

    /**
     * Picks a locale tag from the current default locale, falling back to strings[22] when none of
     * the three language groups matches, then joins strings[23], the directory from the system
     * property, appDir, the tag and strings[19], with separators between them.
     */
    public static String buildLocaleArgs() {
        String localeDir = System.getProperty(strings[18]);
        String localeIso = strings[22];
        Locale currentLocale = Locale.getDefault();
        // Locales are compared with equals, so a locale carrying any extra variant matches none of
        // the groups and gets the fallback tag.
        if (currentLocale.equals(LocaleConstants.FIRST_LANGUAGE) || currentLocale.equals(LocaleConstants.FIRST_LANGUAGE_REGION)
                || currentLocale.equals(LocaleConstants.FIRST_LANGUAGE_ALT_REGION)) {
            localeIso = strings[20];
        } else if (currentLocale.equals(LocaleConstants.SECOND_LANGUAGE) || currentLocale.equals(LocaleConstants.SECOND_LANGUAGE_REGION)) {
            localeIso = strings[17];
        } else if (currentLocale.equals(LocaleConstants.THIRD_LANGUAGE)) {
            localeIso = strings[21];
        }

        String pathSep = "";
        // A separator is inserted only when the property value lacks a trailing one, which avoids
        // doubling it; if the property is unset, localeDir is null and this call throws
        // NullPointerException.
        if (!localeDir.endsWith(TextUtil.sysProperty)) {
            pathSep = TextUtil.sysProperty;
        }
        String baseDir = pathSep + appDir;
        String defLocaleADir = strings[23] + localeDir + baseDir + localeIso + TextUtil.sysProperty;
        return defLocaleADir + strings[19] + TextUtil.sysProperty;
    }

    /**
     * Looks first in the per-user storage path built from the profile's vendor and product. If
     * nothing is there, it builds a second path from a system property and two table entries and
     * returns it whether or not it exists, only logging an error when missing, so callers must
     * test existence themselves, as checkLicenseState does.
     */
    public static String findSettingsFile() {
        StoragePath sp = new StoragePath(ProfileStore.getVendor(), ProfileStore.getProduct());
        String defaultPath = sp.getPath() + File.separator + strings[83];
        File testFile = new File(defaultPath);
        if (testFile.exists()) {
            ErrorReporter.logInfo(strings[82]);
            return testFile.getPath();
        }
        defaultPath = System.getProperty(strings[85]) + File.separator +
                strings[84] + File.separator + strings[83];
        testFile = new File(defaultPath);
        if (!testFile.exists()) {
            ErrorReporter.logError(strings[87] + defaultPath);
        } else {
            ErrorReporter.logInfo(strings[86]);
        }
        return defaultPath;
    }

    public static String getLicensePath() {
        return getInstallDirectory() + strings[79];
    }

    public static String getKeyFilePath() {
        return getInstallDirectory() + strings[4];
    }

    public static String getCachePath() {
        return getInstallDirectory() + strings[88];
    }

    public static String getTempPath() {
        return getInstallDirectory() + strings[16];
    }

    /**
     * Opens the file and closes it at once; any exception (missing file, no permission, a
     * directory) yields false. The three probes below follow the same pattern for their own paths.
     */
    public static boolean isLicenseReadable() {
        try {
            new FileReader(getLicensePath()).close();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static boolean isTempReadable() {
        try {
            new FileReader(getTempPath()).close();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static boolean isKeyFileReadable() {
        try {
            new FileReader(getKeyFilePath()).close();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static boolean isCacheReadable() {
        try {
            new FileReader(getCachePath()).close();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static boolean isIdAllowed(int id) {
        // Before any loadSettings call the list is empty, so every id is allowed.
        return !enabledIds.contains(id);
    }

    public static boolean isFiltered() {
        return loaded;
    }

    /**
     * Resets the state first, so a null model clears the filter instead of keeping the previous
     * one.
     */
    public void loadSettings(DataSource model) {
        enabledIds.clear();
        loaded = false;
        if (model != null) {
            // The list is replaced by a fresh copy, so later changes to the model's collection do
            // not reach it.
            enabledIds = new ArrayList<Integer>(model.getExcludedIds());
            loaded = model.isFiltered();
        }
    }

    /**
     * Shows a save dialog that opens in the remembered directory, stores the chosen location, adds
     * the filter's extension when missing, then exports the current project to that file and
     * reports the outcome on the status line or in a message. Nothing happens when the dialog is
     * cancelled or no project is loaded.
     */
    public static void showSaveDialog() {
        JFileChooser chooser = new JFileChooser();
        ExtensionFilter filter = new DefaultExtensionFilter();
        String dirName = ProfileStore.getInstance().getLastDirectory();
        // A null or empty remembered directory leaves the chooser at its default location.
        if (dirName != null && dirName.length() > 0) {
            chooser.setCurrentDirectory(new File(dirName));
        }
        chooser.setFileFilter(filter);
        int returnVal = chooser.showSaveDialog(null);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            String fileName = chooser.getSelectedFile().getAbsolutePath();
            // The stored value is the chosen file's path, not its folder;
            // JFileChooser.setCurrentDirectory uses the parent when given a file, so the next
            // dialog still opens in that folder.
            ProfileStore.getInstance().setLastDirectory(chooser.getSelectedFile().getPath());
            // Example: typing report without the extension saves to report plus
            // filter.getExtension().
            if (!filter.hasExtension(fileName)) {
                fileName += filter.getExtension();
            }
            if (Application.getProject() != null) {
                Application.prepareExport();
                try {
                    Application.prepareExport();
                    Application.getProject().exportTo(fileName);
                    ErrorReporter.showStatus(TextUtil.lookupText(strings[1]) + fileName);
                } catch (com.brabeza.ProjectException e) {
                    ErrorReporter.showMessage(30, TextUtil.lookupText(strings[0]));
                }
                // Reached both after a successful export and after a caught ProjectException.
                Application.setExported(true);
            }
        }
    }

    /**
     * Each space becomes strings[90] and all other characters are copied unchanged: "a b" turns
     * into "a", strings[90], "b"; an empty input returns an empty string.
     */
    public static String encodeSpaces(String value) {
        String returnValue;
        StringBuffer buffer = new StringBuffer();
        int count = value.length();
        char testChar;
        for (int i = 0; i < count; i++) {
            testChar = value.charAt(i);
            if (testChar == ' ') {
                buffer.append(strings[90]);
            } else {
                buffer.append(testChar);
            }
        }
        returnValue = buffer.toString();
        return returnValue;
    }

    /**
     * Maps the detected license type's ordinal through LicenseTypeMap.ordinals and chooses a
     * validator: 1 and 2 use KeyValidator with both key and hash, 3 uses FileValidator with the
     * key only, 4 and 5 use SignatureValidator with the key only. Any other mapped value leaves
     * the result false.
     */
    public static boolean verifyKey(String key, String hash) {
        boolean returnValue = false;
        LicenseDetector ld = new LicenseDetector();
        switch (LicenseTypeMap.ordinals[ld.getLicenseType().ordinal()]) {
            case 1:
            case 2:
                KeyValidator kv = new KeyValidator();
                returnValue = kv.validate(key, hash);
                break;
            case 3:
                FileValidator fv = new FileValidator();
                returnValue = fv.validate(key);
                break;
            case 4:
            case 5:
                SignatureValidator sv = new SignatureValidator();
                returnValue = sv.validate(key);
                break;
        }
        return returnValue;
    }

    public static boolean verifyLicense(String name) {
        // Checks the name with an empty code argument.
        return verifyKeyWithRetry(name, "");
    }

    /**
     * Tries the name as given, then again with strings[92] prefixed; only when both attempts fail
     * is strings[93] logged through ErrorReporter.log.
     */
    public static boolean verifyKeyWithRetry(String name, String code) {
        boolean returnValue = verifyKey(name, code);
        if (!returnValue) {
            returnValue = verifyKey(strings[92] + name, code);
        }
        if (!returnValue) {
            ErrorReporter.log(20, strings[93]);
        }
        return returnValue;
    }

    /**
     * Builds a status code and returns verifySite && LicenseChecker.handleStatus(code). Codes: 4
     * when verifyKey is set, 1 when the settings file is missing, 2 when its content fails
     * FileUtils.matches for keyPathLen, 3 when it is flagged, 7 when it still needs a check.
     * Content needing no check returns true at once, skipping both verifySite and handleStatus.
     */
    static boolean checkLicenseState(boolean verifyKey, int keyPathLen, boolean verifySite) {
        int returnValue;
        if (verifyKey) {
            returnValue = 4;
        } else if (!FileUtils.exists(findSettingsFile())) {
            returnValue = 1;
        } else {
            String modelXml;
            try {
                // findSettingsFile runs again here, so its log messages appear twice. A read
                // failure is treated as empty content and still goes through the matches check.
                modelXml = FileUtils.readFile(findSettingsFile());
            } catch (Exception e) {
                modelXml = "";
            }
            if (FileUtils.matches(modelXml, keyPathLen)) {
                if (FileUtils.isFlagged(modelXml)) {
                    returnValue = 3;
                } else if (!FileUtils.requiresCheck(modelXml)) {
                    return true;
                } else {
                    returnValue = 7;
                }
            } else {
                returnValue = 2;
            }
        }
        // Because && short-circuits, a false verifySite returns false without calling
        // handleStatus.
        return verifySite && LicenseChecker.handleStatus(returnValue);
    }

    /**
     * Returns 0 only when the system property named by strings[78] equals the empty literal and 1
     * for any other value; an unset property throws NullPointerException at equals.
     */
    public static int getDisplayState() {
        String os = System.getProperty(strings[78]);
        if (os.equals("")) {
            return 0;
        }
        return 1;
    }

    public static boolean isWindows() {
        // Lower-cases the property named by strings[5] and tests it for the prefix strings[6]; an
        // unset property throws NullPointerException.
        return System.getProperty(strings[5]).toLowerCase().
                startsWith(strings[6]);
    }

    /**
     * True only when isWindows holds and the installed look-and-feel class is the platform's
     * system look-and-feel class.
     */
    public static boolean isSystemLookAndFeel() {
        if (isWindows()) {
            String key = UIManager.getSystemLookAndFeelClassName();
            String uiKey = UIManager.getLookAndFeel().
                    getClass().getName();
            return (key.equals(uiKey));
        }
        return false;
    }

    /**
     * Reads up to 80 characters in a single read call from the file named by strings[91] and trims
     * them; an exception while opening or reading returns "".
     */
    static String readLocaleSetting() {
        String localeSetting = strings[91];
        char[] c = new char[80];
        int count;
        try {
            count = new FileReader(localeSetting).read(c);
        } catch (Exception e) {
            return "";
        }
        return new String(c, 0, count).trim();
    }

    /**
     * Sets a system property, then on display state 0 installs the application's look-and-feel and
     * sets the default locale from the tag in the locale file; any other state only raises scale
     * to 1.2. It then fills supportedLocales and, where isWindows holds, sets one more property.
     */
    public static void applyLookAndFeel() {
        System.setProperty(strings[8], strings[9]);
        if (getDisplayState() == 0) {
            try {
                UIManager.setLookAndFeel(Application.getLookAndFeel());
                String tag = readLocaleSetting();
                // Tags must match exactly; an unrecognised or empty tag leaves the default locale
                // unchanged.
                if (tag.compareTo(strings[15]) == 0) {
                    Locale.setDefault(LocaleConstants.BASE_LANGUAGE);
                } else if (tag.compareTo(strings[10]) == 0) {
                    Locale.setDefault(LocaleConstants.FIRST_LANGUAGE);
                } else if (tag.compareTo(strings[14]) == 0) {
                    Locale.setDefault(LocaleConstants.SECOND_LANGUAGE);
                } else if (tag.compareTo(strings[13]) == 0) {
                    Locale.setDefault(LocaleConstants.THIRD_LANGUAGE);
                } else {
                    Locale.setDefault(Locale.getDefault());
                }
            } catch (Exception e) {
                ErrorReporter.logError(e.getMessage());
            }
        } else {
            setScale(1.2f);
        }
        // These run on every call, in either branch, so each call adds all six locales again.
        supportedLocales.add(LocaleConstants.FIRST_LANGUAGE_REGION);
        supportedLocales.add(LocaleConstants.FIRST_LANGUAGE);
        supportedLocales.add(LocaleConstants.FIRST_LANGUAGE_ALT_REGION);
        supportedLocales.add(LocaleConstants.SECOND_LANGUAGE);
        supportedLocales.add(LocaleConstants.SECOND_LANGUAGE_REGION);
        supportedLocales.add(LocaleConstants.THIRD_LANGUAGE);
        if (isWindows()) {
            System.setProperty(strings[12], strings[11]);
        }
    }

    public static boolean isSupportedLocale() {
        return (supportedLocales.contains(Locale.getDefault()));
    }

    /**
     * Starts from the family strings[41] at the size of the UI default under strings[63], then
     * takes the first installed family from a per-script candidate list and registers that one
     * font under many UIManager keys, on c, and as DataSource's font name. Run it after
     * applyLookAndFeel so the locale and the look-and-feel defaults are already set.
     */
    static void applyFonts(Container c) {
        Locale locale = Locale.getDefault();
        Font swingFont = (Font) UIManager.get(strings[63]);
        try {
            font = new Font(strings[41], Font.PLAIN, swingFont.getSize());
        } catch (Exception e) {
            font = new Font(strings[64], Font.PLAIN,
                    swingFont.getSize());
        }
        String[] fontFamilies = GraphicsEnvironment.getLocalGraphicsEnvironment().
                getAvailableFontFamilyNames(Locale.US);
        String[] testFonts;
        if (locale.equals(LocaleConstants.FIRST_SCRIPT) || locale.equals(LocaleConstants.FIRST_SCRIPT_REGION)) {
            testFonts = new String[]{
                strings[41], strings[31], strings[75], strings[39],
            };
        } else if (locale.equals(LocaleConstants.SECOND_SCRIPT) || locale.equals(LocaleConstants.SECOND_SCRIPT_REGION)
                || locale.equals(LocaleConstants.SECOND_SCRIPT_ALT_REGION)) {
            testFonts = new String[]{
                strings[41], strings[61], strings[59], strings[28],
            };
        } else if (locale.equals(LocaleConstants.THIRD_SCRIPT) || locale.equals(LocaleConstants.THIRD_SCRIPT_REGION)) {
            testFonts = new String[]{
                strings[41], strings[53], strings[73], strings[49],
            };
        } else if (locale.equals(LocaleConstants.FOURTH_SCRIPT) || locale.equals(LocaleConstants.FOURTH_SCRIPT_REGION)) {
            testFonts = new String[]{
                strings[41], strings[76], strings[54], strings[51],
            };
        } else {
            testFonts = new String[]{
                strings[41], strings[64]
            };
        }
        // List order decides the result; strings[41] comes first in every list, so it is picked
        // whenever it is installed. If no candidate is installed, the font from the step above is
        // kept.
        for (String testFont : testFonts) {
            if (TextUtil.indexOf(fontFamilies, testFont) > - 1) {
                font = new Font(testFont, Font.PLAIN, swingFont.getSize());
                break;
            }
        }
        // Every key gets the same Font object, so all these components share one family and size.
        UIManager.put(strings[32],
                font);
        UIManager.put(strings[35],
                font);
        UIManager.put(strings[29],
                font);
        UIManager.put(strings[63],
                font);
        UIManager.put(strings[45],
                font);
        UIManager.put(strings[77],
                font);
        UIManager.put(strings[55],
                font);
        UIManager.put(strings[62],
                font);
        UIManager.put(strings[74],
                font);
        UIManager.put(strings[26],
                font);
        UIManager.put(strings[67],
                font);
        UIManager.put(strings[30],
                font);
        UIManager.put(strings[25],
                font);
        UIManager.put(strings[44],
                font);
        UIManager.put(strings[66],
                font);
        UIManager.put(strings[37],
                font);
        UIManager.put(strings[65],
                font);
        UIManager.put(strings[57],
                font);
        UIManager.put(strings[56],
                font);
        UIManager.put(strings[46],
                font);
        UIManager.put(strings[36],
                font);
        UIManager.put(strings[40],
                font);
        UIManager.put(strings[52],
                font);
        UIManager.put(strings[70],
                font);
        UIManager.put(strings[38],
                font);
        UIManager.put(strings[69],
                font);
        UIManager.put(strings[48],
                font);
        UIManager.put(strings[68],
                font);
        UIManager.put(strings[34],
                font);
        UIManager.put(strings[43],
                font);
        UIManager.put(strings[33],
                font);
        UIManager.put(strings[47],
                font);
        UIManager.put(strings[58],
                font);
        UIManager.put(strings[72],
                font);
        UIManager.put(strings[71],
                font);
        UIManager.put(strings[42],
                font);
        UIManager.put(strings[60],
                font);
        UIManager.put(strings[50],
                font);
        UIManager.put(strings[27],
                font);
        // Only c gets the font directly; other components take it from the UIManager entries
        // above.
        c.setFont(font);
        DataSource.setFontName(font.getName());
    }

    public static Font getFont() {
        return font;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    /**
     * Shows strings[3] when enabling and strings[2] when disabling.
     */
    public static void setDebugMode(boolean value) {
        debugMode = value;
        ErrorReporter.showMessage(10,
                value ? strings[3] : strings[2]);
    }

    /**
     * Passing null options gives the standard Yes and No buttons; YES_OPTION and OK_OPTION share
     * the value 0, so choosing Yes returns true, and choosing No or closing the dialog returns
     * false.
     */
    public static boolean showConfirmDialog(String entity, String title) {
        return JOptionPane.showOptionDialog(Application.instance, entity, title,
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
                null, null, null) == JOptionPane.OK_OPTION;
    }

    public static Image getIconImage() {
        // The icon file is the data directory joined with strings[7].
        ImageIcon icon = new ImageIcon(getDataDirectory() + strings[7]);
        return icon.getImage();
    }

    // First stage of decoding the string table: single-character values get their char masked
    private static char[] decryptChars(String source) {
        char[] charArray = source.toCharArray();
        int length;
        do {
            length = charArray.length;
            if (length >= 2)
                return charArray;
        } while (length == 0);
        // The same array is returned, and decryptString then masks it again in place with its own
        // key for position 0.
        charArray[0] = (char) (charArray[0] ^ 91);
        return charArray;
    }

    // Second stage: every char is masked with a five-value rotating key
    private static String decryptString(char[] inputArray) {
        // buffer aliases the input array, so the caller's array is overwritten with the decoded
        // characters.
        char[] buffer = inputArray;
        int destLen = inputArray.length;
        int i = 0;
        do {
            char current = buffer[i];
            int key;
            // Keys by position modulo 5: 101, 37, 71, 92, and 91 for remainder 4; position 7 gives
            // 7 % 5 = 2 and uses 71. XOR undoes itself, so applying the same key again restores
            // the original character.
            switch (i % 5) {
                default:
                    key = 91;
                    break;
                case 0:
                    key = 101;
                    break;
                case 1:
                    key = 37;
                    break;
                case 2:
                    key = 71;
                    break;
                case 3:
                    key = 92;
                    break;
            }
            buffer[i] = (char) (key ^ current);
            i++;
        } while (i < destLen);
        // Interning makes equal table entries share one String instance.
        return (new String(buffer)).intern();
    }
}
