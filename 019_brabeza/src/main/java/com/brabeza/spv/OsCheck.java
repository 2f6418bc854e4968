/*
 * Static helpers for a Swing desktop application: they build file paths under the application base
 * directory and a folder derived from a system property, set the look and feel, default locale and
 * UI fonts at startup, export the current document through a save dialog, open URLs, and check a
 * license file. Every text constant comes from the strings table, filled at class load by passing
 * each literal through scrambleChars and then unscramble, and the other methods reach those
 * constants only by fixed index. Static state (scale factor, current font, supported locales,
 * disabled indices, override and verbose flags) is written by initLookAndFeel, applyFonts,
 * loadFrom and setVerboseMode and read back by the getters. isSupportedLocale gives a useful
 * answer only after initLookAndFeel has filled the locale list. applyFonts takes its base size
 * from UIManager, so it reflects whichever look and feel is installed when it runs.
 */
package com.brabeza.spv;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import net.roydesign.mac.MRJAdapter;

import com.brabeza.LocaleSource;
import com.brabeza.SaveException;
import com.brabeza.annotationui.AppContext;
import com.brabeza.annotationui.SettingsStore;

public class OsCheck implements LocaleSourceLoader {

    public static final Color backgroundColor = Color.lightGray;
    public static final Color accentColor = Color.blue;
    /**
     * Stays null until applyFonts runs, so getCurrentFont returns null before that call.
     */
    private static Font currentFont = null;
    /**
     * Multiplier used by scaleValue; initLookAndFeel raises it to 1.2 when getPlatformCode is not
     * 0, and otherwise it stays at 1.0.
     */
    private static float scaleFactor = 1.0f;

    /**
     * Holds an unscrambled prefix followed by the separator from LocalizedStrings.systemProperty;
     * getLocalizedHelpPath inserts it between the property value and the locale suffix.
     */
    private static final String baseFolderName = unscramble(scrambleChars("")) + LocalizedStrings.systemProperty;
    /**
     * Filled only by initLookAndFeel, which appends six locales on each call; a Vector keeps
     * repeated entries, which does not change the result of contains.
     */
    private static Vector<Locale> supportedLocales = new Vector<>();
    /**
     * Indices that isIndexAllowed rejects; loadFrom replaces this list with the one the loaded
     * source returns.
     */
    private static ArrayList<Integer> disabledIndices = new ArrayList<>();
    private static boolean overridden = false;
    private static boolean verboseMode = false;

