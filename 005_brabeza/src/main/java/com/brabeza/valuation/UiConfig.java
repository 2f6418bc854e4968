/*
 * Static UI and environment helpers: a display scale factor, path splitting, button and spacer
 * factories, paths under AppContext.getBasePath, license and store file checks, look-and-feel,
 * locale and font setup, URL opening and a debug flag. Fixed paths, property keys, font names and
 * message texts come by index from the private encodedStrings table, which is built at class load.
 * The one instance method, onConfigChanged, copies hidden indices and the read-only flag from an
 * AppSession into static fields read by isNotListed and isReadOnly. initLookAndFeel fills
 * supportedLocales, so isSupportedLocale is false until it runs. applyFonts needs UIManager to
 * hold a Font under encodedStrings[18].
 */
package com.brabeza.valuation;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.UIManager;

import com.brabeza.AppException;
import com.brabeza.AppSession;
import com.brabeza.ui.BrowserLauncher;

import net.roydesign.mac.MRJAdapter;

/**
 * Implements ConfigListener so an instance can receive session settings, which it stores in the
 * static fields below.
 */
public class UiConfig implements ConfigListener {

    public static float getScale() {
        return scale;
    }

    protected static void setScale(float newScale) {
        scale = newScale;
    }

    /**
     * The scale stays 1.0 unless setScale is called; initLookAndFeel sets 1.2 for any OS kind
     * other than 0, where 10f becomes 12f.
     */
    public static float scaleValue(float f) {
        return f * scale;
    }

    /**
     * Cuts at the last separator and adds it back when isPathRooted. Writing the separator as /,
     * "a/b/c.txt" gives "a/b" or "a/b/".
     */
    public static String parentPath(String path, boolean isPathRooted) {
        try {
            int idx = path.lastIndexOf(Strings.separator);
            return path.substring(0, idx) + (isPathRooted ? Strings.separator : "");
        } catch (Exception e) {
            return "";
        }
    }

    public static String baseName(String path) {
        String result = "";
        final boolean flag = Strings.flowFlag;

        int idx = path.lastIndexOf(Strings.separator);
        // A path without any separator yields the empty result.
        if (idx > -1) {
            String stripped = path.substring(idx + 1, path.length());
            while (stripped.endsWith("")) {
                stripped = stripped.substring(0, stripped.length() - 1);
                if (flag) break;
            }
            result = stripped;
        }
        return result;
    }

    /**
     * The action command equals the title, so one listener shared by several buttons can tell them
     * apart with getActionCommand.
     */
    public static JButton createButton(String title, ActionListener l) {
        JButton retVal = new JButton(title);
        retVal.setActionCommand(title);
        retVal.addActionListener(l);
        return retVal;
    }

    /**
     * The default horizontal gap is 5 pixels and the vertical gap 10; each spacer is zero in the
     * other dimension, so it pushes along one axis only.
     */
    public static Component horizontalSpacer() {
        return createHorizontalSpacer(5);
    }

    public static Component createHorizontalSpacer(int width) {
        return Box.createRigidArea(new Dimension(width, 0));
    }

    public static Component verticalSpacer() {
        return createVerticalSpacer(10);
    }

    public static Component createVerticalSpacer(int height) {
        return Box.createRigidArea(new Dimension(0, height));
    }

    public static String getUserDataPath() {
        return AppContext.getBasePath() + encodedStrings[7];
    }

    /**
     * getStorePath and getLicenseFilePath build on this directory, so changing it moves both
     * files.
     */
    public static String getConfigDir() {
        return AppContext.getBasePath() + encodedStrings[15];
    }

    /**
     * Builds prefix, OS root property, optional separator, basePath, language folder, separator,
     * fixed folder name and a final separator into one path.
     */
    public static String getLocaleConfigPath() {
        String result = "";

        String osRoot = System.getProperty(encodedStrings[10]);
        String langExt = encodedStrings[13];
        Locale loc = Locale.getDefault();
        // The default locale picks the language folder: the PRIMARY group gives index 9, the
        // SECONDARY group 12 and TERTIARY 8, while any other locale keeps index 13.
        if (loc.equals(LocaleCodes.PRIMARY) || loc.equals(LocaleCodes.PRIMARY_VARIANT) || loc.equals(LocaleCodes.PRIMARY_REGIONAL)) {
            langExt = encodedStrings[9];
        }
        if (loc.equals(LocaleCodes.SECONDARY) || loc.equals(LocaleCodes.SECONDARY_VARIANT)) {
            langExt = encodedStrings[12];
        }
        if (loc.equals(LocaleCodes.TERTIARY)) {
            langExt = encodedStrings[8];
        }
        String postfix = "";
        // A separator is inserted only when the OS root lacks a trailing one; a missing property
        // makes endsWith throw NullPointerException.
        if (!osRoot.endsWith(Strings.separator)) {
            postfix = Strings.separator;
        }
        String basePath = postfix + UiConfig.basePath;
        result = encodedStrings[14] +
                osRoot + basePath +
                langExt + Strings.separator +
                encodedStrings[11] + Strings.separator;
        return result;
    }

