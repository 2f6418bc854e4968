/*
 * Central static helpers for the application: font scaling and selection, path building for
 * configuration, data and license files, small Swing builders, login and license checks, and
 * look-and-feel and locale setup. Every literal it uses comes from the strings table, which is
 * built once at class load by passing each entry through toXorChars and then xorDecode, so methods
 * refer to texts only by index. The setup methods read and write shared static state (font scale,
 * current font, supported locales, disabled ids, option flag), and the getters return whatever the
 * last setup call left. The one instance method, applyOptions, fills the disabled-id list and
 * option flag from a document.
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
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import com.brabeza.ActiveDocument;
import com.brabeza.LicenseException;

/**
 * Also acts as an ActiveDocumentListener, which is why applyOptions is an instance method while
 * the rest of the class is static.
 */
public class AppEnvironment implements ActiveDocumentListener {
    public static final Color defaultForeground = Color.lightGray;
    public static final Color highlightColor = Color.blue;
    /**
     * Stays null until applyFonts runs, so getCurrentFont returns null before that.
     */
    private static Font currentFont = null;
    /**
     * Multiplier applied by scale(); it stays 1 unless initLookAndFeel takes the non-zero run-mode
     * branch, which sets 1.2.
     */
    private static float fontScale = 1;
    /**
     * Directory name that getJvmArgs appends after the base path, always ending with
     * Messages.separator.
     */
    private static final String configDirName = xorDecode(toXorChars("")) + Messages.separator;
    /**
     * Filled by initLookAndFeel and read by isSupportedLocale, so it is empty until that setup has
     * run.
     */
    private static Vector<Locale> supportedLocales = new Vector();
    /**
     * Item ids that isIdAllowed rejects; applyOptions replaces the whole list from the active
     * document.
     */
    private static ArrayList<Integer> disabledIds = new ArrayList<>();
    private static boolean optionEnabled = false;
    private static boolean debugMode = false;
    /**
     * Lookup table of every text the class uses, addressed by the index written after each entry;
     * moving an entry changes the meaning of every strings[n] reference that points at it.
     */
    private final static String[] strings = new String[]{
                    xorDecode(toXorChars("")),//0
                    xorDecode(toXorChars("")),//1
                    xorDecode(toXorChars("")),//2
                    xorDecode(toXorChars("")),//3
                    xorDecode(toXorChars("")),//4
                    xorDecode(toXorChars("")),//5
                    xorDecode(toXorChars("")),//6
                    xorDecode(toXorChars("")),//7
                    xorDecode(toXorChars("")),//8
                    xorDecode(toXorChars("")),//9
                    xorDecode(toXorChars("")),//10
                    xorDecode(toXorChars("")),//11
                    xorDecode(toXorChars("")),//12
                    xorDecode(toXorChars("")),//13
                    xorDecode(toXorChars("")),//14
                    xorDecode(toXorChars("")),//15
                    xorDecode(toXorChars("")),//16
                    xorDecode(toXorChars("")),//17
                    xorDecode(toXorChars("")),//18
                    xorDecode(toXorChars("")),//19
                    xorDecode(toXorChars("")),//20
                    xorDecode(toXorChars("")),//21
                    xorDecode(toXorChars("")),//22
                    xorDecode(toXorChars("")),//23
                    xorDecode(toXorChars("")),//24
                    xorDecode(toXorChars("")),//25
                    xorDecode(toXorChars("")),//26
                    xorDecode(toXorChars("")),//27
                    xorDecode(toXorChars("")),//28
                    xorDecode(toXorChars("")),//29
                    xorDecode(toXorChars("")),//30
                    xorDecode(toXorChars("")),//31
                    xorDecode(toXorChars("")),//32
                    xorDecode(toXorChars("")),//33
                    xorDecode(toXorChars("")),//34
                    xorDecode(toXorChars("")),//35
                    xorDecode(toXorChars("")),//36
                    xorDecode(toXorChars("")),//37
                    xorDecode(toXorChars("")),//38
                    xorDecode(toXorChars("")),//39
                    xorDecode(toXorChars("")),//40
                    xorDecode(toXorChars("")),//41
                    xorDecode(toXorChars("")),//42
                    xorDecode(toXorChars("")),//43
                    xorDecode(toXorChars("")),//44
                    xorDecode(toXorChars("")),//45
                    xorDecode(toXorChars("")),//46
                    xorDecode(toXorChars("")),//47
                    xorDecode(toXorChars("")),//48
                    xorDecode(toXorChars("")),//49
                    xorDecode(toXorChars("")),//50
                    xorDecode(toXorChars("")),//51
                    xorDecode(toXorChars("")),//52
                    xorDecode(toXorChars("")),//53
                    xorDecode(toXorChars("")),//54
                    xorDecode(toXorChars("")),//55
                    xorDecode(toXorChars("")),//56
                    xorDecode(toXorChars("")),//57
                    xorDecode(toXorChars("")),//58
                    xorDecode(toXorChars("")),//59
                    xorDecode(toXorChars("")),//60
                    xorDecode(toXorChars("")),//61
                    xorDecode(toXorChars("")),//62
                    xorDecode(toXorChars("")),//63
                    xorDecode(toXorChars("")),//64
                    xorDecode(toXorChars("")),//65
                    xorDecode(toXorChars("")),//66
                    xorDecode(toXorChars("")),//67
                    xorDecode(toXorChars("")),//68
                    xorDecode(toXorChars("")),//69
                    xorDecode(toXorChars("")),//70
                    xorDecode(toXorChars("")),//71
                    xorDecode(toXorChars("")),//72
                    xorDecode(toXorChars("")),//73
                    xorDecode(toXorChars("")),//74
                    xorDecode(toXorChars("")),//75
                    xorDecode(toXorChars("")),//76
                    xorDecode(toXorChars("")),//77
                    xorDecode(toXorChars("")),//78
                    xorDecode(toXorChars("")),//79
                    xorDecode(toXorChars("")),//80
                    xorDecode(toXorChars("")),//81
                    xorDecode(toXorChars("")),//82
                    xorDecode(toXorChars("")),//83
                    xorDecode(toXorChars("")),//84
                    xorDecode(toXorChars("")),//85
                    xorDecode(toXorChars("")),//86
                    xorDecode(toXorChars("")),//87
                    xorDecode(toXorChars("")),//88
                    xorDecode(toXorChars("")),//89
                    xorDecode(toXorChars("")),//90
                    xorDecode(toXorChars(""))//91
            };

