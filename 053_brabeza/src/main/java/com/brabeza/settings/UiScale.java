/*
 * Keeps process-wide UI and environment state in static fields: a scale factor for gaps, a default
 * font written into many UIManager keys, the supported locales, hidden column indices and a flag
 * loaded from view settings, and a debug switch. File paths are built by appending entries of a
 * static string table to root directories from SPVFrame and Preferences. initLookAndFeel installs
 * the look and feel, may set the default Locale from a small file and fills the locale list.
 * applyFonts reads Locale.getDefault(), so its choice depends on any locale set earlier.
 * Validation dispatches on the detected format, and verifyDataState maps each data-file failure to
 * an error code.
 */
package com.brabeza.settings;

import com.brabeza.entry.SimpleValidator;
import com.brabeza.options.ExtensionFilter;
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

import com.brabeza.DocumentException;
import com.brabeza.ViewSettings;

public class UiScale implements ViewSettingsListener {
    public static final Color lightGrayColor = Color.lightGray;
    public static final Color blueColor = Color.blue;
    /**
     * Font chosen by applyFonts, and null until that method has run, so getDefaultFont returns
     * null before then.
     */
    private static Font defaultFont = null;
    /**
     * Multiplier used by scaled. It starts at 1.0, and initLookAndFeel may raise it to 1.2.
     */
    private static float scale = 1.0F;
    /**
     * Lookup table of 93 entries read by fixed positions throughout the class. Each entry passes
     * through scramble and then unscramble, and because results are interned, equal entries share
     * one instance.
     */
    private static final String[] strings = new String[]{
            unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")),
            unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")),
            unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")),
            unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")),
            unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")),
            unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")),
            unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")),
            unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")),
            unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble("")),
            unscramble(scramble("")), unscramble(scramble("")), unscramble(scramble(""))
    };
    /**
     * Path piece used by buildLocaleSpecPath. It is set once in the static block, with a separator
     * appended.
     */
    private static final String configPathSuffix;
    /**
     * Filled by initLookAndFeel and read by isLocaleSupported.
     */
    private static Vector<Locale> supportedLocales;
    /**
     * Indices that isVisible treats as hidden. loadState replaces the whole list.
     */
    private static ArrayList<Integer> hiddenIndices;
    /**
     * Taken from settings in loadState, and reset to false when no settings are given.
     */
    private static boolean flagEnabled;
    /**
     * Changed through setDebugMode, which also announces the new state.
     */
    private static boolean debugMode;

    // Masks the first character of one-character entries of the string table.
    private static char[] scramble(String text) {
        char[] chars = text.toCharArray();

        // Only arrays of length one are changed. Any other length, including empty, is returned as
        // the fresh array that toCharArray produced.
        if (chars.length == 1) {
            chars[0] = (char) (chars[0] ^ '\n');
        }

        return chars;
    }

    // Decodes a string-table entry with a repeating five-value XOR key.
    private static String unscramble(char[] chars) {
        // The key cycles by position: remainders 0, 1, 2 and 3 use 68, 78, 44 and 105, and
        // remainder 4 keeps the default 10. For example, position 7 gives 7 % 5 = 2 and uses 44.
        for (int index = 0; index < chars.length; ++index) {
            byte key = 10;
            switch (index % 5) {
                case 0:
                    key = 68;
                    break;
                case 1:
                    key = 78;
                    break;
                case 2:
                    key = 44;
                    break;
                case 3:
                    key = 105;
                    break;
            }

            // XOR is its own inverse, so applying the same key sequence twice restores the input
            // characters.
            chars[index] = (char) (chars[index] ^ key);
        }

        // intern returns the pooled canonical instance, so equal results compare identical by
        // reference.
        return (new String(chars)).intern();
    }

    public static float getScale() {
        return scale;
    }

    protected static void setScale(float value) {
        scale = value;
    }

    /**
     * Example: with scale 1.2, scaled(10) returns 12.0.
     */
    public static float scaled(float value) {
        return value * scale;
    }

    public static String trimLastSegment(String path, boolean keepSeparator) {
        try {
            // If the separator is absent, lastIndexOf gives -1 and substring throws, so the catch
            // returns an empty string; a null path ends there too. For parts A, B and C joined by
            // the separator, the result is A, the separator and B, plus one more separator when
            // keepSeparator is true.
            int index = path.lastIndexOf(Strings.separator);
            return path.substring(0, index) + (keepSeparator ? Strings.separator : "");
        } catch (Exception e) {
            return "";
        }
    }

    public static String lastSegment(String path) {
        int flag = Strings.controlFlag;
        // A path without any separator yields an empty string. Otherwise the method works on the
        // text after the last separator.
        if (path.lastIndexOf(Strings.separator) > -1) {
            String segment = path.substring(path.lastIndexOf(Strings.separator) + 1, path.length());

            do {
                if (!segment.endsWith("")) {
                    return segment;
                }

                segment = segment.substring(0, segment.length() - 1);
            } while (flag == 0);

            return segment;
        } else {
            return "";
        }
    }

    public static JButton createButton(String text, ActionListener listener) {
        JButton button = new JButton(text);
        // The button text doubles as the action command, so one shared listener can tell buttons
        // apart through getActionCommand.
        button.setActionCommand(text);
        button.addActionListener(listener);
        return button;
    }

    public static Component createDefaultHorizontalGap() {
        // The horizontal default is a fixed 5 pixels and is not passed through scaled, unlike the
        // vertical default.
        return createHorizontalGap(5);
    }

    public static Component createHorizontalGap(int width) {
        return Box.createRigidArea(new Dimension(width, 0));
    }

    public static Component createDefaultVerticalGap() {
        // The int cast truncates: scale 1.0 gives 10, and scale 1.2 gives 12.
        return createVerticalGap((int) scaled(10.0F));
    }

    public static Component createVerticalGap(int height) {
        return Box.createRigidArea(new Dimension(0, height));
    }

    public static String getBaseDir() {
        // Plain concatenation with no separator inserted. getConfigDir and getAppIcon both build
        // on this result.
        return SPVFrame.getRootDir() + strings[4];
    }

    public static String getConfigDir() {
        return getBaseDir() + strings[10];
    }

    public static String getLocalDir() {
        // Shares the root with getBaseDir but appends a different entry. The index, table, log and
        // license paths all hang off this directory.
        return SPVFrame.getRootDir() + strings[26];
    }

    public static String buildLocaleSpecPath() {
        int flag = Strings.controlFlag;
        // root comes from a system property. If the property is unset, root is null and
        // root.endsWith throws.
        String root = System.getProperty(strings[33]);
        // Default folder for locales that none of the checks below match.
        String folder = strings[35];
        Locale locale = Locale.getDefault();
        // With the control flag at zero, the three first-language locales and the second-language
        // pair each return at once with their own folder. thirdLanguage only replaces the folder
        // used by the final return.
        if (locale.equals(AppLocales.firstLanguage) || locale.equals(AppLocales.firstLanguageAlt) || locale.equals(AppLocales.firstLanguageRegional)) {
            folder = strings[34];
            if (flag == 0) {
                // Path shape: prefix entry, root, a separator only if root lacks one,
                // configPathSuffix, folder, separator, another entry, and a trailing separator.
                return strings[29] + root + (root.endsWith(Strings.separator) ? "" : Strings.separator) + configPathSuffix + folder + Strings.separator + strings[30] + Strings.separator;
            }
        }

        if (locale.equals(AppLocales.secondLanguage) || locale.equals(AppLocales.secondLanguageAlt)) {
            folder = strings[32];
            if (flag == 0) {
                return strings[29] + root + (root.endsWith(Strings.separator) ? "" : Strings.separator) + configPathSuffix + folder + Strings.separator + strings[30] + Strings.separator;
            }
        }

        if (locale.equals(AppLocales.thirdLanguage)) {
            folder = strings[31];
        }

        return strings[29] + root + (root.endsWith(Strings.separator) ? "" : Strings.separator) + configPathSuffix + folder + Strings.separator + strings[30] + Strings.separator;
    }

    public static String locateDataFile() {
        DataLocation location = new DataLocation(Preferences.getDataRoot(), Preferences.getDataFolder());
        // The first candidate is the named file under the data location built from the two
        // Preferences values.
        String path = location.getPath() + File.separator + strings[22];
        File file = new File(path);
        if (file.exists()) {
            Dialogs.logInfo(strings[24]);
            return file.getPath();
        } else {
            // Otherwise a fallback path is built from a system-property directory plus two table
            // entries.
            path = System.getProperty(strings[20]) + File.separator + strings[19] + File.separator + strings[22];
            File fallbackFile = new File(path);
            // A missing fallback is logged as an error, but its path is still returned. Callers
            // learn about absence only by checking themselves, as verifyDataState does through
            // DataFileChecker.exists.
            if (!fallbackFile.exists()) {
                Dialogs.logError(strings[21] + path);
                if (Strings.controlFlag == 0) {
                    return path;
                }
            }

            Dialogs.logInfo(strings[23]);
            return path;
        }
    }

    public static String getIndexFile() {
        return getLocalDir() + strings[25];
    }

    public static String getTableFile() {
        return getLocalDir() + strings[9];
    }

    public static String getLogFile() {
        return getLocalDir() + strings[2];
    }

    public static String getLicenseFile() {
        return getLocalDir() + strings[3];
    }

    public static boolean canReadIndexFile() {
        try {
            // Readability is probed by opening and at once closing a reader. Any exception,
            // including a missing file, yields false; the three probes below follow the same
            // pattern.
            FileReader reader = new FileReader(getIndexFile());
            reader.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean canReadLicenseFile() {
        try {
            FileReader reader = new FileReader(getLicenseFile());
            reader.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean canReadTableFile() {
        try {
            FileReader reader = new FileReader(getTableFile());
            reader.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean canReadLogFile() {
        try {
            FileReader reader = new FileReader(getLogFile());
            reader.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isVisible(int index) {
        // The int argument is boxed for contains, so elements match by Integer value.
        return !hiddenIndices.contains(index);
    }

    public static boolean isFlagEnabled() {
        return flagEnabled;
    }

    public void loadState(ViewSettings settings) {
        // A null settings object leaves the list empty and the flag off, so every column counts as
        // visible.
        hiddenIndices.clear();
        flagEnabled = false;
        if (settings != null) {
            hiddenIndices = settings.getHiddenColumns();
            flagEnabled = settings.isFlagEnabled();
        }

    }

    public static void chooseAndSaveFile() {
        JFileChooser chooser = new JFileChooser();
        ExtensionFilter filter = new ProjectFileFilter();
        String lastDirectory = Preferences.getSettings().getLastDirectory();
        // The chooser starts in the last used directory only when one is stored and non-empty.
        if (lastDirectory != null && lastDirectory.length() > 0) {
            chooser.setCurrentDirectory(new File(lastDirectory));
        }

        chooser.setFileFilter(filter);
        if (chooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
            String path = chooser.getSelectedFile().getAbsolutePath();
            // The selected file's path is remembered before any extension is appended.
            Preferences.getSettings().setLastDirectory(chooser.getSelectedFile().getPath());
            if (Strings.controlFlag != 0) {
                return;
            }

            // A chosen name that lacks the filter's extension gets it appended; a name that
            // already has it is kept.
            if (!filter.hasExtension(path)) {
                path = path + filter.getExtension();
            }

            // Nothing is written when no document is open.
            if (SPVFrame.getDocument() != null) {
                SPVFrame.commitEdits();

                try {
                    SPVFrame.commitEdits();
                    SPVFrame.getDocument().saveAs(path);
                    Dialogs.showStatus(Strings.translate(strings[7]) + path);
                } catch (DocumentException e) {
                    // A DocumentException shows translated warning 30 instead of the status
                    // message.
                    String message = Strings.translate(strings[8]);
                    Dialogs.showWarning(30, message);
                }

                SPVFrame.setSaved(true);
            }
        }

    }

    public static String encodeSpaces(String text) {
        int flag = Strings.controlFlag;
        StringBuffer buffer = new StringBuffer();
        int length = text.length();
        int index = 0;

        // With the control flag at zero, each space becomes a table entry and every other
        // character is copied. Two words joined by one space come out as the first word, the
        // entry, then the second word. Empty text gives an empty result.
        while (index < length) {
            if (flag != 0) {
                return text;
            }

            char ch = text.charAt(index);
            if (ch == ' ') {
                buffer.append(strings[92]);
                if (flag != 0) {
                    buffer.append(ch);
                }
            } else {
                buffer.append(ch);
            }

            index++;
            if (flag != 0) {
                break;
            }
        }

        return buffer.toString();
    }

    public static boolean validateFormat(String path, String extra) {
        int flag = Strings.controlFlag;
        boolean valid = false;
        FormatDetector detector = new FormatDetector();
        // The detected format picks the validator: MPS and RSP check the path with extra, USE
        // checks the path alone, CLP and MOD use the fallback check, and any other format yields
        // false. Cases fall through to the next validator only when the control flag is nonzero.
        switch (detector.detect()) {
            case MPS:
            case RSP:
                PairValidator pairValidator = new PairValidator();
                valid = pairValidator.validatePair(path, extra);
                if (flag == 0) {
                    return valid;
                }
            case USE:
                SimpleValidator simpleValidator = new SimpleValidator();
                valid = simpleValidator.validate(path);
                if (flag == 0) {
                    return valid;
                }
            case CLP:
            case MOD:
                FallbackValidator fallbackValidator = new FallbackValidator();
                valid = fallbackValidator.check(path);
                return valid;
            default:
                return valid;
        }
    }

    public static boolean validate(String path) {
        return validateWithFallback(path, "");
    }

    public static boolean validateWithFallback(String path, String extra) {
        // A failed check is retried once with a table entry prefixed to the path. Notice 20
        // appears only if both attempts fail; validate passes an empty extra.
        boolean valid = validateFormat(path, extra);
        if (!valid) {
            String prefixedPath = strings[1] + path;
            valid = validateFormat(prefixedPath, extra);
        }

        if (!valid) {
            Dialogs.showNotice(20, strings[0]);
        }

        return valid;
    }

    // Returns true when the data file checks out; otherwise hands the error code on if requested.
    static boolean verifyDataState(boolean forced, int version, boolean report) {
        int flag = Strings.controlFlag;
        int errorCode;
        // A forced call skips every file check and reports code 4 when the control flag is zero.
        if (forced) {
            errorCode = 4;
            if (flag == 0) {
                return report && DataErrorHandler.handle(errorCode);
            }
        }

        // Code 1 means the located data file does not exist. locateDataFile is called again below,
        // so its log messages appear again.
        if (!DataFileChecker.exists(locateDataFile())) {
            errorCode = 1;
            if (flag == 0) {
                return report && DataErrorHandler.handle(errorCode);
            }
        }

        String content;
        try {
            // A read failure leaves content empty, and that empty content still goes through the
            // version check.
            content = DataFileChecker.read(locateDataFile());
        } catch (Exception e) {
            content = "";
        }

        // With the control flag at zero: a version mismatch gives 2, a matching but expired file
        // gives 3, and a matching, unexpired but invalid file gives 7. Only a matching, unexpired,
        // valid file returns true without reporting.
        if (DataFileChecker.matchesVersion(content, version)) {
            if (DataFileChecker.isExpired(content)) {
                errorCode = 3;
                if (flag == 0) {
                    return report && DataErrorHandler.handle(errorCode);
                }
            }

            if (!DataFileChecker.isInvalid(content)) {
                return true;
            }

            errorCode = 7;
            if (flag != 0) {
                return true;
            }
        } else {
            errorCode = 2;
        }

        // When report is false, && short-circuits, so the handler is not called and the result is
        // false.
        return report && DataErrorHandler.handle(errorCode);
    }

    public static int getPropertyState() {
        // Returns 0 when the property equals the empty string and 1 for any other value. An unset
        // property returns null, and calling equals on it throws.
        return System.getProperty(strings[28]).equals("") ? 0 : 1;
    }

    public static boolean isWindows() {
        // The property value is lowercased before the prefix test, so its letter case does not
        // affect the result.
        return System.getProperty(strings[6]).toLowerCase().startsWith(strings[5]);
    }

    public static boolean isSystemLookAndFeel() {
        // True only when isWindows holds and the installed look and feel's class name equals the
        // platform's system look and feel.
        return isWindows() && UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName());
    }

    static String readLocaleTag() {
        FileReader reader = null;
        // A single read call takes at most 80 characters, so longer content is cut off.
        char[] buffer = new char[80];

        int count;
        try {
            reader = new FileReader(strings[91]);
            int read = reader.read(buffer);
            count = read;
        } catch (Exception e) {
            // Any error while opening or reading yields an empty tag.
            return "";
        }

        // read returns -1 at end of stream, so an empty file gives an empty tag.
        if (count < 0) {
            return "";
        }

        // trim removes surrounding whitespace, such as a trailing newline.
        return new String(buffer, 0, count).trim();
    }

    static void initLookAndFeel() {
        int flag = Strings.controlFlag;
        // This property is set first, before anything else in the method.
        System.setProperty(strings[12], strings[16]);
        localeSetup:
        {
            // Look-and-feel and locale setup run only when getPropertyState returns 0.
            if (getPropertyState() == 0) {
                try {
                    UIManager.setLookAndFeel(SPVFrame.getLookAndFeelName());
                    String tag = readLocaleTag();
                    // The tag is compared against four table entries. The first match sets the
                    // default locale and, with the control flag at zero, leaves the block; no
                    // match keeps the current default.
                    if (tag.compareTo(strings[18]) == 0) {
                        Locale.setDefault(AppLocales.extraLanguage);
                        if (flag == 0) {
                            break localeSetup;
                        }
                    }

                    if (tag.compareTo(strings[14]) == 0) {
                        Locale.setDefault(AppLocales.firstLanguage);
                        if (flag == 0) {
                            break localeSetup;
                        }
                    }

                    if (tag.compareTo(strings[11]) == 0) {
                        Locale.setDefault(AppLocales.secondLanguage);
                        if (flag == 0) {
                            break localeSetup;
                        }
                    }

                    if (tag.compareTo(strings[17]) == 0) {
                        Locale.setDefault(AppLocales.thirdLanguage);
                        if (flag == 0) {
                            break localeSetup;
                        }
                    }

                    Locale.setDefault(Locale.getDefault());
                    break localeSetup;
                } catch (Exception e) {
                    // A failure while installing the look and feel or reading the tag is logged,
                    // and the remaining locale steps are skipped.
                    Dialogs.logError(e.getMessage());
                    if (flag == 0) {
                        break localeSetup;
                    }
                }
            }

            // Reached only when the block is not left early. With the control flag at zero, that
            // means getPropertyState is not 0, so the 1.2 scale applies exactly when locale setup
            // is skipped.
            setScale(1.2F);
        }

        // These six entries are what isLocaleSupported compares the default locale against.
        supportedLocales.add(AppLocales.firstLanguageAlt);
        supportedLocales.add(AppLocales.firstLanguage);
        supportedLocales.add(AppLocales.firstLanguageRegional);
        supportedLocales.add(AppLocales.secondLanguage);
        supportedLocales.add(AppLocales.secondLanguageAlt);
        supportedLocales.add(AppLocales.thirdLanguage);
        if (isWindows()) {
            // This extra property is set only when isWindows is true.
            System.setProperty(strings[15], strings[13]);
        }

    }

    public static boolean isLocaleSupported() {
        return supportedLocales.contains(Locale.getDefault());
    }

    static void applyFonts(SPVFrame frame) {
        int flag = Strings.controlFlag;
        Locale locale = Locale.getDefault();
        // The base size comes from the UIManager font under a table key, and every font created
        // below reuses that size.
        Font baseFont = (Font) UIManager.get(strings[46]);

        try {
            defaultFont = new Font(strings[65], Font.PLAIN, baseFont.getSize());
        } catch (Exception e) {
            defaultFont = new Font(strings[87], Font.PLAIN, baseFont.getSize());
        }

        // Family names are requested in Locale.US, so the candidates are compared against one
        // fixed naming regardless of the default locale.
        String[] availableFonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.US);
        String[] candidates;
        fontChoice:
        {
            // Each locale group maps to four candidate families, all starting with the same first
            // entry; other locales get a two-entry list. Order matters, because the search below
            // takes the first installed candidate.
            if (locale.equals(AppLocales.firstScriptLocale) || locale.equals(AppLocales.firstScriptLocaleAlt)) {
                candidates = new String[]{strings[65], strings[72], strings[63], strings[71]};
                if (flag == 0) {
                    break fontChoice;
                }
            }

            if (locale.equals(AppLocales.secondScriptLocale) || locale.equals(AppLocales.secondScriptLocaleAlt) || locale.equals(AppLocales.secondScriptLocaleRegional)) {
                candidates = new String[]{strings[65], strings[56], strings[58], strings[52]};
                if (flag == 0) {
                    break fontChoice;
                }
            }

            if (locale.equals(AppLocales.thirdScriptLocale) || locale.equals(AppLocales.thirdScriptLocaleAlt)) {
                candidates = new String[]{strings[65], strings[70], strings[80], strings[74]};
                if (flag == 0) {
                    break fontChoice;
                }
            }

            if (locale.equals(AppLocales.fourthScriptLocale) || locale.equals(AppLocales.fourthScriptLocaleAlt)) {
                candidates = new String[]{strings[65], strings[50], strings[81], strings[78]};
                if (flag != 0) {
                    candidates = new String[]{strings[65], strings[87]};
                }
            } else {
                candidates = new String[]{strings[65], strings[87]};
            }
        }

        fontSearch:
        {
            // The first installed candidate becomes the default font.
            for (String name : candidates) {
                if (flag != 0) {
                    break fontSearch;
                }

                // If no candidate is installed, defaultFont keeps the family set in the try block
                // above.
                if (Strings.indexOf(availableFonts, name) > -1) {
                    defaultFont = new Font(name, Font.PLAIN, baseFont.getSize());
                    break;
                }
            }

            // The same font is stored under 39 UIManager keys, so components created afterwards
            // pick it up through the look-and-feel defaults.
            UIManager.put(strings[42], defaultFont);
            UIManager.put(strings[88], defaultFont);
            UIManager.put(strings[62], defaultFont);
            UIManager.put(strings[46], defaultFont);
            UIManager.put(strings[43], defaultFont);
            UIManager.put(strings[45], defaultFont);
            UIManager.put(strings[39], defaultFont);
            UIManager.put(strings[38], defaultFont);
            UIManager.put(strings[47], defaultFont);
            UIManager.put(strings[40], defaultFont);
            UIManager.put(strings[41], defaultFont);
            UIManager.put(strings[66], defaultFont);
            UIManager.put(strings[48], defaultFont);
            UIManager.put(strings[84], defaultFont);
            UIManager.put(strings[83], defaultFont);
            UIManager.put(strings[51], defaultFont);
            UIManager.put(strings[55], defaultFont);
            UIManager.put(strings[75], defaultFont);
            UIManager.put(strings[61], defaultFont);
            UIManager.put(strings[68], defaultFont);
            UIManager.put(strings[59], defaultFont);
            UIManager.put(strings[86], defaultFont);
            UIManager.put(strings[64], defaultFont);
            UIManager.put(strings[54], defaultFont);
            UIManager.put(strings[82], defaultFont);
            UIManager.put(strings[44], defaultFont);
            UIManager.put(strings[85], defaultFont);
            UIManager.put(strings[67], defaultFont);
            UIManager.put(strings[57], defaultFont);
            UIManager.put(strings[69], defaultFont);
            UIManager.put(strings[53], defaultFont);
            UIManager.put(strings[77], defaultFont);
            UIManager.put(strings[90], defaultFont);
            UIManager.put(strings[76], defaultFont);
            UIManager.put(strings[73], defaultFont);
            UIManager.put(strings[60], defaultFont);
            UIManager.put(strings[79], defaultFont);
            UIManager.put(strings[89], defaultFont);
            UIManager.put(strings[49], defaultFont);
        }

        // The frame's own font and the font name in ViewSettings are also set to the chosen font.
        frame.setFont(defaultFont);
        defaultFont = defaultFont;
        ViewSettings.setFontName(defaultFont.getName());
    }

    public static Font getDefaultFont() {
        return defaultFont;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void setDebugMode(boolean enabled) {
        debugMode = enabled;
        // Besides storing the flag, shows warning 10 with one of two table messages, chosen by the
        // new state.
        Dialogs.showWarning(10, enabled ? strings[36] : strings[37]);
    }

    public static boolean confirm(String message, String title) {
        // Blocks until the dialog closes. Closing it without choosing counts as no, because only
        // YES_OPTION returns true.
        int choice = JOptionPane.showOptionDialog(SPVFrame.mainFrame, message, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
        return choice == JOptionPane.YES_OPTION;
    }

    public static Image getAppIcon() {
        // The icon path is the base directory plus a table entry.
        return (new ImageIcon(getBaseDir() + strings[27])).getImage();
    }

    static {
        // Static initializers run in textual order, so the string table above is built before this
        // block; configPathSuffix receives a trailing separator here.
        configPathSuffix = unscramble(scramble("")) + Strings.separator;
        supportedLocales = new Vector<>();
        hiddenIndices = new ArrayList<>();
        flagEnabled = false;
        debugMode = false;
    }
}