    /**
     * Constant table whose position is the only key: methods below use fixed indices up to 87, so
     * inserting or removing an entry shifts every later lookup.
     */
    private static final String[] strings = {unscramble(scrambleChars("")),
            unscramble(scrambleChars("")), unscramble(scrambleChars("")),
            unscramble(scrambleChars("")), unscramble(scrambleChars("")),
            unscramble(scrambleChars("")), unscramble(scrambleChars("")),
            unscramble(scrambleChars("")), unscramble(scrambleChars("")),
            unscramble(scrambleChars("")), unscramble(scrambleChars("")),
            unscramble(scrambleChars("")), unscramble(scrambleChars("")),
            unscramble(scrambleChars("")), unscramble(scrambleChars("")),
            unscramble(scrambleChars("")), unscramble(scrambleChars("")),
            unscramble(scrambleChars("")), unscramble(scrambleChars("")),
            unscramble(scrambleChars("")), unscramble(scrambleChars("")),
            unscramble(scrambleChars("")), unscramble(scrambleChars("")),
            unscramble(scrambleChars("")), unscramble(scrambleChars("")),
            unscramble(scrambleChars("")), unscramble(scrambleChars("")),
            unscramble(scrambleChars("")), unscramble(scrambleChars("")),
            unscramble(scrambleChars("")), unscramble(scrambleChars("")),
            unscramble(scrambleChars("")), unscramble(scrambleChars("")),
            unscramble(scrambleChars("")), unscramble(scrambleChars("")),
            unscramble(scrambleChars("")), unscramble(scrambleChars("")),
            unscramble(scrambleChars("")), unscramble(scrambleChars("")),
            unscramble(scrambleChars("")), unscramble(scrambleChars("")),
            unscramble(scrambleChars("")), unscramble(scrambleChars("")),
            unscramble(scrambleChars("")), unscramble(scrambleChars("")),
            unscramble(scrambleChars("")), unscramble(scrambleChars("")),
            unscramble(scrambleChars("")), unscramble(scrambleChars("")),
            unscramble(scrambleChars("")), unscramble(scrambleChars("")),
            unscramble(scrambleChars("")), unscramble(scrambleChars("")),
            unscramble(scrambleChars("")), unscramble(scrambleChars("")),
            unscramble(scrambleChars("")), unscramble(scrambleChars("")),
            unscramble(scrambleChars("")), unscramble(scrambleChars("")),
            unscramble(scrambleChars("")), unscramble(scrambleChars("")),
            unscramble(scrambleChars("")), unscramble(scrambleChars("")),
            unscramble(scrambleChars("")), unscramble(scrambleChars("")),
            unscramble(scrambleChars("")), unscramble(scrambleChars("")),
            unscramble(scrambleChars("")), unscramble(scrambleChars("")),
            unscramble(scrambleChars("")), unscramble(scrambleChars("")),
            unscramble(scrambleChars("")), unscramble(scrambleChars("")),
            unscramble(scrambleChars("")), unscramble(scrambleChars("")),
            unscramble(scrambleChars("")), unscramble(scrambleChars("")),
            unscramble(scrambleChars("")), unscramble(scrambleChars("")),
            unscramble(scrambleChars("")), unscramble(scrambleChars("")),
            unscramble(scrambleChars("")), unscramble(scrambleChars("")),
            unscramble(scrambleChars("")), unscramble(scrambleChars("")),
            unscramble(scrambleChars("")), unscramble(scrambleChars("")),
            unscramble(scrambleChars(""))
    };

    public static float getScaleFactor() {
        return scaleFactor;
    }

    /**
     * The only caller shown is initLookAndFeel, which sets 1.2 on platform code 1.
     */
    protected static void setScaleFactor(float newScaleFactor) {
        scaleFactor = newScaleFactor;
    }

    /**
     * Example: with the factor at 1.2, scaleValue(10) gives 12; at the default 1.0 it returns its
     * input unchanged.
     */
    public static float scaleValue(float num) {
        return scaleFactor * num;
    }