    /**
     * Prefers the license file in the settings folder and announces that with an info dialog.
     * Otherwise it returns the config-dir path. If that file is missing too, an error naming the
     * path is shown and, unless Strings.flowFlag is set, the method returns without the final info
     * dialog. A path is returned in every case, so callers must test existence themselves.
     */
    public static String getLicenseFilePath() {
        // first try the settings folder
        File tmp = new File(Settings.getSettingsDir() + encodedStrings[82]);
        if (tmp.exists()) {
            Dialogs.info(encodedStrings[81]);
            return tmp.getPath();
        }

        String path = getConfigDir() + encodedStrings[82];
        File ff = new File(path);
        if (!ff.exists()) {
            Dialogs.error(encodedStrings[83] + path);
            if (!Strings.flowFlag) {
                return path;
            }
        }
        Dialogs.info(encodedStrings[80]);
        return path;
    }

    public static String getStorePath() {
        return getConfigDir() + encodedStrings[16];
    }

    /**
     * Probes readability by opening and at once closing a FileReader; any exception, such as a
     * missing file or denied access, yields false.
     */
    public static boolean canReadStore() {
        boolean canRead = true;
        try {
            FileReader f = new FileReader(getStorePath());
            f.close();
        } catch (Exception e) {
            canRead = false;
        }
        return canRead;
    }

    /**
     * idx is autoboxed to Integer, so this matches only when hiddenIndices holds an equal Integer
     * element.
     */
    public static boolean isNotListed(int idx) {
        return (!hiddenIndices.contains(idx));
    }

    public static boolean isReadOnly() {
        return readOnly;
    }

    /**
     * Clears the old state first, so a null session resets to no hidden indices and writable; a
     * non-null session replaces the list with a new ArrayList built from its hidden indices.
     */
    public void onConfigChanged(AppSession args) {
        hiddenIndices.clear();
        readOnly = false;
        if (args != null) {
            hiddenIndices = new ArrayList(args.getHiddenIndices());
            readOnly = args.isReadOnly();
        }
    }

    /**
     * Shows a save dialog filtered to the project file type, starting in the last directory kept
     * under setting key encodedStrings[4].
     */
    public static void chooseSaveFile() {
        final boolean flag = Strings.flowFlag;
        JFileChooser fc = new JFileChooser();
        AppFileFilter cf = new ProjectFileFilter();
        String lastdir = Settings.getSetting(encodedStrings[4]);
        if (lastdir != null && lastdir.length() > 0) {
            fc.setCurrentDirectory(new File(lastdir));
        }

        fc.setFileFilter(cf);
        int rez;
        // Each branch of the loop body breaks on the first pass, so the dialog appears once, and
        // cancelling simply ends the method.
        for (; ; ) {
            rez = fc.showSaveDialog(null);
            if (rez == JFileChooser.APPROVE_OPTION) {

                String defName = fc.getSelectedFile().getAbsolutePath();
                // The chosen path is stored as the next start location before anything is saved;
                // with Strings.flowFlag set the method stops right after storing it.
                Settings.setSetting(encodedStrings[4], fc.getSelectedFile().getPath());
                if (flag) break;
                // The filter's extension is appended only when the name lacks it.
                if (!cf.hasExtension(defName)) {
                    defName += cf.getExtension();
                }
                // With no open document nothing is written and the saved flag is left alone.
                if (AppContext.getDocument() != null) {
                    AppContext.prepareSave();
                    try {
                        AppContext.prepareSave();
                        AppContext.getDocument().saveAs(defName);
                        Dialogs.status(Strings.localize(encodedStrings[3]) + defName);
                    } catch (AppException ae) {
                        Dialogs.message(30, Strings.localize(encodedStrings[5]));
                    }
                    AppContext.setSaved(true);
                }
                break;
            } else {
                break;
            }
        }
    }


