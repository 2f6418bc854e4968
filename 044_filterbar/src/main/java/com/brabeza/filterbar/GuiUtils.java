/*
 * Static helpers shared by a Swing application: path building from a decoded string table, layout
 * spacers sized by a global scale factor, file export through a chooser, URL opening, license
 * checks, and locale and font setup. Nearly every method reads the static table strings, which is
 * filled once at class load by passing each entry through toXorChars and then decode, so callers
 * depend on the table's index order. initialize sets the look and feel or the scale factor, the
 * default locale and the supported-locale list, which verticalGap, getLocalizedPath,
 * isSupportedLocale and applyFonts read later; calls made before it see a factor of 1.0 and an
 * empty locale list. loadSettings fills the disabled-item list and alt flag that isAvailable and
 * getAltEnabled report.
 */
package com.brabeza.filterbar;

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

import com.brabeza.LocaleConfig;
import com.brabeza.SaveException;
import com.brabeza.spv.LocaleManager;

/**
 * General GUI utility and informational access.
 */
public class GuiUtils implements Configurable {

    public static final Color LIGHT_GRAY = Color.lightGray, BLUE = Color.blue;
    /**
     * Set by applyFonts and stays null until then, so getDefaultFont returns null before fonts are
     * applied.
     */
    private static Font defaultFont = null;
    /**
     * Starts at 1.0 and becomes 1.2 only when initialize runs in launch mode 1; scale and
     * verticalGap multiply by it.
     */
    private static float scaleFactor = 1.0f;

    /**
     * Holds 101 entries, indexes 0 to 100, decoded in declaration order during static
     * initialization; every method addresses entries by position, so inserting or removing one
     * shifts the meaning of every later index.
     */
    private static final String[] strings = {
            decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
            decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
            decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
            decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
            decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
            decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
            decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
            decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
            decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
            decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")), decode(toXorChars("")),
            decode(toXorChars(""))};

    /**
     * Computed once at class load, after strings, and always ends with the separator so
     * getLocalizedPath can append a folder name directly.
     */
    private static final String dataFolderName = decode(toXorChars("")) + StringDecoder.separator;

    /**
     * Filled only by initialize; a second call to initialize appends the same locales again, which
     * does not change the result of contains in isSupportedLocale.
     */
    private static Vector<Locale> supportedLocales = new Vector<Locale>();
    /**
     * Holds feature ids that isAvailable reports as unavailable; loadSettings replaces the list
     * with the one returned by the locale configuration.
     */
    private static ArrayList<Integer> disabledItems = new ArrayList<Integer>();
    private static boolean altEnabled = false;
    private static boolean verboseMode = false;

    public static float getScaleFactor() {
        return scaleFactor;
    }

    protected static void setScaleFactor(float factor) {
        scaleFactor = factor;
    }

    /**
     * Example: with the factor at 1.2, scale(10.0f) gives 12.0; with the default 1.0 it gives
     * 10.0.
     */
    public static float scale(float f) {
        return f * scaleFactor;
    }

    /**
     * Cuts the path at the last separator. With no separator, lastIndexOf gives -1, substring(0,
     * -1) throws, and the catch returns an empty string; a null path also ends there. Example:
     * "dir" + sep + "file" gives "dir", or "dir" + sep when addSeparator is true.
     */
    public static String parentDir(String p, boolean addSeparator) {
        try {
            int idx = p.lastIndexOf(StringDecoder.separator);
            return p.substring(0, idx) + (addSeparator ? StringDecoder.separator : "");
        } catch (Exception e) {
            return "";
        }
    }

    public static String baseName(String fileName) {
        // A name with no separator yields an empty string rather than the name itself; otherwise
        // the text after the last separator is kept.
        int sx = fileName.lastIndexOf(StringDecoder.separator);
        if (sx > -1) {
            String fn = fileName.substring(sx + 1, fileName.length());
            while (fn.endsWith("")) {
                fn = fn.substring(0, fn.length() - 1);
            }
            return fn;
        } else {
            return "";
        }
    }

