/*
 * Static helpers for a Swing application: paths under the install directory, file-readability
 * probes, platform checks, look-and-feel, locale and font setup, save and load flows, and a
 * config-file access check. Nearly all literal text, from system property names to UIManager keys
 * and path pieces, is looked up by index in the strings table. Shared static state (scale, font,
 * supported locales, excluded indices, flag, logging switch) is written by initLookAndFeel,
 * applyFonts and applySettings and read by the getters. The getters therefore give meaningful
 * values only after those setup calls have run.
 */
package com.brabeza.shadow;

import java.awt.Color;
import java.awt.Component;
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

import com.brabeza.DocumentView;
import com.brabeza.SaveException;

/**
 * Used almost wholly through static members; the one instance method, applySettings, lets an
 * instance receive settings as a SettingsConsumer and copy them into static state.
 */
public class SpvUtils implements SettingsConsumer {
    /**
     * Built during class initialization, before the static fields declared further down, so every
     * method can index it. Each entry is built by passing a literal through xorChars and then
     * decodeChars.
     */
    private static final String[] strings = {
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars("")),
            decodeChars(xorChars(""))};

    public static final Color lightGrayColor = Color.lightGray;

    public static final Color blueColor = Color.blue;

    /**
     * Stays null until applyFonts runs; getFont returns null before then.
     */
    private static Font font = null;

    /**
     * Starts at 1.0, so scaled sizes equal the raw ones unless initLookAndFeel takes its non-zero
     * platform-flag branch and sets 1.2.
     */
    private static float scale = 1.0f;

    public static float getScale() {
        return scale;
    }

    protected static void setScale(float scale) {
        SpvUtils.scale = scale;
    }

    /**
     * Example: with scale 1.2, scaleValue(10) gives 12; defaultVerticalSpace truncates the result
     * to int.
     */
    public static float scaleValue(float f) {
        return f * scale;
    }

    public static String trimLastSegment(String s, boolean putSlash) {
        // When the separator is missing, lastIndexOf gives -1 and substring(0, -1) throws; the
        // catch turns that, and a null s, into an empty string.
        try {
            int i = s.lastIndexOf(Messages.platformName);
            // Keeps everything before the last separator; putSlash re-adds the separator so the
            // result can be joined with a child name.
            return s.substring(0, i) + (putSlash ? Messages.platformName : "");
        } catch (Exception e) {
            return "";
        }
    }

    public static String lastSegment(String s) {
        // Returns an empty string when s holds no separator; otherwise the text after the last
        // separator is kept.
        int j = s.lastIndexOf(Messages.platformName);
        if (j > -1) {
            String s3 = s.substring(j + 1, s.length());
            while (s3.endsWith("")) {
                s3 = s3.substring(0, s3.length() - 1);
            }
            return s3;
        } else {
            return "";
        }
    }

    public static JButton createButton(String title, ActionListener listener) {
        // The title doubles as the action command, so a shared listener can tell buttons apart by
        // getActionCommand.
        JButton jbutton = new JButton(title);
        jbutton.setActionCommand(title);
        jbutton.addActionListener(listener);
        return jbutton;
    }

    public static Component smallHorizontalSpace() {
        // A fixed 5-pixel gap, not passed through scaleValue, unlike defaultVerticalSpace.
        return horizontalSpace(5);
    }

    public static Component horizontalSpace(int w) {
        return Box.createRigidArea(new Dimension(w, 0));
    }

    public static Component defaultVerticalSpace() {
        return verticalSpace((int) SpvUtils.scaleValue(10.0f));
    }

    public static Component verticalSpace(int h) {
        return Box.createRigidArea(new Dimension(0, h));
    }

    public static String getBasePath() {
        // Joins the install path with a table entry; the settings path and icon image path are
        // built on top of this.
        return SPVFrame.getInstallPath() + strings[89];
    }

    public static String getSettingsPath() {
        return getBasePath() + strings[76];
    }

    public static String getResourcesPath() {
        return SPVFrame.getInstallPath() + strings[91];
    }

    /**
     * Starts from a system property, then picks a subfolder by the default locale, falling back to
     * a default entry when no listed locale matches.
     */
    public static String getLocalizedHelpPath() {
        String s = System.getProperty(strings[85]);
        String s2 = strings[83];
        Locale locale = Locale.getDefault();
        if (locale.equals(LocaleConstants.firstLanguage) || locale.equals(LocaleConstants.firstLanguageVariant) || locale.equals(LocaleConstants.firstLanguageRegion)) {
            s2 = strings[82];
        } else if (locale.equals(LocaleConstants.secondLanguage) || locale.equals(LocaleConstants.secondLanguageVariant)) {
            s2 = strings[84];
        } else if (locale.equals(LocaleConstants.thirdLanguage)) {
            s2 = strings[79];
        }
        // Adds a separator only when the property value does not already end in one, so the joined
        // path never has a doubled separator at that point.
        s = s +
                (s.endsWith(Messages.platformName) ? "" : Messages.platformName) + subfolderPrefix +
                        s2 + Messages.platformName + strings[80] + Messages.platformName;
        return strings[81] + s;
    }

    /**
     * Checks a per-vendor, per-product directory first and returns it when the file is there.
     * Otherwise it builds a path from a system property and a fixed folder, and returns that path
     * whether or not the file exists, logging an error when it does not.
     */
    public static String resolveConfigFile() {
        DirectoryLocator directoryLocator = new DirectoryLocator(
                AppSettings.getVendorName(),
                AppSettings.getProductName());
        String s = directoryLocator.getDirectory() + File.separator + strings[68];
        File file = new File(s);
        if (file.exists()) {
            ErrorReporter.logInfo(strings[67]);
            return file.getPath();
        }
        s = System.getProperty(strings[71]) + File.separator +
                strings[70] + File.separator +
                strings[68];
        file = new File(s);
        if (!file.exists()) {
            ErrorReporter.logError(strings[69] + s);
            return s;
        }
        ErrorReporter.logInfo(strings[66]);
        return s;
    }

    public static String getPrimaryDataPath() {
        return getResourcesPath() + strings[90];
    }

    public static String getSecondaryDataPath() {
        return getResourcesPath() + strings[74];
    }

    public static String getTertiaryDataPath() {
        return getResourcesPath() + strings[88];
    }

    /**
     * Opening and closing a FileReader is the test: any failure to open, including a missing file,
     * gives false.
     */
    public static boolean isPrimaryDataReadable() {
        try {
            new FileReader(getPrimaryDataPath()).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isSecondaryDataReadable() {
        try {
            new FileReader(getSecondaryDataPath()).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isTertiaryDataReadable() {
        try {
            new FileReader(getTertiaryDataPath()).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The int is autoboxed, so contains compares by Integer value, not by reference.
     */
    public static boolean isNotExcluded(int i) {
        return !excludedIndices.contains(i);
    }

    public static boolean isFlagged() {
        return flagged;
    }

    /**
     * Resets to an empty list and false first, so a null argument leaves nothing excluded and the
     * flag off.
     */
    public void applySettings(DocumentView spvSettings) {
        excludedIndices.clear();
        flagged = false;
        if (spvSettings != null) {
            // From here on the class holds the settings object's list instead of its own.
            excludedIndices = spvSettings.getExcludedIndices();
            flagged = spvSettings.isFlagged();
        }
    }

    /**
     * Opens a save dialog in the last used directory, adds the filter's extension when missing,
     * and saves the active document. Nothing is saved when the dialog is cancelled or no document
     * is open.
     */
    public static void chooseAndSaveFile() {
        JFileChooser fc = new JFileChooser();
        FileExtensionFilter fileExtensionFilter = new SaveFileFilter();
        String lastFilePath = AppSettings.getRecentFiles().getLastPath();
        if (lastFilePath != null && lastFilePath.length() > 0) {
            fc.setCurrentDirectory(new File(lastFilePath));
        }
        fc.setFileFilter(fileExtensionFilter);
        int i = fc.showSaveDialog(null);
        if (i == JFileChooser.APPROVE_OPTION) {
            String filePath = fc.getSelectedFile().getAbsolutePath();

            // The remembered path is taken before the extension is appended, so it is the name as
            // the user chose it.
            AppSettings.getRecentFiles().setLastPath(fc.getSelectedFile().getPath());
            if (!fileExtensionFilter.hasExtension(filePath)) {
                filePath = filePath + fileExtensionFilter.getExtension();
            }
            if (SPVFrame.getActiveDocument() != null) {
                SPVFrame.commitEdits();
                try {
                    SPVFrame.commitEdits();
                    SPVFrame.getActiveDocument().save(filePath);
                    ErrorReporter.logStatus(Messages.getText(strings[86]) + filePath);
                } catch (SaveException saveException) {
                    // A failed save is reported with code 30 instead of being thrown to the
                    // caller.
                    ErrorReporter.report(30, Messages.getText(strings[87]));
                }
                SPVFrame.setSaved(true);
            }
        }
    }

    /**
     * Replaces each space with a table entry and copies every other character unchanged; an empty
     * string gives an empty result.
     */
    public static String encodeSpaces(String s) {
        final int MAX = s.length();
        final StringBuffer sb = new StringBuffer();
        for (int i = 0; i < MAX; i++) {
            char c = s.charAt(i);
            if (c == ' ') {
                sb.append(strings[75]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Chooses a loader by mapping the detected platform's ordinal through PlatformSwitchMap.cases.
     * Only the PrimaryLoader branch sets the result; the other branches, and a case value with no
     * branch, leave it false.
     */
    public static boolean tryLoad(String s, String s2) {
        boolean result = false;
        final PlatformDetector platformDetector = new PlatformDetector();
        switch (PlatformSwitchMap.cases[platformDetector.getPlatform().ordinal()]) {
            case 1:
            case 2:
                result = new PrimaryLoader().load(s, s2);
                break;
            case 3:
                new DirectLoader().load(s);
                break;
            case 4:
            case 5:
                new LegacyLoader().load(s);
                break;
        }
        return result;
    }

    public static boolean loadFile(String s) {
        return loadFileOrReport(s, "");
    }

    /**
     * Tries the path as given, then once more with a table prefix in front; only when both
     * attempts give false is a message with code 20 shown.
     */
    public static boolean loadFileOrReport(String s, String s2) {
        boolean b = tryLoad(s, s2);
        if (!b) {
            b = tryLoad(strings[64] + s, s2);
        }
        if (!b) {
            ErrorReporter.showMessage(20, strings[63]);
        }
        return b;
    }

    // Returns true when the config file is valid for the id; otherwise reports the failure code.
    static boolean checkAccess(boolean checkLink, int id, boolean b) {
        // Checks run in a fixed order: file present (code 1), content matches id (code 2), not
        // expired (code 3), not revoked (code 7). A true checkLink skips them all and goes to code
        // 4.
        if (!checkLink) {
            String content;
            if (!FileValidator.exists(SpvUtils.resolveConfigFile())) {
                // With b false the && stops before reportFailure, so the method returns false
                // without reporting anything.
                return b && LicenseChecker.reportFailure(1);
            }
            try {
                content = FileValidator.read(SpvUtils.resolveConfigFile());
            } catch (Exception e) {
                // A read failure leaves empty content, which then goes through the same match test
                // as any other content.
                content = "";
            }
            if (!FileValidator.matches(content, id)) {
                return b && LicenseChecker.reportFailure(2);
            } else {
                if (FileValidator.isExpired(content)) {
                    return b && LicenseChecker.reportFailure(3);
                } else {
                    if (FileValidator.isRevoked(content)) {
                        return b && LicenseChecker.reportFailure(7);
                    }
                    return true;
                }
            }
        } else
            return b && LicenseChecker.reportFailure(4);
    }

    /**
     * Returns 0 only when the property value is empty; initLookAndFeel uses 0 to set the look and
     * feel and locale, and 1 to set the scale.
     */
    public static int getPlatformFlag() {
        if (System.getProperty(strings[65]).equals("")) {
            return 0;
        }
        return 1;
    }

    public static boolean isWindows() {
        // Lowercased before the prefix test, so the match ignores the case of the property value.
        String s = System.getProperty(strings[1]).toLowerCase();
        return s.startsWith(strings[0]);
    }

    public static boolean isNativeLookAndFeel() {
        // True only on that platform and only when the installed look and feel class is the system
        // one.
        return (isWindows() && UIManager.getSystemLookAndFeelClassName().equals(
                (UIManager.getLookAndFeel().getClass()).getName()));
    }

    /**
     * Reads at most 80 characters from a fixed file and trims them; an open or read failure gives
     * an empty string.
     */
    static String readFirstLine() {
        int read;
        char[] chars = new char[80];
        try {
            read = new FileReader(strings[78]).read(chars);
        } catch (Exception e) {
            return "";
        }
        return (new String(chars, 0, read)).trim();
    }

    /**
     * Must run before isSupportedLocale and before applyFonts, since it fills supportedLocales and
     * sets the default locale that applyFonts reads.
     */
    static void initLookAndFeel() {
        System.setProperty(strings[62], strings[58]);
        if (getPlatformFlag() == 0) {
            try {
                UIManager.setLookAndFeel(SPVFrame.getLookAndFeelName());
                // The trimmed text from readFirstLine picks the default locale; text matching none
                // of the entries leaves the current default in place.
                String s = readFirstLine();
                if (s.compareTo(strings[57]) == 0)
                    Locale.setDefault(LocaleConstants.defaultLanguage);
                else
                if (s.compareTo(strings[59]) == 0)
                    Locale.setDefault(LocaleConstants.firstLanguage);
                else
                if (s.compareTo(strings[61]) == 0)
                    Locale.setDefault(LocaleConstants.secondLanguage);
                else
                if (s.compareTo(strings[60]) == 0) {
                    Locale.setDefault(LocaleConstants.thirdLanguage);
                } else {
                    Locale.setDefault(Locale.getDefault());
                }
            } catch (Exception e) {
                // Any failure here, such as a look and feel that cannot be set, is only logged;
                // startup continues with the locale unchanged.
                ErrorReporter.logError(e.getMessage());
            }
        } else {
            setScale(1.2f);
        }
        // Appends on every call, so calling this method more than once adds the same locales
        // again.
        supportedLocales.add(LocaleConstants.firstLanguageVariant);
        supportedLocales.add(LocaleConstants.firstLanguage);
        supportedLocales.add(LocaleConstants.firstLanguageRegion);
        supportedLocales.add(LocaleConstants.secondLanguage);
        supportedLocales.add(LocaleConstants.secondLanguageVariant);
        supportedLocales.add(LocaleConstants.thirdLanguage);
        if (isWindows()) {
            System.setProperty(strings[56], strings[55]);
        }
    }

    /**
     * Before initLookAndFeel has run the vector is empty, so this returns false.
     */
    public static boolean isSupportedLocale() {
        return supportedLocales.contains((Locale.getDefault()));
    }

    /**
     * Sets a starting font at the current UI font's size, then walks a locale-specific list of
     * family names and takes the first one installed. The chosen font is installed under every
     * listed UIManager key, on the frame and in DocumentView.
     */
    static void applyFonts(SPVFrame frame) {
        final Locale locale = Locale.getDefault();
        Font uiFont = (Font) UIManager.get(strings[2]);
        try {
            font = new Font(strings[7], Font.PLAIN, uiFont.getSize());
        } catch (Exception e) {
            font = new Font(strings[32], Font.PLAIN, uiFont.getSize());
        }

        // Names are asked for in Locale.US so they can be compared with the plain family names in
        // the table.
        String[] fontNames = GraphicsEnvironment.getLocalGraphicsEnvironment().
                getAvailableFontFamilyNames(Locale.US);

        String[] probeFonts;
        if (locale.equals(LocaleConstants.firstFontLanguage) || locale.equals(LocaleConstants.firstFontLanguageVariant)) {
            probeFonts = new String[] {
                    strings[7], strings[40],
                    strings[25], strings[36]
            };
        } else if (locale.equals(LocaleConstants.secondFontLanguage) || locale.equals(LocaleConstants.secondFontLanguageVariant) || locale.equals(LocaleConstants.secondFontLanguageRegion)) {
            probeFonts = new String[] {
                    strings[7], strings[20],
                    strings[8], strings[50]
            };
        } else if (locale.equals(LocaleConstants.thirdFontLanguage) || locale.equals(LocaleConstants.thirdFontLanguageVariant)) {
            probeFonts = new String[] {
                    strings[7], strings[10],
                    strings[3], strings[12]
            };
        } else if (locale.equals(LocaleConstants.fourthFontLanguage) || locale.equals(LocaleConstants.fourthFontLanguageVariant)) {
            probeFonts = new String[] {
                    strings[7], strings[31],
                    strings[53], strings[28],
            };
        } else {
            // Every list starts with the same entry, so that family wins whenever it is installed,
            // whatever the locale.
            probeFonts = new String[] {
                    strings[7], strings[32]
            };
        }

        // If no listed family is installed the starting font from above stays in effect.
        for (String font : probeFonts) {
            if (Messages.indexOf(fontNames, font) > -1) {
                SpvUtils.font = new Font(font, Font.PLAIN, uiFont.getSize());
                break;
            }
        }
        // Components created after these puts take the new font; components already built keep
        // their old one.
        UIManager.put(strings[48], SpvUtils.font);
        UIManager.put(strings[52], SpvUtils.font);
        UIManager.put(strings[21], SpvUtils.font);
        UIManager.put(strings[2], SpvUtils.font);
        UIManager.put(strings[44], SpvUtils.font);
        UIManager.put(strings[16], SpvUtils.font);
        UIManager.put(strings[54], SpvUtils.font);
        UIManager.put(strings[42], SpvUtils.font);
        UIManager.put(strings[43], SpvUtils.font);
        UIManager.put(strings[29], SpvUtils.font);
        UIManager.put(strings[19], SpvUtils.font);
        UIManager.put(strings[35], SpvUtils.font);
        UIManager.put(strings[9], SpvUtils.font);
        UIManager.put(strings[24], SpvUtils.font);
        UIManager.put(strings[11], SpvUtils.font);
        UIManager.put(strings[34], SpvUtils.font);
        UIManager.put(strings[4], SpvUtils.font);
        UIManager.put(strings[51], SpvUtils.font);
        UIManager.put(strings[6], SpvUtils.font);
        UIManager.put(strings[22], SpvUtils.font);
        UIManager.put(strings[15], SpvUtils.font);
        UIManager.put(strings[30], SpvUtils.font);
        UIManager.put(strings[14], SpvUtils.font);
        UIManager.put(strings[17], SpvUtils.font);
        UIManager.put(strings[23], SpvUtils.font);
        UIManager.put(strings[13], SpvUtils.font);
        UIManager.put(strings[26], SpvUtils.font);
        UIManager.put(strings[47], SpvUtils.font);
        UIManager.put(strings[5], SpvUtils.font);
        UIManager.put(strings[38], SpvUtils.font);
        UIManager.put(strings[41], SpvUtils.font);
        UIManager.put(strings[18], SpvUtils.font);
        UIManager.put(strings[46], SpvUtils.font);
        UIManager.put(strings[33], SpvUtils.font);
        UIManager.put(strings[49], SpvUtils.font);
        UIManager.put(strings[45], SpvUtils.font);
        UIManager.put(strings[37], SpvUtils.font);
        UIManager.put(strings[39], SpvUtils.font);
        UIManager.put(strings[27], SpvUtils.font);
        frame.setFont(font);
        font = SpvUtils.font;
        DocumentView.setFontName(font.getName());
    }

    public static Font getFont() {
        return font;
    }

    public static boolean isLoggingEnabled() {
        return loggingEnabled;
    }

    public static void setLoggingEnabled(boolean b) {
        loggingEnabled = b;
        // Each change is also reported, with code 10, carrying the text for the new state.
        ErrorReporter.report(10, b ? strings[72] : strings[73]);
    }

    public static boolean confirm(String text, String title) {
        // Closing the dialog without choosing gives CLOSED_OPTION, so the method returns false
        // just as for No.
        int result = JOptionPane.showOptionDialog(SPVFrame.mainFrame, text, title, JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE, null, null, null);
        return result == JOptionPane.YES_OPTION;
    }

    public static Image getIconImage() {
        ImageIcon iMainIcon = new ImageIcon(getBasePath() + strings[77]);
        return iMainIcon.getImage();
    }

    /**
     * Initialized after the strings table, so the table is ready by the time this is built.
     */
    private static final String subfolderPrefix = decodeChars(xorChars("")) + Messages.platformName;

    private static Vector<Locale> supportedLocales = new Vector<Locale>();

    /**
     * Replaced by the list from the settings object in applySettings, not copied into.
     */
    private static ArrayList<Integer> excludedIndices = new ArrayList<Integer>();

    private static boolean flagged = false;

    private static boolean loggingEnabled = false;

    // First step of string decoding: single-character strings get an extra XOR.
    private static char[] xorChars(String s) {
        final char[] chars = s.toCharArray();
        int len = chars.length;
        // Strings of two or more characters come back unchanged; only a single character gets the
        // 0xC XOR here, and an empty array is returned as is.
        if (len < 2) {
            if (len == 0) {
                return chars;
            }
            chars[0] ^= 0xC;
            return chars;
        }
        return chars;
    }

    // Second step of string decoding: XOR every character with a five-value key cycle.
    private static String decodeChars(char[] c) {
        // The array is changed in place; the key depends on position, e.g. index 7 takes key 69
        // because 7 % 5 is 2, and the cycle of five keys starts again at index 5.
        int len = c.length;
        for (int i = 0; i < len; i++) {
            switch (i % 5) {
                case 0:
                    c[i] = (char) (c[i] ^ 34);
                    break;
                case 1:
                    c[i] = (char) (c[i] ^ 100);
                    break;
                case 2:
                    c[i] = (char) (c[i] ^ 69);
                    break;
                case 3:
                    c[i] = (char) (c[i] ^ 17);
                    break;
                default:
                    c[i] = (char) (c[i] ^ 12);
                    break;
            }
        }
        // Interning makes equal results share one String instance.
        return new String(c).intern();
    }
}
