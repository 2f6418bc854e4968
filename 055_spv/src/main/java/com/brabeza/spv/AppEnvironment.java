/*
 * Static helpers for a Swing desktop application: UI scaling and spacer components, building paths
 * from the application folder, exporting the current project, opening a URL, choosing the look and
 * feel, locale and fonts at startup, and checking the data file before use. Nearly every literal
 * comes from stringTable, which is built once when the class is initialized, so callers see only
 * the results. The class holds shared static state: the scale factor, the chosen font, the
 * supported-locale list, the hidden indices and the restricted and prompt flags. Call
 * initLookAndFeel before isSupportedLocale, which sees an empty list until then, and applyFonts
 * before getFont, which returns null until then.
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
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import com.brabeza.AppSettings;
import com.brabeza.SaveException;

/**
 * loadFromSettings is the only instance method and the only SettingsLoader entry point; it writes
 * static fields, so every instance shares the same hidden-index and restricted state.
 */
public class AppEnvironment implements SettingsLoader {

    public static final Color lightGrayColor = Color.lightGray;
    public static final Color blueColor = Color.blue;
    /**
     * Stays null until applyFonts runs.
     */
    private static Font currentFont = null;
    /**
     * Multiplier used by scaleValue; 1.0 by default, and initLookAndFeel sets it to 1.2 when the
     * launch mode is not 0.
     */
    private static float scaleFactor = 1.0f;
    /**
     * Already ends in a separator, so buildRuntimePath adds the locale segment straight after it.
     */
    private static final String dataFolderName = decodeString(toXorChars("")) + StringDecoder.PATH_SEPARATOR;
    /**
     * Filled by initLookAndFeel; each call appends all six locales again, which adds duplicates
     * but does not change what contains returns.
     */
    private static Vector<Locale> supportedLocales = new Vector<Locale>();
    /**
     * loadFromSettings replaces this reference with whatever list the settings object returns.
     */
    private static ArrayList<Integer> hiddenIndices = new ArrayList<Integer>();
    private static boolean restrictedFlag = false;
    private static boolean promptsEnabled = false;
    /**
     * Indexed by number throughout the class, up to index 99, and decoded once during class
     * initialization in declaration order.
     */
    private static final String[] stringTable = {
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars(""))
    };

    public AppEnvironment() {
    }

    /**
     * Read by callers that size components themselves rather than through scaleValue.
     */
    public static float getScale() {
        return scaleFactor;
    }

    /**
     * Only initLookAndFeel calls this, with 1.2 when the launch mode is not 0.
     */
    protected static void setScale(float scale) {
        scaleFactor = scale;
    }

    public static float scaleValue(float v) {
        // With the 1.2 scale, 10 becomes 12.0, which createVerticalSpacer casts to a 12-pixel gap.
        return v * scaleFactor;
    }

    /**
     * Returns everything before the last separator, adding the separator back when appendSeparator
     * is true.
     */
    public static String truncatePath(String term, boolean appendSeparator) {
        try {
            // When there is no separator this is -1, substring then throws, and the catch returns
            // an empty result; a null term is caught the same way.
            int separator = term.lastIndexOf(StringDecoder.PATH_SEPARATOR);
            return term.substring(0, separator) + ((appendSeparator) ? StringDecoder.PATH_SEPARATOR : "");
        } catch (Exception e) {
            return "";
        }
    }

    public static String extractName(String term) {
        // Unlike truncatePath nothing is caught here, so a null term throws NullPointerException.
        int pos = term.lastIndexOf(StringDecoder.PATH_SEPARATOR);
        String name;

        if (pos > -1) {
            name = term.substring(pos + 1, term.length());

            while (name.endsWith("")) {
                name = name.substring(0, name.length() - 1);
            }

            return name;
        } else {
            // A term without any separator gives an empty name rather than the whole term.
            return "";
        }
    }

    public static JButton createButton(String name, ActionListener aListener) {
        JButton button = new JButton(name);
        // The action command is the label, so a listener shared by several buttons can tell them
        // apart by getActionCommand.
        button.setActionCommand(name);
        button.addActionListener(aListener);
        return button;
    }

    public static Component createHorizontalSpacer() {
        // The horizontal spacer is a fixed 5 pixels and is not scaled, unlike the vertical spacer.
        return createHorizontalGap(5);
    }

    public static Component createHorizontalGap(int value) {
        return Box.createRigidArea(new Dimension(value, 0));
    }

    public static Component createVerticalSpacer() {
        // Goes through scaleValue, so the gap grows with the scale factor, and the int cast
        // truncates any fraction.
        return createVerticalGap((int) scaleValue(10));
    }

    public static Component createVerticalGap(int value) {
        return Box.createRigidArea(new Dimension(0, value));
    }

    public static String getDataDirectory() {
        // Relative to the application folder; getConfigDirectory and getAppIcon build on this
        // result.
        return SPVFrame.getApplicationFolder() + stringTable[10];
    }

    public static String getConfigDirectory() {
        return getDataDirectory() + stringTable[6];
    }

    public static String getBaseDirectory() {
        return SPVFrame.getApplicationFolder() + stringTable[0];
    }

    public static String buildRuntimePath() {
        // If this property is unset the endsWith call below throws NullPointerException, which the
        // method does not catch.
        String validRunPath = System.getProperty(stringTable[29]);
        String locale = stringTable[30];

        // Picks the locale segment from the default locale's group; a locale in no group keeps the
        // entry set just above.
        if (Locale.getDefault().equals(LocaleConstants.FIRST_DOCS_GROUP_LOCALE)
                || Locale.getDefault().equals(LocaleConstants.FIRST_DOCS_GROUP_ALT_LOCALE)
                || Locale.getDefault().equals(LocaleConstants.FIRST_DOCS_GROUP_EXTRA_LOCALE)) {
            locale = stringTable[33];
        } else if (Locale.getDefault().equals(LocaleConstants.SECOND_DOCS_GROUP_LOCALE)
                || Locale.getDefault().equals(LocaleConstants.SECOND_DOCS_GROUP_ALT_LOCALE)
                ) {
            locale = stringTable[32];
        } else if (Locale.getDefault().equals(LocaleConstants.THIRD_DOCS_GROUP_LOCALE)) {
            locale = stringTable[28];
        }

        return stringTable[31]
                + validRunPath
                + (validRunPath.endsWith(StringDecoder.PATH_SEPARATOR) ? "" : StringDecoder.PATH_SEPARATOR)
                + dataFolderName
                + locale
                + StringDecoder.PATH_SEPARATOR
                + stringTable[27]
                + StringDecoder.PATH_SEPARATOR;
    }

    public static String getDataFilePath() {
        // A copy in the settings directory takes precedence over the one in the base directory.
        if (new File(SettingStore.getSettingsDir() + stringTable[36]).exists()) {
            return new File(SettingStore.getSettingsDir() + stringTable[36]).getPath();
        } else {
            String path = getBaseDirectory() + stringTable[36];
            // The base-directory path is returned even when the file is missing; the missing case
            // is only logged.
            if (!new File(path).exists()) {
                ErrorLog.logError(stringTable[35] + path);
            } else {
                ErrorLog.logInfo(stringTable[37]);
            }
            return path;
        }
    }

    public static String getConfigFilePath() {
        return getBaseDirectory() + stringTable[3];
    }

    public static boolean isFileReadable() {
        try {
            // Opening and closing a reader proves the file exists and can be opened; any
            // exception, including a missing file, gives false.
            FileReader freader = new FileReader(getConfigFilePath());
            freader.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isIndexVisible(int index) {
        // Indices not in the list, including every index before settings load, count as visible.
        return !hiddenIndices.contains(index);
    }

    public static boolean isRestricted() {
        return restrictedFlag;
    }

    public void loadFromSettings(AppSettings settings) {
        // Clearing first means a null settings object leaves no hidden indices and an unrestricted
        // state.
        hiddenIndices.clear();
        restrictedFlag = false;
        if (settings != null) {
            hiddenIndices = settings.getHiddenIndices();
            restrictedFlag = settings.isRestricted();
        }
    }

    public static void exportFile() {
        JFileChooser jf = new JFileChooser();
        ExtensionFileFilter filter = new SpvFileFilter();

        // Restores the location remembered from the previous export, when one was stored.
        String lastSavedDir = SettingStore.getSetting(stringTable[8]);
        if (lastSavedDir != null && lastSavedDir.length() > 0) {
            jf.setCurrentDirectory(new File(lastSavedDir));
        }

        jf.setFileFilter(filter);

        if (jf.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
            String fileName = jf.getSelectedFile().getAbsolutePath();
            // Remembers the chosen path under the same key before the extension is added, so the
            // next dialog opens at this choice.
            SettingStore.putSetting(stringTable[8], jf.getSelectedFile().getPath());

            // Appends the filter's extension only when the typed name lacks it, so a name that
            // already has it is not changed.
            if (!filter.hasExtension(fileName)) {
                fileName += filter.getExtension();
            }
            // With no current project the dialog still updates the remembered path but nothing is
            // saved.
            if (SPVFrame.getCurrentProject() != null) {
                SPVFrame.setWaitCursor();
                try {
                    SPVFrame.setWaitCursor();
                    SPVFrame.getCurrentProject().saveAs(fileName);
                    ErrorLog.logStatus(StringDecoder.translate(stringTable[7]) + fileName);
                } catch (SaveException e) {
                    ErrorLog.post(30, StringDecoder.translate(stringTable[9]));
                }
                SPVFrame.setDefaultCursor(true);
            }
        }
    }

    public static String escapeSpaces(String string) {
        StringBuffer buffer = new StringBuffer();

        for (int i = 0, length = string.length(); i < length; i++) {
            char cVal = string.charAt(i);

            // Each space becomes the replacement entry and every other character is copied
            // unchanged, so "a b" becomes "a", the replacement, then "b".
            if (cVal == ' ') {
                buffer.append(stringTable[99]);
            } else {
                buffer.append(cVal);
            }
        }

        return buffer.toString();
    }

    public static boolean openUrl(String url) {
        // The same property isWindowsOs reads; if it is unset, startsWith throws, and the catch
        // reports the failure and returns false.
        String osName = System.getProperty(stringTable[5]);

        try {
            if (osName.startsWith(stringTable[18])) {
                // Loads a class by name and invokes its static one-argument String method through
                // reflection, passing the URL.
                Class fileMgr = Class.forName(stringTable[16]);
                Method openURLMethod = fileMgr.getDeclaredMethod(stringTable[25], String.class);
                openURLMethod.invoke(null, url);
                return true;
            }
            if (osName.startsWith(stringTable[24])) {
                // Runs one command made by appending the URL; success means the process started,
                // not that a page opened.
                Runtime.getRuntime().exec(stringTable[14] + url);
                return true;
            }

            String[] browsers = {
                    stringTable[19], stringTable[12], stringTable[22], stringTable[23], stringTable[15], stringTable[20]};
            String browser = null;
            // Tries each candidate with a probe command and keeps the first one whose probe exits
            // with 0; waitFor blocks until each probe ends.
            for (int count = 0; count < browsers.length && browser == null; count++)
                if (Runtime.getRuntime().exec(new String[]
                        {stringTable[13], browsers[count]}).waitFor() == 0)
                    browser = browsers[count];
            // When no candidate passes, the thrown exception takes the same reporting path as any
            // other failure.
            if (browser == null)
                throw new Exception(stringTable[11]);
            else
                Runtime.getRuntime().exec(new String[]{browser, url});
        } catch (Exception e) {
            // Shows the message to the user and also logs it with the exception's message
            // appended.
            ErrorLog.display(20, stringTable[17]);
            ErrorLog.logError(StringDecoder.translate(stringTable[17]) + stringTable[21] + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Checks run in a fixed order and stop at the first failure, which returns false without a
     * report or whatever the report for that step returns; only passing every check gives true.
     */
    static boolean validateState(boolean checkVersion, int keyVersion, boolean generateReport) {
        if (checkVersion) {
            // A true checkVersion skips all file checks and fails straight away with report 4.
            return (!generateReport) ? false : ErrorReporter.report(4);
        }

        if (!FileVerifier.isValidFile(AppEnvironment.getDataFilePath())) {
            return generateReport && ErrorReporter.report(1);
        }

        String verificationCommand = "";
        try {
            // An unreadable file leaves the contents empty, and the remaining checks then run on
            // the empty text.
            verificationCommand = FileVerifier.readContents(AppEnvironment.getDataFilePath());
        } catch (Exception e) {
            // Leave the verification command blank
        }

        // Only this check depends on keyVersion; the two after it look only at the file contents.
        if (!FileVerifier.isValidFor(verificationCommand, keyVersion)) {
            return generateReport && ErrorReporter.report(2);
        }

        if (FileVerifier.failsCheck(verificationCommand)) {
            return generateReport && ErrorReporter.report(3);
        }

        if (FileVerifier.failsExtendedCheck(verificationCommand)) {
            return generateReport && ErrorReporter.report(7);
        }

        return true;
    }

    public static int getLaunchMode() {
        // Returns 0 only when the property is set to an empty value; any other value gives 1, and
        // an unset property makes equals throw NullPointerException.
        if (System.getProperty(stringTable[26]).equals("")) {
            return 0;
        }

        return 1;
    }

    public static boolean isWindowsOs() {
        // The property value is lowercased before the prefix test, so its case does not matter.
        return System.getProperty(stringTable[5]).toLowerCase().startsWith(stringTable[4]);
    }

    public static boolean isSystemLookAndFeel() {
        // True only on Windows and only when the installed look and feel has the same class as the
        // system one.
        return isWindowsOs() && UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName());
    }

    static String readLocaleSetting() {
        // Only one read is made, so at most 80 characters of the file are used.
        char[] cBuffer = new char[80];
        int length;

        try {
            FileReader reader = new FileReader(stringTable[34]);
            length = reader.read(cBuffer);
        } catch (Exception e) {
            // A missing or unreadable file gives an empty setting, which matches none of the
            // choices in initLookAndFeel.
            return "";
        }

        // Trimming drops surrounding whitespace such as a trailing newline before the comparisons
        // in initLookAndFeel.
        return new String(cBuffer, 0, length).trim();
    }

    static void initLookAndFeel() {
        // This property is set before any branch, so it applies in both launch modes.
        System.setProperty(stringTable[43], stringTable[41]);

        if (AppEnvironment.getLaunchMode() == 0) {
            try {
                // If this throws, the locale file is never read and the default locale stays as it
                // was; the exception is only logged.
                UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

                String localeSetting = AppEnvironment.readLocaleSetting();
                // The locale file's content picks one of three locales; anything else leaves the
                // default in place.
                if (localeSetting.compareTo(stringTable[39]) == 0) {
                    Locale.setDefault(LocaleConstants.FIRST_DOCS_GROUP_LOCALE);
                } else if (localeSetting.compareTo(stringTable[40]) == 0) {
                    Locale.setDefault(LocaleConstants.SECOND_DOCS_GROUP_LOCALE);
                } else if (localeSetting.compareTo(stringTable[42]) == 0) {
                    Locale.setDefault(LocaleConstants.THIRD_DOCS_GROUP_LOCALE);
                } else {
                    Locale.setDefault(Locale.getDefault());
                }

            } catch (Exception e) {
                ErrorLog.logError(e.getMessage());
            }
        } else {
            // Launch mode 1 keeps the current look and feel and locale and only enlarges the
            // scale.
            AppEnvironment.setScale(1.2f);
        }

        // These six are added whatever the launch mode or the locale read above.
        AppEnvironment.supportedLocales.add(LocaleConstants.FIRST_DOCS_GROUP_ALT_LOCALE);
        AppEnvironment.supportedLocales.add(LocaleConstants.FIRST_DOCS_GROUP_LOCALE);
        AppEnvironment.supportedLocales.add(LocaleConstants.FIRST_DOCS_GROUP_EXTRA_LOCALE);
        AppEnvironment.supportedLocales.add(LocaleConstants.SECOND_DOCS_GROUP_LOCALE);
        AppEnvironment.supportedLocales.add(LocaleConstants.SECOND_DOCS_GROUP_ALT_LOCALE);
        AppEnvironment.supportedLocales.add(LocaleConstants.THIRD_DOCS_GROUP_LOCALE);

        if (AppEnvironment.isWindowsOs()) {
            // Set only on Windows and only after the look and feel has been chosen.
            System.setProperty(stringTable[44], stringTable[38]);
        }
    }

    public static boolean isSupportedLocale() {
        // Depends on initLookAndFeel having filled the list; before that it is always false.
        return supportedLocales.contains(Locale.getDefault());
    }

    static void applyFonts(SPVFrame frame) {
        Locale locale = Locale.getDefault();
        String[] validFonts;

        // The existing font under this key supplies the point size for every font created below.
        Font tmpFont = (Font) UIManager.get(stringTable[74]);

        try {
            // Starting guess, kept if none of the locale's candidates below is installed.
            currentFont = new Font(stringTable[65], Font.PLAIN, tmpFont.getSize());
        } catch (Exception e) {
            currentFont = new Font(stringTable[45], Font.PLAIN, tmpFont.getSize());
        }

        // Determine an appropriate font to use
        String[] fontNameList = (GraphicsEnvironment.getLocalGraphicsEnvironment()).getAvailableFontFamilyNames(Locale.US);

        // Each locale group lists candidates in order of preference, and every list starts with
        // entry 65.
        if (locale.equals(LocaleConstants.FIRST_FONT_GROUP_LOCALE) || locale.equals(LocaleConstants.FIRST_FONT_GROUP_ALT_LOCALE)) {
            validFonts = new String[]{
                    stringTable[65],
                    stringTable[72],
                    stringTable[63],
                    stringTable[77]
            };
        } else if (locale.equals(LocaleConstants.SECOND_FONT_GROUP_LOCALE) ||
                locale.equals(LocaleConstants.SECOND_FONT_GROUP_ALT_LOCALE) ||
                locale.equals(LocaleConstants.SECOND_FONT_GROUP_EXTRA_LOCALE)) {
            validFonts = new String[]{
                    stringTable[65],
                    stringTable[94],
                    stringTable[76],
                    stringTable[61]
            };
        } else if (locale.equals(LocaleConstants.THIRD_FONT_GROUP_LOCALE) || locale.equals(LocaleConstants.THIRD_FONT_GROUP_ALT_LOCALE)) {
            validFonts = new String[]{
                    stringTable[65],
                    stringTable[97],
                    stringTable[49],
                    stringTable[60]
            };


        } else if (locale.equals(LocaleConstants.FOURTH_FONT_GROUP_LOCALE) || locale.equals(LocaleConstants.FOURTH_FONT_GROUP_ALT_LOCALE)) {
            validFonts = new String[]{stringTable[65], stringTable[78], stringTable[59], stringTable[68]};
        } else {
            validFonts = new String[]{stringTable[65], stringTable[45]};
        }
                // The first installed candidate wins; for the fourth group, if only entry 59 is
                // installed, entries 65 and 78 are skipped and 59 is used.
                for (String validFont : validFonts) {
                    if (StringDecoder.indexOf(fontNameList, validFont) > -1) {
                        currentFont = new Font(validFont, Font.PLAIN, tmpFont.getSize());
                        break;
                    }
                }

                // The same font goes under each listed UIManager key so components created
                // afterwards use it; key 74, read above for the size, is replaced too.
                UIManager.put(stringTable[87], currentFont);
                UIManager.put(stringTable[89], currentFont);
                UIManager.put(stringTable[84], currentFont);
                UIManager.put(stringTable[74], currentFont);
                UIManager.put(stringTable[64], currentFont);
                UIManager.put(stringTable[51], currentFont);
                UIManager.put(stringTable[96], currentFont);
                UIManager.put(stringTable[67], currentFont);
                UIManager.put(stringTable[75], currentFont);
                UIManager.put(stringTable[81], currentFont);
                UIManager.put(stringTable[88], currentFont);
                UIManager.put(stringTable[79], currentFont);
                UIManager.put(stringTable[47], currentFont);
                UIManager.put(stringTable[53], currentFont);
                UIManager.put(stringTable[56], currentFont);
                UIManager.put(stringTable[70], currentFont);
                UIManager.put(stringTable[91], currentFont);
                UIManager.put(stringTable[90], currentFont);
                UIManager.put(stringTable[95], currentFont);
                UIManager.put(stringTable[80], currentFont);
                UIManager.put(stringTable[86], currentFont);
                UIManager.put(stringTable[92], currentFont);
                UIManager.put(stringTable[46], currentFont);
                UIManager.put(stringTable[62], currentFont);
                UIManager.put(stringTable[69], currentFont);
                UIManager.put(stringTable[50], currentFont);
                UIManager.put(stringTable[85], currentFont);
                UIManager.put(stringTable[73], currentFont);
                UIManager.put(stringTable[58], currentFont);
                UIManager.put(stringTable[83], currentFont);
                UIManager.put(stringTable[66], currentFont);
                UIManager.put(stringTable[71], currentFont);
                UIManager.put(stringTable[93], currentFont);
                UIManager.put(stringTable[52], currentFont);
                UIManager.put(stringTable[54], currentFont);
                UIManager.put(stringTable[57], currentFont);
                UIManager.put(stringTable[48], currentFont);
                UIManager.put(stringTable[82], currentFont);
                UIManager.put(stringTable[55], currentFont);

                // Components created before this call do not pick up the new UIManager defaults,
                // so the frame is set directly.
                frame.setFont(currentFont);
                currentFont = currentFont;
                // Records the chosen family name for AppSettings.
                AppSettings.setFontName(currentFont.getName());

    }

    public static Font getFont() {
        // Null until applyFonts has run.
        return currentFont;
    }

    public static boolean arePromptsEnabled() {
        return promptsEnabled;
    }

    public static void setPromptsEnabled(boolean enable) {
        promptsEnabled = enable;
        // Posts a message with code 10, picking one of two entries according to the new state.
        ErrorLog.post(10, (enable ? stringTable[2] : stringTable[1]));
    }

    public static boolean confirmDialog(String message, String title) {
        // With no option labels the dialog shows the standard Yes and No buttons; OK_OPTION and
        // YES_OPTION are both 0, so only Yes returns true, and closing the dialog gives false.
        return JOptionPane.showOptionDialog(SPVFrame.spvFrame,
                message, title, JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE, null,
                null, null) == JOptionPane.OK_OPTION;
    }

    /**
     * Retrieve the application icon image
     *
     * @return An Image object reference to the app icon
     */
    public static Image getAppIcon() {
        // The icon file is looked up in the data directory from getDataDirectory.
        return (new ImageIcon(getDataDirectory() + stringTable[98])).getImage();
    }

    private static char[] toXorChars(String s) {
        // toCharArray gives a fresh array, so the in-place changes here and in decodeString never
        // touch the source string.
        char[] cs = s.toCharArray();
        // only single-character strings are pre-masked
        if (cs.length == 1) cs[0] ^= 0x57;
        return cs;
    }

    private static String decodeString(char[] s) {
        // XORs each character in place with a key chosen by its position modulo 5, so positions 0,
        // 5 and 10 share one key.
        for (int i = 0, l = s.length; i < l; i++) s[i] ^= switch (i % 5) {
            case 0 -> 31;
            case 1 -> 41;
            case 2 -> 126;
            case 3 -> 3;
            default -> 87;
        };
        // Interning makes equal results share one String instance.
        return new String(s).intern();
    }

    /** True when the open file asks to hide its costs: the cost filters then filter nothing (the 028 filter bar's name). */
    public static boolean isFiltered() {
        // Delegates entirely to SPVUtils.doHideCosts; this class keeps no state for it.
        return SPVUtils.doHideCosts();
    }
}