    public static float getFontScale() {
        return fontScale;
    }

    protected static void setFontScale(float scale) {
        fontScale = scale;
    }

    /**
     * Multiplies by the current scale, e.g. scale(10) with fontScale 1.2 gives 12.0.
     */
    public static float scale(float value) {
        return value * fontScale;
    }


    /**
     * Returns everything before the last separator, with the separator added back when asked. If
     * no separator is found, the index is -1, substring throws, and the catch turns that into an
     * empty string. Example: when the last separator sits at index 3, the result is the first
     * three characters, or those three plus the separator.
     */
    public static String getParentPath(String path, boolean addFinalSeparator) {
        try {
            int index = path.lastIndexOf(Messages.separator);
            return path.substring(0, index) + ((addFinalSeparator) ? Messages.separator : "");
        } catch (Exception e) {
            return "";
        }
    }

    public static String getFileName(String path) {
        String result = "";
        int index = path.lastIndexOf(Messages.separator);
        // With no separator in the path, result stays empty.
        if (index > -1) {
            result = path.substring(index + 1, path.length());
            while (result.endsWith("")) {
                result = result.substring(0, result.length() - 1);
            }
        }
        return result;
    }

    /**
     * The action command is set to the label so a shared listener can tell buttons apart through
     * getActionCommand.
     */
    public static JButton createButton(final String label, final ActionListener listener) {
        JButton result = new JButton(label);
        result.setActionCommand(label);
        result.addActionListener(listener);
        return result;
    }