    /**
     * Copies src char by char, replacing each space (0x20) with the text at encodedStrings[72];
     * other whitespace passes unchanged. With Strings.flowFlag set, copying stops at the first
     * space.
     */
    public static String encodeSpaces(String src) {
        final boolean flag = Strings.flowFlag;
        StringBuffer buf = new StringBuffer();
        int len = src.length();

        for (int i = 0; i < len; i++) {
            char current = src.charAt(i);
            if (current != 0x20) {
                buf.append(current);
            } else {
                buf.append(encodedStrings[72]);
                if (flag) break;
            }
        } // for
        return buf.toString();
    }

    /**
     * On macOS the URL goes to MRJAdapter, elsewhere to BrowserLauncher. An IOException is printed
     * and reported in an alert and in an error dialog. The macOS branch returns true in both
     * cases; only the other branch can return false.
     */
    public static boolean openUrl(String urlStr) {
        if (isMacOs()) {
            try {
                MRJAdapter.openURL(urlStr);
            } catch (IOException e) {
                e.printStackTrace();
                Dialogs.alert(20, encodedStrings[70]);
                Dialogs.error(Strings.localize(encodedStrings[70]) + encodedStrings[71] + e.getMessage());
            }
            return true;
        }

        try {
            BrowserLauncher.openURL(urlStr);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            Dialogs.alert(20, encodedStrings[70]);
            Dialogs.error(Strings.localize(encodedStrings[70]) + encodedStrings[71] + e.getMessage());
        }
        return false;
    }


    /**
     * Runs the checks in order: locked (code 4), missing file (1), invalid key (2), expired (3),
     * demo (7). A valid, unexpired, non-demo key returns true. A failure returns true only when
     * showDialogs is set and ErrorDialogs.show returns true for its code, so with showDialogs
     * false every failure yields false. With Strings.flowFlag set, failures do not return early
     * and later checks decide the outcome.
     */
    static boolean checkLicense(boolean isLocked, int mode, boolean showDialogs) {
        final boolean flag = Strings.flowFlag;
        int errCode;

        // application locked
        if (isLocked) {
            errCode = 4;
            if (!flag) {
                return showDialogs && ErrorDialogs.show(errCode);
            }
        }

        // license file missing
        if (!LicenseChecker.exists(getLicenseFilePath())) {
            errCode = 1;
            if (!flag) {
                return showDialogs && ErrorDialogs.show(errCode);
            }
        }

        String key;
        try {
            key = LicenseChecker.readKey(getLicenseFilePath());
        } catch (Exception e) { // key can't be read
            // An unreadable key becomes the empty string and is then passed to isValid like any
            // other key.
            key = "";
        }

        // Only a key valid for the given mode reaches the expiry and demo checks; any other key
        // ends with code 2.
        if (LicenseChecker.isValid(key, mode)) {
            // license expired
            if (LicenseChecker.isExpired(key)) {
                errCode = 3;
                if (!flag) {
                    return showDialogs && ErrorDialogs.show(errCode);
                }
            }
            if (!LicenseChecker.isDemo(key)) {
                return true;
            }
            // demo license
            errCode = 7;
            // A demo key reports code 7 unless Strings.flowFlag is set, in which case it is
            // accepted.
            if (flag) {
                return true;
            }
        } else {
            // invalid license
            errCode = 2;
        }

        return showDialogs && ErrorDialogs.show(errCode);
    }

    public static int getOsKind() {
        int type;

        // Returns 0 when the property at encodedStrings[2] equals the empty string and 1
        // otherwise; a missing property throws NullPointerException. initLookAndFeel uses kind 0
        // to pick its look-and-feel branch.
        type = System.getProperty(encodedStrings[2]).equals("") ? 0 : 1;
        return type;
    }

    public static boolean isMacOs() {
        // The property is lower-cased with the default locale before the prefix test against
        // encodedStrings[0].
        String osName = System.getProperty(encodedStrings[1]).toLowerCase();
        return osName.startsWith(encodedStrings[0]);
    }

    public static boolean isNativeLookAndFeel() {
        // True only on macOS while the installed look-and-feel is the platform's system one,
        // compared by class name.
        return (isMacOs() && UIManager.getSystemLookAndFeelClassName().equals(
                UIManager.getLookAndFeel().getClass().getName()));

    }