    public static JButton createButton(String caption, ActionListener actionListener) {
        JButton btn = new JButton(caption);
        // The caption doubles as the action command, so a listener shared by several buttons can
        // tell them apart by getActionCommand.
        btn.setActionCommand(caption);
        btn.addActionListener(actionListener);
        return btn;
    }

    public static Component horizontalGap() {
        // Unlike verticalGap, this width is a fixed 5 pixels and ignores the scale factor.
        return horizontalSpacer(5);
    }

    public static Component horizontalSpacer(int width) {
        return Box.createRigidArea(new Dimension(width, 0));
    }

    public static Component verticalGap() {
        // The scaled height is truncated to int: 10 pixels at factor 1.0, 12 at factor 1.2.
        return verticalSpacer((int) (scale(10.0f)));
    }

    public static Component verticalSpacer(int height) {
        return Box.createRigidArea(new Dimension(0, height));
    }

    public static String getInstallDir() {
        return AppContext.getRootDirectory() + strings[2];
    }

    public static String getDataDir() {
        return getInstallDir() + strings[3];
    }

    public static String getRootDir() {
        return AppContext.getRootDirectory() + strings[100];
    }

    public static String getLocalizedPath() {
        // The folder defaults to entry 25 and is replaced only when the default locale equals one
        // of the listed French, German or Spanish locales; any other locale keeps the default
        // folder.
        String baseDir = System.getProperty(strings[26]);
        String folder = strings[25];
        Locale defaultLocale = Locale.getDefault();
        if (defaultLocale.equals(LocaleManager.FRENCH) || defaultLocale.equals(LocaleManager.FRANCE) || defaultLocale.equals(LocaleManager.CANADA_FRENCH)) {
            folder = strings[28];
        } else if (defaultLocale.equals(LocaleManager.GERMAN) || defaultLocale.equals(LocaleManager.GERMANY)) {
            folder = strings[30];
        } else if (defaultLocale.equals(LocaleManager.SPANISH)) {
            folder = strings[29];
        }
        String fullName = "";
        // Adds a separator only when the base directory lacks a trailing one, so the joined path
        // never holds two separators at that point.
        if (!baseDir.endsWith(StringDecoder.separator)) {
            fullName += StringDecoder.separator;
        }
        fullName += dataFolderName;
        // The result is entry 24, the base directory, the data folder, the locale folder, entry
        // 27, and always ends with a separator.
        return strings[24] + baseDir + fullName + folder + StringDecoder.separator + strings[27] + StringDecoder.separator;
    }

    public static String resolveDataFile() {
        // A copy in the application directory takes priority; only when it is missing does the
        // lookup fall back to the root directory.
        File file = new File(Config.getAppDirectory() + strings[33]);
        if (file.exists()) {
            Logger.info(strings[32]);
            return file.getPath();
        }
        String path = getRootDir() + strings[33];
        // When the fallback file is also missing, the error is logged but the path is still
        // returned, so callers always get a non-null path and must check existence themselves.
        if (!new File(path).exists()) {
            Logger.error(strings[31] + path);
            return path;
        }
        Logger.info(strings[34]);
        return path;
    }

    public static String getConfigFile() {
        return getRootDir() + strings[99];
    }