    /**
     * Horizontal gaps use a fixed 5 pixels and are not scaled.
     */
    public static Component createHorizontalGap() {
        return createHorizontalStrut(5);
    }

    public static Component createHorizontalStrut(final int gap) {
        return Box.createRigidArea(new Dimension(gap, 0));
    }

    /**
     * Vertical gaps follow the font scale and the int cast truncates, e.g. 1.25 gives 12.5, which
     * becomes 12 pixels.
     */
    public static Component createVerticalGap() {
        return createVerticalStrut((int) scale(10));
    }

    public static Component createVerticalStrut(final int gap) {
        return Box.createRigidArea(new Dimension(0, gap));
    }

    /**
     * Built on SPVFrame's base path, so it changes whenever that path changes; getSubConfigPath
     * and getAppIcon build on this result.
     */
    public static String getConfigPath() {
        return SPVFrame.getBasePath() + strings[91];
    }

    public static String getSubConfigPath() {
        return getConfigPath() + strings[18];
    }

    public static String getDataPath() {
        return SPVFrame.getBasePath() + strings[89];
    }

    /**
     * Builds a JVM argument string: a prefix, the path taken from a system property, the config
     * directory name, then a look-and-feel segment picked by the default locale. French, France
     * and Canada-French share one segment, Portuguese and Brazil share another, German has its
     * own, and any other locale keeps the strings[9] default.
     */
    public static String getJvmArgs() {
        String decoratedPath = "", lnf = strings[9];
        String path = System.getProperty(strings[12]);
        Locale locale = Locale.getDefault();
        if (locale.equals(Locales.FRENCH)
                || locale.equals(Locales.FRANCE)
                || locale.equals(Locales.CANADA_FRENCH)) {
            lnf = strings[13];
        } else if (locale.equals(Locales.PORTUGUESE)
                || locale.equals(Locales.BRAZIL)) {
            lnf = strings[15];
        } else if (locale.equals(Locales.GERMAN)) {
            lnf = strings[10];
        }
        // Adds a separator only when the property value lacks a trailing one, so the path and
        // configDirName never run together and never get a doubled separator.
        if (!path.endsWith(Messages.separator)) {
            decoratedPath = Messages.separator;
        }
        decoratedPath += configDirName;
        return strings[14] + path + decoratedPath + lnf + Messages.separator + strings[11] + Messages.separator;
    }

    /**
     * Looks first in the per-user vendor/product directory and returns that path when the file
     * exists. Otherwise it returns a path under the directory named by a system property either
     * way, logging a warning when that file is missing too, so callers must check existence
     * themselves (checkLicense does through LicenseFile.exists).
     */
    public static String resolveLicensePath() {
        UserDirectory udir = new UserDirectory(PrintPreferences.getVendorName(), PrintPreferences.getProductName());
        String localPath = udir.getPath() + File.separator + strings[79];
        File file = new File(localPath);
        if (file.exists()) {
            Logger.info(strings[75]);
            return file.getPath();
        }
        String defPath = System.getProperty(strings[77])
                + File.separator
                + strings[78]
                + File.separator
                + strings[79];
        if (!new File(defPath).exists()) {
            Logger.warn(strings[74] + defPath);
            return defPath;
        }
        Logger.info(strings[76]);
        return defPath;
    }

    public static String getPrimaryDataPath() {
        return getDataPath() + strings[73];
    }

    public static String getSecondaryDataPath() {
        return getDataPath() + strings[80];
    }

    public static String getTertiaryDataPath() {
        return getDataPath() + strings[90];
    }