    /**
     * Reads at most 80 characters in a single read call from the file at encodedStrings[6] and
     * trims them; failure to open or read returns an empty string.
     */
    static String readLocaleFile() {
        String loc = "";
        FileReader tmpReader;
        char[] inBytes = new char[80];
        int len = 0;
        try {
            tmpReader = new FileReader(encodedStrings[6]);
            len = tmpReader.read(inBytes);
        } catch (Exception e) {
            return loc;
        }

        loc = new String(inBytes, 0, len).trim();

        return loc;
    }

    /**
     * Sets one system property, then branches on getOsKind. Kind 0 installs AppContext's
     * look-and-feel and takes the default locale from the locale file. Any other kind only raises
     * the scale to 1.2. It then registers the supported locales and, on macOS, sets one more
     * system property.
     */
    static void initLookAndFeel() {
        final boolean flag = Strings.flowFlag;

        System.setProperty(encodedStrings[73], encodedStrings[74]);
        int osKind = getOsKind();

        switch (osKind) {
            case 0: {
                try {
                    UIManager.setLookAndFeel(AppContext.getLookAndFeelClass());
                    String localeName = readLocaleFile();
                    // The file's trimmed contents select PRIMARY, SECONDARY or TERTIARY, and the
                    // first match leaves the switch unless Strings.flowFlag is set. With no match
                    // the default locale is set to itself, which leaves it unchanged.
                    if (localeName.compareTo(encodedStrings[78]) == 0) {
                        Locale.setDefault(LocaleCodes.PRIMARY);
                        if (!flag) break;
                    }
                    if (localeName.compareTo(encodedStrings[76]) == 0) {
                        Locale.setDefault(LocaleCodes.SECONDARY);
                        if (!flag) break;
                    }
                    if (localeName.compareTo(encodedStrings[77]) == 0) {
                        Locale.setDefault(LocaleCodes.TERTIARY);
                        if (!flag) break;
                    }
                    Locale.setDefault(Locale.getDefault());
                } catch (Exception e) {
                    // A look-and-feel or locale failure is shown as an error dialog, and setup
                    // continues with the locale registration below.
                    Dialogs.error(e.getMessage());
                }
                break;
            }
            default: {
                setScale(1.2f);
                break;
            }
        } // switch

        // Added on each call, so repeated calls leave duplicates in the Vector; the contains test
        // in isSupportedLocale gives the same answer.
        supportedLocales.add(LocaleCodes.PRIMARY_VARIANT);
        supportedLocales.add(LocaleCodes.PRIMARY);
        supportedLocales.add(LocaleCodes.PRIMARY_REGIONAL);
        supportedLocales.add(LocaleCodes.SECONDARY);
        supportedLocales.add(LocaleCodes.SECONDARY_VARIANT);
        supportedLocales.add(LocaleCodes.TERTIARY);

        if (isMacOs()) {
            System.setProperty(encodedStrings[79], encodedStrings[75]);
        }
    }

    public static boolean isSupportedLocale() {
        // False until initLookAndFeel has filled supportedLocales.
        return supportedLocales.contains(Locale.getDefault());
    }

    /**
     * Takes the size of the font UIManager holds under encodedStrings[18] and starts from a
     * fallback family. It then picks, for the current locale's script group, the first candidate
     * family installed on the machine, and installs the chosen font under a fixed list of
     * UIManager keys and in the app.
     */
    static void applyFonts(AppContext app) {
        final boolean flag = Strings.flowFlag;
        Locale locale = Locale.getDefault();
        Font f = (Font) UIManager.get(encodedStrings[18]);
        try {
            font = new Font(encodedStrings[65], Font.PLAIN, f.getSize());
        } catch (Exception e) {
            font = new Font(encodedStrings[67], Font.PLAIN, f.getSize());
        }

        // Family names are listed in their Locale.US form, so they compare against the fixed
        // candidate names whatever the user's locale is.
        String[] fontNames = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.US);


        String[] fonts_to_check = null;
        // Each script group gets four candidates headed by encodedStrings[65]; a locale in no
        // group falls through to the two-name list below.
        if (locale.equals(LocaleCodes.FIRST_SCRIPT) || locale.equals(LocaleCodes.FIRST_SCRIPT_VARIANT)) {
            fonts_to_check = new String[]{encodedStrings[65], encodedStrings[41], encodedStrings[33], encodedStrings[31]};
        }