    public static boolean isConfigReadable() {
        try {
            // Readability is tested by opening and closing a reader; any failure, including a
            // missing file, yields false.
            FileReader fileReader = new FileReader(GuiUtils.getConfigFile());
            fileReader.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isAvailable(int featureId) {
        // The int is boxed to Integer, so contains compares by value against the stored ids.
        return !disabledItems.contains(featureId);
    }

    public static boolean getAltEnabled() {
        return altEnabled;
    }

    public void loadSettings(LocaleConfig localeConfig) {
        // Both values are reset first, so a null configuration leaves no features disabled and the
        // alt flag off.
        disabledItems.clear();
        altEnabled = false;
        if (localeConfig != null) {
            disabledItems = localeConfig.getDisabledItems();
            altEnabled = localeConfig.isAltEnabled();
        }
    }

    public static void saveFileAs() {
        JFileChooser fc = new JFileChooser();
        ExportFilter filter = new ExportFileFilter();
        // The last chosen file is kept in the configuration under entry 21; passing it to
        // setCurrentDirectory opens the chooser in that file's parent directory on the next call.
        String lastSelectedFile = Config.getString(strings[21]);
        if (lastSelectedFile != null && lastSelectedFile.length() > 0) {
            fc.setCurrentDirectory(new File(lastSelectedFile));
        }
        fc.setFileFilter(filter);

        int returnVal = fc.showSaveDialog(null);
        if (returnVal == JFileChooser.APPROVE_OPTION) {

            String fileName = fc.getSelectedFile().getAbsolutePath();
            // The stored path is the one chosen in the dialog, before any extension is appended
            // below.
            Config.setString(strings[21], fc.getSelectedFile().getPath());

            // Appends the filter's extension only when the name lacks it; for example a typed
            // "report" becomes "report" plus the extension, while a name that already has it is
            // left as is.
            if (!filter.hasExtension(fileName)) {
                fileName += filter.getExtension();
            }
            // Without an exporter the dialog result is discarded and nothing is saved or marked
            // modified.
            if (AppContext.getExporter() != null) {
                AppContext.prepareExport();
                try {
                    AppContext.prepareExport();
                    AppContext.getExporter().save(fileName);
                    Logger.debug(StringDecoder.decodeString(strings[19]) + fileName);
                } catch (SaveException e1) {
                    Logger.logCodeError(30, StringDecoder.decodeString(strings[20]));
                }
                AppContext.setModified(true);
            }
        }
    }

    /**
     * Replaces each space with a replacement string.
     *
     * @param s String to replace
     * @return encoded string
     */
    public static String encodeSpaces(String s) {
        StringBuffer sb = new StringBuffer();
        final int sz = s.length();
        for (int i = 0; i < sz; i++) {
            char c = s.charAt(i);
            // Only the plain space character is replaced; other whitespace such as tabs is copied
            // unchanged. Example: "a b" becomes "a", entry 22, "b".
            if (c == ' ') {
                sb.append(strings[22]);
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Opens the given address with the first available external program.
     *
     * @param url URL address
     * @return true if opened successfully, false - otherwise
     */
    public static boolean openUrl(String url) {
        // The OS name picks one of three strategies: a static method looked up and invoked through
        // reflection, a single exec command string, or probing a list of candidate programs.
        String osName = System.getProperty(strings[0]);
        try {

            if (osName.startsWith(strings[9])) {
                // The class and method are resolved by name at run time, so a missing class or
                // method surfaces as an exception and is handled by the catch below.
                Class fileMgr = Class.forName(strings[18]);
                Method openURL = fileMgr.getDeclaredMethod(strings[6], new Class[]{String.class});
                openURL.invoke(null, new Object[]{url});
                return true;
            }

            if (osName.startsWith(strings[8])) {
                Runtime.getRuntime().exec(strings[7] + url);
                return true;
            }

            final String[] s = new String[]{
                    strings[12],
                    strings[15],
                    strings[17],
                    strings[4],
                    strings[5],
                    strings[14]
            };

            // take the first candidate for which the lookup command succeeds
            String browser = null;
            // Each probe runs the lookup command from entry 16 with one candidate and blocks in
            // waitFor until it exits; the loop stops at the first candidate whose exit code is 0,
            // so the list order sets the preference.
            for (int i = 0; i < s.length && browser == null; i++)
                if ((Runtime.getRuntime().exec(new String[]{strings[16], s[i]}).waitFor() == 0)) {
                    browser = s[i];
                }
            if (browser == null) {
                // Thrown on purpose so that the no-candidate case shares the logging and false
                // result of the catch block.
                throw new Exception(strings[10]);
            } else {
                Runtime.getRuntime().exec(new String[]{browser, url});
            }
        } catch (Exception e) {
            // Any exception in the three strategies ends here; the method returns true only when a
            // launch call completed without throwing.
            Logger.logCode(20, strings[11]);
            Logger.error(StringDecoder.decodeString(strings[11]) + strings[13] + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure: demo mode gives code 4, an
     * invalid data file 1, a license not valid for the type 2, a trial 3, an expired license 7. On
     * failure, when displayError is false the method returns false without calling ErrorHandler,
     * because && short-circuits; otherwise it returns what ErrorHandler.handle returns.
     */
    static boolean checkLicense(boolean isDemo, int licenseType, boolean displayError) {

        int errCode;
        if (isDemo) {
            errCode = 4;
            return displayError && ErrorHandler.handle(errCode);
        }

        if (!LicenseValidator.validateFile(resolveDataFile())) {
            errCode = 1;
            return displayError && ErrorHandler.handle(errCode);
        }

        String license;
        try {
            // A read failure is turned into an empty license, which is then passed to isValidFor
            // instead of ending the check here.
            license = LicenseValidator.readLicense(resolveDataFile());
        } catch (Exception e) {
            license = "";
        }
        if (!LicenseValidator.isValidFor(license, licenseType)) {
            errCode = 2;
            return displayError && ErrorHandler.handle(errCode);
        }

        if (LicenseValidator.isTrial(license)) {
            errCode = 3;
            return displayError && ErrorHandler.handle(errCode);
        }
        if (LicenseValidator.isExpired(license)) {
            errCode = 7;
            return displayError && ErrorHandler.handle(errCode);
        }
        return true;
    }

    public static int getLaunchMode() {
        // Mode 0 means the property's value is empty; any other value gives mode 1. initialize
        // uses mode 0 to set up the look and feel and locale, and mode 1 to enlarge the scale
        // factor.
        return System.getProperty(strings[98]).equals("") ? 0 : 1;
    }

    public static boolean isWindows() {
        // The OS name is lowercased before the prefix test, so the comparison does not depend on
        // the case reported by the JVM.
        String osName = System.getProperty(strings[0]).toLowerCase();
        return osName.startsWith(strings[1]);
    }

    public static boolean isSystemLookAndFeel() {
        // True only on Windows when the installed look and feel class is exactly the platform's
        // system look and feel class.
        return isWindows() && UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName());
    }

    static String readFirstLine() {
        // A single read of at most 80 characters is taken and trimmed; the text is not split at
        // line breaks, so for a file with several lines the result can span more than one.
        char[] chars = new char[80];
        int len;
        try (FileReader reader = new FileReader(strings[97])) {
            len = reader.read(chars);
        } catch (Exception e) {
            return "";
        }
        // read returns -1 for an empty file, which is mapped to an empty string rather than passed
        // to the String constructor.
        if (len < 0) {
            return "";
        }
        return new String(chars, 0, len).trim();
    }

    static void initialize() {
        // This property is set before anything else, in both launch modes.
        System.setProperty(strings[94], strings[91]);
        if (getLaunchMode() == 0) {
            try {
                // The look and feel must be installed before applyFonts reads font defaults from
                // UIManager; a failure here is logged and skips the locale selection that follows.
                UIManager.setLookAndFeel(AppContext.getLookAndFeel());
                final String code = readFirstLine();
                // The code read from the file selects French, German or Spanish as the default
                // locale; any other value keeps the current default.
                if (code.compareTo(strings[93]) == 0) {
                    Locale.setDefault(LocaleManager.FRENCH);
                } else if (code.compareTo(strings[92]) == 0) {
                    Locale.setDefault(LocaleManager.GERMAN);
                } else if (code.compareTo(strings[96]) == 0) {
                    Locale.setDefault(LocaleManager.SPANISH);
                } else {
                    Locale.setDefault(Locale.getDefault());
                }
            } catch (Exception e1) {
                Logger.error(e1.getMessage());
            }
        } else {
            // In mode 1 neither the look and feel nor the locale is touched; only the scale factor
            // changes.
            setScaleFactor(1.2f);
        }

        // supported locales
        supportedLocales.add(LocaleManager.FRANCE);
        supportedLocales.add(LocaleManager.FRENCH);
        supportedLocales.add(LocaleManager.CANADA_FRENCH);
        supportedLocales.add(LocaleManager.GERMAN);
        supportedLocales.add(LocaleManager.GERMANY);
        supportedLocales.add(LocaleManager.SPANISH);

        if (isWindows()) {
            // Set only on Windows, after the supported-locale list has been built.
            System.setProperty(strings[90], strings[95]);
        }
    }

    public static boolean isSupportedLocale() {
        // The default locale must equal a listed locale exactly, including its country part, for
        // this to return true.
        return supportedLocales.contains(Locale.getDefault());
    }

    /**
     * Picks a default font for the current locale and applies it to the UI.
     *
     * @param c AppContext
     */
    static void applyFonts(AppContext c) {
        Locale locale = Locale.getDefault();
        // The size of this existing UI font is reused for every font built below, so only the
        // family changes, not the size.
        Font defaultUIFont = ((Font) UIManager.get(strings[43]));
        try {
            // Entry 62 is the first choice, with entry 73 used if creating it throws; both may be
            // replaced by the preference loop below.
            defaultFont = new Font(strings[62], Font.PLAIN, defaultUIFont.getSize());
        } catch (Exception e) {
            defaultFont = new Font(strings[73], Font.PLAIN, defaultUIFont.getSize());
        }
        // Family names are requested in Locale.US so they can be compared with the fixed
        // preference names regardless of the default locale.
        String[] fontList = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.US);
        String[] prefFontNames;

        // Each locale group has its own ordered preference list, all starting with entry 62;
        // locales outside these groups get only entries 62 and 73.
        if (locale.equals(LocaleManager.JAPAN) || locale.equals(LocaleManager.JAPANESE)) {
            prefFontNames = new String[]{
                    strings[62],
                    strings[41],
                    strings[51],
                    strings[48]
            };
        } else if (locale.equals(LocaleManager.CHINA) || locale.equals(LocaleManager.CHINESE) || locale.equals(LocaleManager.SIMPLIFIED_CHINESE)) {
            prefFontNames = new String[]{
                    strings[62],
                    strings[88],
                    strings[87],
                    strings[50]
            };
        } else if (locale.equals(LocaleManager.TRADITIONAL_CHINESE) || locale.equals(LocaleManager.TAIWAN)) {
            prefFontNames = new String[]{
                    strings[62],
                    strings[77],
                    strings[76],
                    strings[60]
            };
        } else if (locale.equals(LocaleManager.KOREA) || locale.equals(LocaleManager.KOREAN)) {
            prefFontNames = new String[]{
                    strings[62],
                    strings[86],
                    strings[49],
                    strings[72]
            };
        } else {
            prefFontNames = new String[]{strings[62], strings[73]};
        }

        // The first preferred family present on the system wins; when none is present, the font
        // chosen in the try block above is kept.
        for (String fontName : prefFontNames) {
            if (StringDecoder.indexOf(fontList, fontName) > -1) {
                defaultFont = new Font(fontName, Font.PLAIN, defaultUIFont.getSize());
                break;
            }
        }

        // The same font is stored under every listed UIManager key, including entry 43 that
        // supplied the size, so components created after this call use it.
        UIManager.put(strings[52], defaultFont);
        UIManager.put(strings[74], defaultFont);
        UIManager.put(strings[46], defaultFont);
        UIManager.put(strings[43], defaultFont);
        UIManager.put(strings[58], defaultFont);
        UIManager.put(strings[42], defaultFont);
        UIManager.put(strings[78], defaultFont);
        UIManager.put(strings[63], defaultFont);
        UIManager.put(strings[37], defaultFont);
        UIManager.put(strings[53], defaultFont);
        UIManager.put(strings[45], defaultFont);
        UIManager.put(strings[64], defaultFont);
        UIManager.put(strings[68], defaultFont);
        UIManager.put(strings[56], defaultFont);
        UIManager.put(strings[83], defaultFont);
        UIManager.put(strings[79], defaultFont);
        UIManager.put(strings[47], defaultFont);
        UIManager.put(strings[69], defaultFont);
        UIManager.put(strings[84], defaultFont);
        UIManager.put(strings[55], defaultFont);
        UIManager.put(strings[66], defaultFont);
        UIManager.put(strings[89], defaultFont);
        UIManager.put(strings[44], defaultFont);
        UIManager.put(strings[39], defaultFont);
        UIManager.put(strings[61], defaultFont);
        UIManager.put(strings[38], defaultFont);
        UIManager.put(strings[75], defaultFont);
        UIManager.put(strings[71], defaultFont);
        UIManager.put(strings[40], defaultFont);
        UIManager.put(strings[70], defaultFont);
        UIManager.put(strings[80], defaultFont);
        UIManager.put(strings[81], defaultFont);
        UIManager.put(strings[85], defaultFont);
        UIManager.put(strings[65], defaultFont);
        UIManager.put(strings[54], defaultFont);
        UIManager.put(strings[82], defaultFont);
        UIManager.put(strings[57], defaultFont);
        UIManager.put(strings[67], defaultFont);
        UIManager.put(strings[59], defaultFont);
        c.setFont(defaultFont);
        defaultFont = defaultFont;
        // The chosen family name is persisted through LocaleConfig after the font has been applied
        // to the UI and to the context.
        LocaleConfig.persistFont(defaultFont.getName());
    }

    public static Font getDefaultFont() {
        return defaultFont;
    }

    public static boolean getVerboseMode() {
        return verboseMode;
    }

    public static void setVerboseMode(boolean verboseMode) {
        GuiUtils.verboseMode = verboseMode;
        // Each change is logged with code 10, with a different message for on and off.
        Logger.logCodeError(10, verboseMode ? strings[35] : strings[36]);
    }

    public static boolean showConfirm(String message, String title) {
        int index = JOptionPane.showOptionDialog(AppContext.frame, message, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
        // Closing the dialog without choosing returns CLOSED_OPTION, so only an explicit yes
        // yields true.
        return index == JOptionPane.YES_OPTION;
    }

    public static Image getIcon() {
        return new ImageIcon(getInstallDir() + strings[23]).getImage();
    }

    private static char[] toXorChars(String s) {
        // Strings of length one have the lowest bit of their character flipped; strings of any
        // other length pass through unchanged to decode.
        char[] chars = s.toCharArray();
        // only single-character strings get their first character flipped here
        if (chars.length == 1) {
            chars[0] = (char) ((int) chars[0] ^ 1);
        }
        return chars;
    }

    private static String decode(char[] chars) {
        // XOR with a repeating five-value key
        int size = chars.length;
        for (int i = 0; i < size; i++) {
            switch (i % 5) {
                case 0:
                    chars[i] ^= 62;
                    break;
                case 1:
                    chars[i] ^= 49;
                    break;
                case 2:
                    chars[i] ^= 114;
                    break;
                case 3:
                    chars[i] ^= 29;
                    break;
                default:
                    chars[i] ^= 1;
                    break;
            }
        }
        // The result is interned, so equal decoded strings share one instance.
        return new String(chars).intern();
    }
}