    /**
     * Tests readability by opening and closing a FileReader; any exception, such as a missing file
     * or a refused open, gives false.
     */
    public static boolean isPrimaryDataReadable() {
        boolean result = true;
        FileReader file;
        try {
            file = new FileReader(getPrimaryDataPath());
            file.close();
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    public static boolean isSecondaryDataReadable() {
        boolean result = true;
        FileReader file;
        try {
            file = new FileReader(getSecondaryDataPath());
            file.close();
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    public static boolean isTertiaryDataReadable() {
        boolean result = true;
        FileReader file;
        try {
            file = new FileReader(getTertiaryDataPath());
            file.close();
        } catch (Exception e) {
            result = false;
        }
        return result;
    }

    /**
     * The int is boxed to Integer before the contains check on the list that applyOptions last
     * set.
     */
    public static boolean isIdAllowed(int itemId) {
        boolean result = !disabledIds.contains(itemId);
        return result;
    }

    public static boolean isOptionEnabled() {
        return optionEnabled;
    }

    /**
     * Resets to no disabled ids and the option off, then copies both from the document when one is
     * given, so a null document leaves every id allowed. After a non-null document, disabledIds
     * refers to the list the document returned, not to a copy.
     */
    public void applyOptions(final ActiveDocument output) {
        disabledIds.clear();
        optionEnabled = false;
        if (output != null) {
            disabledIds = output.getDisabledIds();
            optionEnabled = output.isOptionEnabled();
        }
    }

    /**
     * Opens a save dialog that starts in the last remembered directory when one is stored. On
     * approval it records the chosen file's path as the new last directory and appends the
     * filter's extension if the name lacks it. It then saves the current document, if any, through
     * SPVFrame. A LicenseException is shown to the user with code 30 instead of a success status,
     * and the frame is marked saved in both cases.
     */
    public static void saveFileDialog() {
        JFileChooser fc = new JFileChooser();
        ExtensionFilter filter = new SaveFileFilter();
        String path = PrintPreferences.getInstance().getLastDirectory();
        if (path != null && path.length() > 0) {
            fc.setCurrentDirectory(new File(path));
        }
        fc.setFileFilter(filter);
        int ret = fc.showSaveDialog(null);
        if (ret == JFileChooser.APPROVE_OPTION) {
            String fileName = fc.getSelectedFile().getAbsolutePath();
            PrintPreferences.getInstance().setLastDirectory(fc.getSelectedFile().getPath());
            // Example: if the user types a name without the filter's extension, getExtension() is
            // appended before saveAs is called.
            if (!filter.hasExtension(fileName)) {
                fileName += filter.getExtension();
            }
            if (SPVFrame.getDocument() != null) {
                SPVFrame.stopEditing();
                try {
                    SPVFrame.stopEditing();
                    SPVFrame.getDocument().saveAs(fileName);
                    Logger.status(Messages.get(strings[17]) + fileName);
                } catch (LicenseException license) {
                    Logger.display(30, Messages.get(strings[16]));
                }
                SPVFrame.setSaved(true);
            }
        }
    }

    /**
     * Rebuilds the string character by character, replacing each space (char 32) with strings[86].
     * For example, a value of a, space, b becomes a, then strings[86], then b. Other characters
     * are copied unchanged.
     */
    public static String escapeSpaces(String value) {
        String result;
        StringBuffer buffer = new StringBuffer();
        for (int i = 0, bound = value.length(); i < bound; i++) {
            char c = value.charAt(i);
            if (c == 32) {
                buffer.append(strings[86]);
            } else {
                buffer.append(c);
            }
        }
        result = buffer.toString();
        return result;
    }

    /**
     * Chooses an authenticator by the detected platform. Only the two Windows cases assign result,
     * from RemoteAuth; for any platform not listed, nothing runs and false is returned.
     */
    public static boolean tryAuthenticate(String username, String password) {
        boolean result = false;
        PlatformInfo platform = new PlatformInfo();
        switch (platform.getPlatform()) {
            case WINDOWS_WORKGROUP:
            case WINDOWS_DOMAIN:
                result = new RemoteAuth().authenticate(username, password);
                break;
            case LINUX_UBUNTU:
                new LocalAuth().authenticate(username);
                break;
            case LINUX_DEBIAN:
            case LINUX_RED_HAT:
                new OfflineAuth().authenticate(username);
                break;
        }
        return result;
    }

    /**
     * Delegates with an empty password, so the platform check and the prefixed retry happen
     * exactly as in authenticateWithFallback.
     */
    public static boolean authenticate(String username) {
        return authenticateWithFallback(username, "");
    }

    /**
     * Tries the plain username first and, on failure, the same password with strings[82] prefixed
     * to the username. Only when both fail is a code-20 report logged.
     */
    public static boolean authenticateWithFallback(String username, String password) {
        boolean result = tryAuthenticate(username, password);
        if (!result) {
            result = tryAuthenticate(strings[82] + username, password);
        }
        if (!result) {
            Logger.report(20, strings[81]);
        }
        return result;
    }

    /**
     * Maps each failure to a reason code: 4 in dev mode, 1 when no license file exists, 2 when the
     * data does not support the requested version, 3 when it is corrupted, and 7 when it is
     * expired. Only a valid, supported, unexpired license returns true directly. Otherwise the
     * result is false unless fallbackOn is set, in which case LicenseFallback.handle decides from
     * the code.
     */
    static boolean checkLicense(boolean devMode, int version, boolean fallbackOn) {
        // reason code handed to the fallback when no valid license is found
        int reason;
        if (devMode) {
            reason = 4;
        } else if (!LicenseFile.exists(resolveLicensePath())) {
            reason = 1;
        } else {
            String licenseData;
            try {
                licenseData = LicenseFile.read(resolveLicensePath());
            } catch (Exception e) {
                // A read failure is not reported on its own; the empty data then goes through the
                // same version, corruption and expiry checks as real content.
                licenseData = "";
            }
            if (LicenseFile.supportsVersion(licenseData, version)) {
                if (LicenseFile.isCorrupted(licenseData)) {
                    reason = 3;
                } else if (LicenseFile.isExpired(licenseData)) {
                    reason = 7;
                } else {
                    return true;
                }
            } else {
                reason = 2;
            }
        }
        return fallbackOn && LicenseFallback.handle(reason);
    }

    /**
     * Returns 0 when the property's value is empty and 1 for any other value; initLookAndFeel
     * branches on this value.
     */
    public static int getRunMode() {
        String property = System.getProperty(strings[83]);
        return (property.equals("")) ? 0 : 1;
    }

    /**
     * Lowercases the property value before the prefix test, so the match ignores case.
     */
    public static boolean isWindows() {
        return (System.getProperty(strings[84]).toLowerCase().startsWith(strings[85]));
    }

    /**
     * True only on Windows and only when the installed look and feel is the platform's system one,
     * compared by class name.
     */
    public static boolean isSystemLookAndFeel() {
        return isWindows() && UIManager.getSystemLookAndFeelClassName()
                .equals(UIManager.getLookAndFeel().getClass().getName());
    }


    /**
     * Reads at most 80 characters in a single read call and trims surrounding whitespace. Any
     * failure to open or read the file returns an empty string, which matches none of the locale
     * keys in initLookAndFeel.
     */
    static String readLocaleFile() {
        char buffer[] = new char[80];
        int read;
        try {
            FileReader fr = new FileReader(strings[8]);
            read = fr.read(buffer);
        } catch (Exception ex) {
            return "";
        }
        return new String(buffer, 0, read).trim();
    }

    /**
     * In run mode 0, installs the frame's look and feel and then sets the default locale from the
     * key read by readLocaleFile, leaving it unchanged when the key is unknown. Any exception
     * there is only logged as a warning. In any other run mode, it skips both steps and raises the
     * font scale to 1.2. In every case, it then registers six locales for isSupportedLocale and
     * sets one more system property on Windows.
     */
    static void initLookAndFeel() {
        System.setProperty(strings[3], strings[4]);
        if (getRunMode() == 0) {
            try {
                UIManager.setLookAndFeel(SPVFrame.getLookAndFeelClassName());
                String level = readLocaleFile();
                if (level.compareTo(strings[5]) == 0) {
                    Locale.setDefault(Locales.ENGLISH);
                } else if (level.compareTo(strings[2]) == 0) {
                    Locale.setDefault(Locales.FRENCH);
                } else if (level.compareTo(strings[7]) == 0) {
                    Locale.setDefault(Locales.PORTUGUESE);
                } else if (level.compareTo(strings[6]) == 0) {
                    Locale.setDefault(Locales.GERMAN);
                } else {
                    Locale.setDefault(Locale.getDefault());
                }
            } catch (Exception err) {
                Logger.warn(err.getMessage());
            }
        } else {
            setFontScale(1.2f);
        }
        supportedLocales.add(Locales.FRANCE);
        supportedLocales.add(Locales.FRENCH);
        supportedLocales.add(Locales.CANADA_FRENCH);
        supportedLocales.add(Locales.PORTUGUESE);
        supportedLocales.add(Locales.BRAZIL);
        supportedLocales.add(Locales.GERMAN);
        if (isWindows()) {
            System.setProperty(strings[0], strings[1]);
        }
    }

    /**
     * Checks membership against the list that initLookAndFeel fills, so before that call every
     * locale reads as unsupported.
     */
    public static boolean isSupportedLocale() {
        return supportedLocales.contains(Locale.getDefault());
    }

    /**
     * Picks one UI font and applies it everywhere. The size comes from the UIManager font stored
     * under strings[63], so the result depends on the look and feel installed at call time. The
     * default locale selects a list of candidate families, and each list starts with strings[59].
     * The first candidate installed on the system replaces the initial font; if none is installed,
     * the font chosen in the try/catch stays. That font is then put under a long list of UIManager
     * keys, set on the frame, and passed to ActiveDocument by name.
     */
    static void applyFonts(SPVFrame frame) {
        Locale locale = Locale.getDefault();
        String availableFonts[];
        final Font layout = (Font) UIManager.get(strings[63]);
        try {
            currentFont = new Font(strings[59], Font.PLAIN, layout.getSize());
        } catch (Exception ex) {
            currentFont = new Font(strings[32], Font.PLAIN, layout.getSize());
        }
        GraphicsEnvironment environment;
        environment = GraphicsEnvironment.getLocalGraphicsEnvironment();
        // Family names are requested in US English so they compare directly with the candidate
        // names.
        availableFonts = environment.getAvailableFontFamilyNames(Locale.US);
        String bestFonts[];
        if (locale.equals(Locales.JAPANESE)
                || locale.equals(Locales.JAPAN)) {
            bestFonts = new String[]{
                    strings[59],
                    strings[51],
                    strings[36],
                    strings[30]
            };
        } else if (locale.equals(Locales.CHINESE)
                || locale.equals(Locales.CHINA)
                || locale.equals(Locales.TAIWAN)) {
            bestFonts = new String[]{
                    strings[59],
                    strings[21],
                    strings[64],
                    strings[69]
            };
        } else if (locale.equals(Locales.KOREAN)
                || locale.equals(Locales.KOREA)) {
            bestFonts = new String[]{
                    strings[59],
                    strings[20],
                    strings[22],
                    strings[31]
            };
        } else if (locale.equals(Locales.THAI)
                || locale.equals(Locales.THAILAND)) {
            bestFonts = new String[]{
                    strings[59],
                    strings[37],
                    strings[43],
                    strings[27]
            };
        } else {
            bestFonts = new String[]{
                    strings[59],
                    strings[32]
            };
        }
        // the first installed candidate wins
        for (String bestFont : bestFonts) {
            if (Messages.indexOf(availableFonts, bestFont) > -1) {
                currentFont = new Font(bestFont, Font.PLAIN, layout.getSize());
                break;
            }
        }
        // Every key receives the same Font object, so all these components share one family and
        // size.
        UIManager.put(strings[50], currentFont);
        UIManager.put(strings[19], currentFont);
        UIManager.put(strings[34], currentFont);
        UIManager.put(strings[63], currentFont);
        UIManager.put(strings[60], currentFont);
        UIManager.put(strings[40], currentFont);
        UIManager.put(strings[47], currentFont);
        UIManager.put(strings[55], currentFont);
        UIManager.put(strings[42], currentFont);
        UIManager.put(strings[65], currentFont);
        UIManager.put(strings[52], currentFont);
        UIManager.put(strings[66], currentFont);
        UIManager.put(strings[23], currentFont);
        UIManager.put(strings[45], currentFont);
        UIManager.put(strings[58], currentFont);
        UIManager.put(strings[56], currentFont);
        UIManager.put(strings[26], currentFont);
        UIManager.put(strings[67], currentFont);
        UIManager.put(strings[41], currentFont);
        UIManager.put(strings[61], currentFont);
        UIManager.put(strings[33], currentFont);
        UIManager.put(strings[29], currentFont);
        UIManager.put(strings[48], currentFont);
        UIManager.put(strings[35], currentFont);
        UIManager.put(strings[54], currentFont);
        UIManager.put(strings[70], currentFont);
        UIManager.put(strings[71], currentFont);
        UIManager.put(strings[39], currentFont);
        UIManager.put(strings[25], currentFont);
        UIManager.put(strings[38], currentFont);
        UIManager.put(strings[44], currentFont);
        UIManager.put(strings[68], currentFont);
        UIManager.put(strings[57], currentFont);
        UIManager.put(strings[62], currentFont);
        UIManager.put(strings[53], currentFont);
        UIManager.put(strings[24], currentFont);
        UIManager.put(strings[49], currentFont);
        UIManager.put(strings[46], currentFont);
        UIManager.put(strings[28], currentFont);
        frame.setFont(currentFont);
        currentFont = currentFont;
        ActiveDocument.setFontName(currentFont.getName());
    }

    public static Font getCurrentFont() {
        return currentFont;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    /**
     * Shows message strings[88] when debug mode turns on and strings[87] when it turns off, both
     * with code 10.
     */
    public static void setDebugMode(boolean onOff) {
        AppEnvironment.debugMode = onOff;
        String message = strings[87];
        if (onOff) message = strings[88];
        Logger.display(10, message);
    }

    /**
     * Closing the dialog without choosing returns a value other than YES_OPTION, so it counts as a
     * no.
     */
    public static boolean confirm(String message, String title) {
        int r = JOptionPane.showOptionDialog(SPVFrame.instance,
                message,
                title,
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null,
                null,
                null);
        return r == JOptionPane.YES_OPTION;
    }

    /**
     * Loads the icon from a file under the config path, so it follows any change to SPVFrame's
     * base path.
     */
    public static Image getAppIcon() {
        ImageIcon image = new ImageIcon(AppEnvironment.getConfigPath() + strings[72]);
        return image.getImage();
    }

    /**
     * Arrays of two or more characters come back unchanged, and a single character has only its
     * first element XORed with 0x65. The array from toCharArray is handed on to xorDecode, which
     * changes it in place.
     */
    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length >= 2) {
            return chars;
        }
        // an empty input never leaves this loop
        while (chars.length == 0) {
        }
        chars[0] ^= 0x65;
        return chars;
    }

    /**
     * XORs each character in place with a key that repeats every 5 positions, chosen by idx % 5.
     * For example, index 7 gives 7 % 5 = 2 and uses 'y', while index 10 wraps back to 'N'. The
     * result is interned, so equal decoded texts share one String instance.
     */
    private static String xorDecode(char[] chars) {
        char[] curr = chars;
        for (int idx = 0; idx < curr.length; idx++) {
            curr[idx] ^= switch (idx % 5) {
                case 0 -> 'N';
                case 1 -> 17;
                case 2 -> 'y';
                case 3 -> 's';
                default -> 'e';
            };
        }
        return new String(curr).intern();
    }

}