        if (locale.equals(LocaleCodes.SECOND_SCRIPT) || locale.equals(LocaleCodes.SECOND_SCRIPT_VARIANT) || locale.equals(LocaleCodes.SECOND_SCRIPT_REGIONAL)) {
            fonts_to_check = new String[]{encodedStrings[65], encodedStrings[17], encodedStrings[35], encodedStrings[49]};
        }

        if (locale.equals(LocaleCodes.THIRD_SCRIPT) || locale.equals(LocaleCodes.THIRD_SCRIPT_VARIANT)) {
            fonts_to_check = new String[]{encodedStrings[65], encodedStrings[46], encodedStrings[62], encodedStrings[53]};
        }

        if (locale.equals(LocaleCodes.FOURTH_SCRIPT) || locale.equals(LocaleCodes.FOURTH_SCRIPT_VARIANT)) {
            fonts_to_check = new String[]{encodedStrings[65], encodedStrings[55], encodedStrings[32], encodedStrings[51]};
        }

        if (fonts_to_check == null) {
            fonts_to_check = new String[]{encodedStrings[65], encodedStrings[67]};
        }

        // The first installed candidate wins: if only the third name is installed, the font uses
        // that family at size f.getSize(). If none is installed, the font from above stays. With
        // Strings.flowFlag set, only the first candidate is tried.
        for (String fontName : fonts_to_check) {
            if (Strings.indexOf(fontNames, fontName) > -1) {
                font = new Font(fontName, Font.PLAIN, f.getSize());
                break;
            }
            if (flag) break;
        }

        // The same Font object goes under every key, so those Swing defaults share one family and
        // size; components created earlier keep the font they already had.
        UIManager.put(encodedStrings[20], font);
        UIManager.put(encodedStrings[36], font);
        UIManager.put(encodedStrings[40], font);
        UIManager.put(encodedStrings[18], font);
        UIManager.put(encodedStrings[68], font);
        UIManager.put(encodedStrings[37], font);
        UIManager.put(encodedStrings[57], font);
        UIManager.put(encodedStrings[39], font);
        UIManager.put(encodedStrings[23], font);
        UIManager.put(encodedStrings[56], font);
        UIManager.put(encodedStrings[64], font);
        UIManager.put(encodedStrings[19], font);
        UIManager.put(encodedStrings[26], font);
        UIManager.put(encodedStrings[29], font);
        UIManager.put(encodedStrings[58], font);
        UIManager.put(encodedStrings[28], font);
        UIManager.put(encodedStrings[21], font);
        UIManager.put(encodedStrings[69], font);
        UIManager.put(encodedStrings[54], font);
        UIManager.put(encodedStrings[43], font);
        UIManager.put(encodedStrings[60], font);
        UIManager.put(encodedStrings[66], font);
        UIManager.put(encodedStrings[25], font);
        UIManager.put(encodedStrings[52], font);
        UIManager.put(encodedStrings[48], font);
        UIManager.put(encodedStrings[44], font);
        UIManager.put(encodedStrings[59], font);
        UIManager.put(encodedStrings[42], font);
        UIManager.put(encodedStrings[24], font);
        UIManager.put(encodedStrings[38], font);
        UIManager.put(encodedStrings[50], font);
        UIManager.put(encodedStrings[30], font);
        UIManager.put(encodedStrings[22], font);
        UIManager.put(encodedStrings[34], font);
        UIManager.put(encodedStrings[27], font);
        UIManager.put(encodedStrings[47], font);
        UIManager.put(encodedStrings[63], font);
        UIManager.put(encodedStrings[45], font);
        UIManager.put(encodedStrings[61], font);