    /**
     * Cuts at the last separator; if the separator were "/", "a/b/c.txt" gives "a/b/" with
     * hasTrailingSeparator set and "a/b" without. With no separator, lastIndexOf gives -1,
     * substring throws, and the catch returns "", as it also does for a null path.
     */
    public static String parentPath(String path, boolean hasTrailingSeparator) {
        try {
            int fileNameDivider = path.lastIndexOf(LocalizedStrings.systemProperty);
            return path.substring(0, fileNameDivider) +
                    ((hasTrailingSeparator) ? LocalizedStrings.systemProperty : "");
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String fileName(String filePathName) {
        int fileNameDivider = filePathName.lastIndexOf(LocalizedStrings.systemProperty);
        // Without a separator there is no name part, so the method returns "".
        if (fileNameDivider > -1) {
            // The pre-increment moves past the separator, so the name starts at the character
            // after it.
            String fileName = filePathName.substring(++fileNameDivider, filePathName.length());
            while (fileName.endsWith("")) {
                fileName = fileName.substring(0, fileName.length() - 1);
            }
            return fileName;
        }
        return "";
    }

    /**
     * The action command is the label itself, so one listener shared by several buttons can tell
     * them apart through getActionCommand.
     */
    public static JButton createButton(String label, ActionListener listener) {
        JButton button = new JButton(label);
        button.setActionCommand(label);
        button.addActionListener(listener);
        return button;
    }

    /**
     * Rigid areas keep a fixed gap in Box layouts; the default gap is 5 pixels wide, and
     * defaultVerticalSpacer gives 10 pixels of height.
     */
    public static Component defaultHorizontalSpacer() {
        return horizontalSpacer(5);
    }

    public static Component horizontalSpacer(int widthInPixels) {
        return Box.createRigidArea(new Dimension(widthInPixels, 0));
    }

    public static Component defaultVerticalSpacer() {
        return verticalSpacer(10);
    }

    public static Component verticalSpacer(int heightInPixels) {
        return Box.createRigidArea(new Dimension(0, heightInPixels));
    }

    /**
     * No separator is inserted between the base directory and the table entry, so any separator
     * has to come from the entry itself; getSecondaryDataPath and loadIcon build on this result.
     */
    public static String getDataDirectory() {
        return AppContext.getBaseDirectory() + strings[65];
    }

    public static String getSecondaryDataPath() {
        return getDataDirectory() + strings[84];
    }

    /**
     * Root for the settings file and for the fallback data file used by getDefaultDataFilePath.
     */
    public static String getRootDirectory() {
        return AppContext.getBaseDirectory() + strings[83];
    }

    /**
     * Builds strings[6] + property value + optional separator + baseFolderName + locale suffix +
     * separator + strings[1] + separator. The suffix is chosen by the default locale in three
     * groups and falls back to strings[2]. The property named by strings[3] is expected to be set,
     * since its value is tested with endsWith.
     */
    public static String getLocalizedHelpPath() {
        String userName = System.getProperty(strings[3]);
        String suffix = strings[2];
        Locale currentLocale = Locale.getDefault();
        if (currentLocale.equals(Locales.FIRST_LOCALE_MAIN) ||
                currentLocale.equals(Locales.FIRST_LOCALE_ALT) ||
                currentLocale.equals(Locales.FIRST_LOCALE_OTHER)) {
            suffix = strings[0];
        } else if (currentLocale.equals(Locales.SECOND_LOCALE_MAIN) ||
                currentLocale.equals(Locales.SECOND_LOCALE_ALT)) {
            suffix = strings[5];
        } else if (currentLocale.equals(Locales.THIRD_LOCALE_MAIN)) {
            suffix = strings[4];
        }
        String basePath = "";
        // A separator is added only when the property value lacks one at its end, which avoids a
        // doubled separator before baseFolderName.
        if (!userName.endsWith(LocalizedStrings.systemProperty)) {
            basePath = LocalizedStrings.systemProperty;
        }
        basePath += baseFolderName;

        return strings[6] + userName + basePath + suffix +
                LocalizedStrings.systemProperty + strings[1] + LocalizedStrings.systemProperty;
    }

    /**
     * Looks first for the file named by strings[82] under the SettingsStore data directory, then
     * under the root directory. Each call shows at least one dialog, and checkLicense can call it
     * twice in one check.
     */
    public static String getDefaultDataFilePath() {
        File userDataFile = new File(
                SettingsStore.getDataDirectory() + strings[82]
        );
        if (userDataFile.exists()) {
            Dialogs.showInfo(strings[79]);
            return userDataFile.getPath();
        } else {
            String defaultUserDataFilePath = getRootDirectory() +
                    strings[82];
            if (!new File(defaultUserDataFilePath).exists()) {
                Dialogs.showError(strings[81] +
                        defaultUserDataFilePath);
                // Outside stealth mode the missing root path is returned right after the error. In
                // stealth mode the info dialog is also shown, but the returned path is the same.
                if (!LocalizedStrings.stealthMode) {
                    return defaultUserDataFilePath;
                }
            }
            Dialogs.showInfo(strings[80]);
            return defaultUserDataFilePath;
        }
    }

    public static String getSettingsPath() {
        return getRootDirectory() + strings[68];
    }

    /**
     * Opening and closing a reader is the whole test; any exception, from a missing file, a read
     * error or a failed close, makes the answer false.
     */
    public static boolean settingsFileReadable() {
        try {
            new FileReader(getSettingsPath()).close();
            return true;
        } catch (Exception ignored) {
        }
        return false;
    }

    /**
     * The int is boxed to an Integer, so contains compares by value rather than by list position.
     */
    public static boolean isIndexAllowed(int entryIndex) {
        return !disabledIndices.contains(entryIndex);
    }

    public static boolean isOverridden() {
        return overridden;
    }

    /**
     * Resets to the defaults first, so a null source leaves no index disabled and the override
     * flag false.
     */
    public void loadFrom(LocaleSource source) {
        disabledIndices.clear();
        overridden = false;
        if (source != null) {
            disabledIndices = source.getDisabledIndices();
            overridden = source.isOverridden();
        }
    }

    /**
     * The chooser opens in the folder last stored under setting strings[71]. The chosen path is
     * stored back before any save, so it is remembered even when stealth mode skips saving or the
     * save fails.
     */
    public static void exportToFile() {
        JFileChooser saveDialog = new JFileChooser();
        ExtensionFilter xmlFilter = new SaveFilter();
        String lastSavePath = SettingsStore.getSetting(strings[71]);
        if (lastSavePath != null && lastSavePath.length() > 0) {
            saveDialog.setCurrentDirectory(new File(lastSavePath));
        }
        saveDialog.setFileFilter(xmlFilter);
        if (saveDialog.showSaveDialog(null) ==
                JFileChooser.APPROVE_OPTION) {
            String saveToPath = saveDialog.getSelectedFile()
                    .getAbsolutePath();
            SettingsStore.putSetting(strings[71],
                    saveDialog.getSelectedFile().getPath());

            if (!LocalizedStrings.stealthMode) {
                // When the filter does not accept the name, its extension is appended, so "report"
                // is saved as "report" plus that extension; the stored setting keeps the name
                // without it.
                if (!xmlFilter.accepts(saveToPath)) {
                    saveToPath += xmlFilter.getExtension();
                }
                // Nothing is written when no document is loaded.
                if (AppContext.getDocument() != null) {
                    AppContext.prepareDocument();
                    try {
                        AppContext.prepareDocument();
                        AppContext.getDocument().save(saveToPath);
                        Dialogs.showDone(
                                LocalizedStrings.getLocalized(strings[70])
                                        + saveToPath
                        );
                    } catch (SaveException ignored) {
                        // A SaveException is reported through message code 30 instead of being
                        // thrown to the caller.
                        Dialogs.showMessage(30,
                                LocalizedStrings.getLocalized(strings[69])
                        );
                    }
                    // Runs after both the success and the failure branch, so the document is
                    // marked dirty either way.
                    AppContext.setDirty(true);
                }
            }
        }
    }

    /**
     * Copies the string one character at a time and replaces each space with strings[87]. For "a
     * b" the result is "a", the replacement, then "b"; in stealth mode the space follows the
     * replacement, giving "a", the replacement, " b".
     */
    public static String encodeSpaces(String source) {
        boolean stealthMode = LocalizedStrings.stealthMode;
        StringBuffer encodedSource = new StringBuffer();
        for (int i = 0, max = source.length(); i < max; i++) {
            char nextChar = source.charAt(i);
            if (nextChar == ' ') {
                encodedSource.append(strings[87]);
                if (stealthMode) {
                    // append character unchanged
                    encodedSource.append(nextChar);
                }
            } else {
                encodedSource.append(nextChar);
            }
        }
        return encodedSource.toString();
    }

    /**
     * The platform is chosen by isMacOs: MRJAdapter on that platform and BrowserLauncher
     * otherwise. On an IOException the stack trace is printed and both a warning and an error with
     * the exception message are shown.
     */
    public static boolean openInBrowser(String url) {
        if (isMacOs()) {
            try {
                MRJAdapter.openURL(url);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                Dialogs.showWarning(
                        20,
                        strings[85]);
                Dialogs.showError(LocalizedStrings.getLocalized(strings[85]) +
                        strings[86] + e.getMessage());
                return true;
            }
        }
        try {
            BrowserLauncher.openURL(url);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            Dialogs.showWarning(
                    20,
                    strings[85]);
            Dialogs.showError(LocalizedStrings.getLocalized(strings[85]) +
                    strings[86] + e.getMessage());
            // On the non-macOS branch, a launch failure returns false after the dialogs.
            return false;
        }
    }

    /**
     * Returns true without any dialog only when the license data matches userCode and is neither
     * expired nor invalid. Each other outcome maps to its own LicenseDialogs option (4 skipped, 1
     * no file, 3 expired, 7 invalid, 2 mismatch). Because of the short-circuit &&, that dialog is
     * shown only when debugMode is set, and otherwise false comes back at once.
     */
    static boolean checkLicense(boolean omitLicenseCheck, int userCode, boolean debugMode) {
        if (omitLicenseCheck) {
            return debugMode && LicenseDialogs.showOption(4);
        }
        if (!LicenseFile.exists(OsCheck.getDefaultDataFilePath())) {
            return debugMode && LicenseDialogs.showOption(1);
        }
        String licenseData = null;
        try {
            licenseData = LicenseFile.read(
                    OsCheck.getDefaultDataFilePath()
            );
        } catch (Exception ignored) {
            // A read failure is not reported on its own; the empty data goes on to the match test.
            licenseData = "";
        }
        boolean licenseMatchesKey =
                LicenseFile.matches(licenseData, userCode);
        if (licenseMatchesKey) {
            // Expiry is tested before invalidity, so data that is both gets option 3.
            if (LicenseFile.isExpired(licenseData)) {
                return debugMode && LicenseDialogs.showOption(3);
            } else if (LicenseFile.isInvalid(licenseData)) {
                return debugMode && LicenseDialogs.showOption(7);
            }
            return true;
        }
        return debugMode && LicenseDialogs.showOption(2);
    }

    /**
     * Returns 0 when the property named by strings[64] has an empty value and 1 otherwise;
     * initLookAndFeel branches on this code, and the property must exist because equals is called
     * on its value.
     */
    public static int getPlatformCode() {
        if (System.getProperty(strings[64]).equals("")) {
            return 0;
        }
        return 1;
    }

    /**
     * Lowercases the property named by strings[66] before the prefix test, so the comparison
     * ignores case.
     */
    public static boolean isMacOs() {
        String os = System.getProperty(strings[66]).toLowerCase();
        return os.startsWith(strings[67]);
    }

    /**
     * Requires both isMacOs and the installed look and feel class having the same name as the
     * system look and feel class.
     */
    public static boolean isSystemLookAndFeel() {
        return isMacOs() && UIManager.getSystemLookAndFeelClassName().equals(
                UIManager.getLookAndFeel().getClass().getName()
        );
    }

    /**
     * Makes a single read of at most 80 characters from the file named by strings[62] and trims
     * the result; any exception while opening or reading yields "".
     */
    static String readFirstLine() {
        char[] bufferArray = new char[80];
        int bytesRead;

        try {
            bytesRead = new FileReader(strings[62]).read(bufferArray);
        } catch (Exception e) {
            return "";
        }

        return new String(bufferArray, 0, bytesRead).trim();
    }

    /**
     * System property strings[76] is set before anything else. On platform code 0 the AppContext
     * look and feel is installed and the default locale is picked by matching readFirstLine
     * against three table entries. An exception in that block is shown in an error dialog, and the
     * locale registration below still runs. Other platforms only get the 1.2 scale factor.
     */
    static void initLookAndFeel() {
        System.setProperty(strings[76], strings[78]);
        if (getPlatformCode() == 0) {
            try {
                UIManager.setLookAndFeel(AppContext.getLookAndFeelName());
                String dialogLanguage = readFirstLine();
                if (dialogLanguage.compareTo(strings[75]) == 0) {
                    Locale.setDefault(Locales.FIRST_LOCALE_MAIN);
                } else if (dialogLanguage.compareTo(strings[74]) == 0) {
                    Locale.setDefault(Locales.SECOND_LOCALE_MAIN);
                } else if (dialogLanguage.compareTo(strings[77]) == 0) {
                    Locale.setDefault(Locales.THIRD_LOCALE_MAIN);
                } else {
                    Locale.setDefault(Locale.getDefault());
                }
            } catch (Exception e) {
                Dialogs.showError(e.getMessage());
            }
        } else {
            setScaleFactor(1.2f);
        }
        supportedLocales.add(Locales.FIRST_LOCALE_ALT);
        supportedLocales.add(Locales.FIRST_LOCALE_MAIN);
        supportedLocales.add(Locales.FIRST_LOCALE_OTHER);
        supportedLocales.add(Locales.SECOND_LOCALE_MAIN);
        supportedLocales.add(Locales.SECOND_LOCALE_ALT);
        supportedLocales.add(Locales.THIRD_LOCALE_MAIN);
        // The extra system property is set only when isMacOs holds.
        if (isMacOs()) {
            System.setProperty(strings[73], strings[72]);
        }
    }

    public static boolean isSupportedLocale() {
        return supportedLocales.contains(Locale.getDefault());
    }

    /**
     * Starts from family strings[16] at the size of the UIManager font under strings[19], with
     * strings[48] as the family if that construction throws. It then picks a candidate list for
     * the default locale and takes the first installed family in it. If no candidate is installed,
     * the font built at the start is kept.
     */
    static void applyFonts(AppContext window) {
        Locale appLocale = Locale.getDefault();

        Font defaultFont = (Font) UIManager.get(strings[19]);
        try {
            currentFont = new Font(strings[16], Font.PLAIN,
                    defaultFont.getSize());
        } catch (Exception x) {
            currentFont = new Font(strings[48], Font.PLAIN,
                    defaultFont.getSize());
        }

        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();

        // Family names are requested for Locale.US, so the candidate entries are compared against
        // those names rather than localized ones.
        String[] fontFamilies = ge.getAvailableFontFamilyNames(Locale.US);

        String[] fontList;

        // Each locale group lists strings[16] first, so that family wins whenever it is installed;
        // the final else list covers any locale outside the four groups.
        if (appLocale.equals(Locales.FONT_GROUP_ONE_MAIN) ||
                appLocale.equals(Locales.FONT_GROUP_ONE_ALT)) {
            fontList = new String[]{
                    strings[16],
                    strings[41],
                    strings[17],
                    strings[44]
            };
        } else if (appLocale.equals(Locales.FONT_GROUP_TWO_MAIN) ||
                appLocale.equals(Locales.FONT_GROUP_TWO_ALT) ||
                appLocale.equals(Locales.FONT_GROUP_TWO_OTHER)) {
            fontList = new String[]{
                    strings[16],
                    strings[49],
                    strings[61],
                    strings[50]
            };
        } else if (appLocale.equals(Locales.FONT_GROUP_THREE_MAIN) ||
                appLocale.equals(Locales.FONT_GROUP_THREE_ALT)) {
            fontList = new String[]{
                    strings[16],
                    strings[21],
                    strings[33],
                    strings[20]
            };
        } else if (appLocale.equals(Locales.FONT_GROUP_FOUR_MAIN) ||
                appLocale.equals(Locales.FONT_GROUP_FOUR_ALT)) {
            fontList = new String[]{
                    strings[16],
                    strings[60],
                    strings[24],
                    strings[29]
            };
        } else {
            fontList = new String[]{
                    strings[16],
                    strings[48]
            };
        }
        // the first installed family from the list wins
        for (String aFontList : fontList) {
            // A return value above -1 counts as found, and break keeps the earliest match in list
            // order.
            if (LocalizedStrings.indexOfString(fontFamilies, aFontList) > -1) {
                currentFont = new Font(
                        aFontList, Font.PLAIN,
                        defaultFont.getSize()
                );
                break;
            }
        }
        // The font is registered under each UI default key so Swing components created after this
        // call pick it up; the window gets it directly below.
        UIManager.put(strings[31], currentFont);
        UIManager.put(strings[46], currentFont);
        UIManager.put(strings[52], currentFont);
        UIManager.put(strings[19], currentFont);
        UIManager.put(strings[43], currentFont);
        UIManager.put(strings[38], currentFont);
        UIManager.put(strings[59], currentFont);
        UIManager.put(strings[42], currentFont);
        UIManager.put(strings[30], currentFont);
        UIManager.put(strings[28], currentFont);
        UIManager.put(strings[18], currentFont);
        UIManager.put(strings[37], currentFont);
        UIManager.put(strings[32], currentFont);
        UIManager.put(strings[45], currentFont);
        UIManager.put(strings[10], currentFont);
        UIManager.put(strings[58], currentFont);
        UIManager.put(strings[13], currentFont);
        UIManager.put(strings[35], currentFont);
        UIManager.put(strings[57], currentFont);
        UIManager.put(strings[54], currentFont);
        UIManager.put(strings[36], currentFont);
        UIManager.put(strings[23], currentFont);
        UIManager.put(strings[15], currentFont);
        UIManager.put(strings[22], currentFont);
        UIManager.put(strings[12], currentFont);
        UIManager.put(strings[40], currentFont);
        UIManager.put(strings[25], currentFont);
        UIManager.put(strings[11], currentFont);
        UIManager.put(strings[14], currentFont);
        UIManager.put(strings[56], currentFont);
        UIManager.put(strings[47], currentFont);
        UIManager.put(strings[9], currentFont);
        UIManager.put(strings[27], currentFont);
        UIManager.put(strings[26], currentFont);
        UIManager.put(strings[51], currentFont);
        UIManager.put(strings[53], currentFont);
        UIManager.put(strings[39], currentFont);
        UIManager.put(strings[34], currentFont);
        UIManager.put(strings[55], currentFont);

        window.setFont(currentFont);
        currentFont = currentFont;
        // Passes on only the family name, not the size or style.
        LocaleSource.applyFontName(currentFont.getName());
    }

    public static Font getCurrentFont() {
        return currentFont;
    }

    public static boolean isVerboseMode() {
        return verboseMode;
    }

    /**
     * A message with code 10 is shown on every call, even when the flag does not change.
     */
    public static void setVerboseMode(boolean turnOn) {
        verboseMode = turnOn;
        Dialogs.showMessage(10, turnOn ? strings[7]
                : strings[8]);
    }

    /**
     * Null options give the standard Yes and No buttons, and closing the dialog counts as No,
     * since only YES_OPTION yields true.
     */
    public static boolean confirmDialog(String message, String title) {
        return JOptionPane.showOptionDialog(AppContext.rootComponent,
                message,
                title,
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
                null, null) == JOptionPane.YES_OPTION;
    }

    /**
     * The image path is the data directory joined with strings[63], with no separator added.
     */
    public static Image loadIcon() {
        return new ImageIcon(
                getDataDirectory() + strings[63]
        ).getImage();
    }

    /**
     * A one-character input has its character XORed with 0x66 in the array from toCharArray;
     * inputs of any other length come back unchanged.
     */
    private static char[] scrambleChars(String stringToScramble) {
        char[] chars = stringToScramble.toCharArray();
        if (chars.length < 2) {
            if (chars.length != 0)
                chars[0] = (char) (chars[0] ^ 0x66);
            return chars;
        }
        return chars;
    }

    /**
     * Works in place on the given array: each character is XORed with a mask chosen by its
     * position modulo 5, so index 7 (7 % 5 = 2) uses 0x2a, and positions 4, 9 and so on keep 0x66.
     * The result is interned, so equal outputs share one String instance.
     */
    private static String unscramble(char[] chars) {
        for (int i = 0, max = chars.length; i < max; i++) {
            int mask = 0x66;
            switch (i % 5) {
                case 0:
                    mask = 0x43;
                    break;
                case 1:
                    mask = 0x4c;
                    break;
                case 2:
                    mask = 0x2a;
                    break;
                case 3:
                    mask = 0x4d;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }
}