        app.setFont(font);
        // AppSession receives only the family name, not the size or style.
        AppSession.setFontName(font.getName());
    }

    public static Font getFont() {
        // Null until applyFonts has run.
        return font;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void setDebugMode(boolean x) {
        // Besides storing the flag, this sends message 10 with one of two texts chosen by the new
        // value.
        debugMode = x;
        String logMsg = x ? encodedStrings[85] : encodedStrings[84];
        Dialogs.message(10, logMsg);
    }

    /**
     * Flips the one character with 0x23 only for single-character input; a longer string passes
     * through as its char array.
     */
    private static char[] encode(String s) {
        char[] ca = s.toCharArray();
        if (ca.length < 2) {
            ca[0] ^= 0x23;
        }
        return ca;
    }


    /**
     * XORs each char in place with a key chosen by its position modulo 5 (40, 10, 50, 97, 35) and
     * returns the interned String.
     */
    private static String decode(char[] ca) {
        for (int j = 0; j < ca.length; j++) {
            switch (j % 5) {
                case 0:
                    ca[j] ^= 40;
                    break;
                case 1:
                    ca[j] ^= 10;
                    break;
                case 2:
                    ca[j] ^= 50;
                    break;
                case 3:
                    ca[j] ^= 97;
                    break;
                default:
                    ca[j] ^= 35;
                    break;
            }
        }

        String encoded = new String(ca);
        return encoded.intern();
    }


    private static boolean debugMode = false;

    public static final Color DEFAULT_BACKGROUND = Color.lightGray;

    public static final Color HIGHLIGHT_COLOR = Color.blue;

    /**
     * Built once at class load with a trailing separator; getLocaleConfigPath places it after the
     * OS root.
     */
    private static final String basePath = decode(encode("")) + Strings.separator;

    /**
     * Changed only by onConfigChanged, which resets it to false when no session is given.
     */
    private static boolean readOnly = false;
    private static Font font = null;

    private static float scale = 1.0f;
    /**
     * Filled only by initLookAndFeel and read by isSupportedLocale.
     */
    private static Vector supportedLocales = new Vector();
    /**
     * Replaced, not updated in place, when onConfigChanged receives a session.
     */
    private static ArrayList hiddenIndices = new ArrayList();

    /**
     * Fixed paths, property keys, font names and message texts, addressed by index throughout this
     * class and built once at class load.
     */
    private static String[] encodedStrings = new String[]{
            decode(encode("")),    // 0
            decode(encode("")),    // 1
            decode(encode("")),    // 2
            decode(encode("")),    // 3
            decode(encode("")),    // 4
            decode(encode("")),    // 5
            decode(encode("")),    // 6
            decode(encode("")),    // 7
            decode(encode("")),    // 8
            decode(encode("")),    // 9
            decode(encode("")),    // 10
            decode(encode("")),    // 11
            decode(encode("")),    // 12
            decode(encode("")),    // 13
            decode(encode("")),    // 14
            decode(encode("")),    // 15
            decode(encode("")),    // 16
            decode(encode("")),    // 17
            decode(encode("")),    // 18
            decode(encode("")),    // 19
            decode(encode("")),    // 20
            decode(encode("")),    // 21
            decode(encode("")),    // 22
            decode(encode("")),    // 23
            decode(encode("")),    // 24
            decode(encode("")),    // 25
            decode(encode("")),    // 26
            decode(encode("")),    // 27
            decode(encode("")),    // 28
            decode(encode("")),    // 29
            decode(encode("")),    // 30
            decode(encode("")),    // 31
            decode(encode("")),    // 32
            decode(encode("")),    // 33
            decode(encode("")),    // 34
            decode(encode("")),    // 35
            decode(encode("")),    // 36
            decode(encode("")),    // 37
            decode(encode("")),    // 38
            decode(encode("")),    // 39
            decode(encode("")),    // 40
            decode(encode("")),    // 41
            decode(encode("")),    // 42
            decode(encode("")),    // 43
            decode(encode("")),    // 44
            decode(encode("")),    // 45
            decode(encode("")),    // 46
            decode(encode("")),    // 47
            decode(encode("")),    // 48
            decode(encode("")),    // 49
            decode(encode("")),    // 50
            decode(encode("")),    // 51
            decode(encode("")),    // 52
            decode(encode("")),    // 53
            decode(encode("")),    // 54
            decode(encode("")),    // 55
            decode(encode("")),    // 56
            decode(encode("")),    // 57
            decode(encode("")),    // 58
            decode(encode("")),    // 59
            decode(encode("")),    // 60
            decode(encode("")),    // 61
            decode(encode("")),    // 62
            decode(encode("")),    // 63
            decode(encode("")),    // 64
            decode(encode("")),    // 65
            decode(encode("")),    // 66
            decode(encode("")),    // 67
            decode(encode("")),    // 68
            decode(encode("")),    // 69
            decode(encode("")),    // 70
            decode(encode("")),    // 71
            decode(encode("")),    // 72
            decode(encode("")),    // 73
            decode(encode("")),    // 74
            decode(encode("")),    // 75
            decode(encode("")),    // 76
            decode(encode("")),    // 77
            decode(encode("")),    // 78
            decode(encode("")),    // 79
            decode(encode("")),    // 80
            decode(encode("")),    // 81
            decode(encode("")),    // 82
            decode(encode("")),    // 83
            decode(encode("")),    // 84
            decode(encode("")),    // 85
    };

}
