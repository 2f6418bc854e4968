/*
 * Static helpers for the print preview's Swing front end: building paths from a base path plus
 * entries of a constant string table, spacers and buttons, look-and-feel, font and locale setup,
 * license-key lookup, saving the current document and opening a URL. STRINGS is filled once during
 * class initialization by passing each entry through decodeChars and then decodeString, and most
 * methods read it by fixed index, so the positions of its entries must not shift. The class keeps
 * shared static state. initLookAndFeel may raise fontScale and fills supportedLocales, applyFonts
 * sets font, applySettings replaces disabledIndexes and flagFromSource, and setDebug sets
 * debugEnabled, while the getters read these fields. initLookAndFeel changes the default locale
 * and the look and feel that applyFonts reads, so the font that applyFonts picks depends on
 * whether initLookAndFeel ran first.
 */
package com.brabeza.printpreview;

import com.brabeza.app.ExtensionFileFilter;
import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import com.brabeza.FilterValues;
import com.brabeza.SaveException;

/**
 * Every member is static except applySettings, and that method writes only static fields, so all
 * instances and callers share one settings state.
 */
public class SwingHelper {
    /**
     * Constant text table read by index; the trailing numbers mark the index each entry is
     * referenced by below, and it is initialized before the static fields that follow it.
     */
    private final static String[] STRINGS = {decodeString(decodeChars("")), //0
            decodeString(decodeChars("")), //1
            decodeString(decodeChars("")), //2
            decodeString(decodeChars("")), //3
            decodeString(decodeChars("")), //4
            decodeString(decodeChars("")), //5
            decodeString(decodeChars("")), //6
            decodeString(decodeChars("")), //7
            decodeString(decodeChars("")), //8
            decodeString(decodeChars("")), //9
            decodeString(decodeChars("")), //10
            decodeString(decodeChars("")), //11
            decodeString(decodeChars("")), //12
            decodeString(decodeChars("")), //13
            decodeString(decodeChars("")), //14
            decodeString(decodeChars("")), //15
            decodeString(decodeChars("")), //16
            decodeString(decodeChars("")), //17
            decodeString(decodeChars("")), //18
            decodeString(decodeChars("")), //19
            decodeString(decodeChars("")), //20
            decodeString(decodeChars("")), //21
            decodeString(decodeChars("")), //22
            decodeString(decodeChars("")), //23
            decodeString(decodeChars("")), //24
            decodeString(decodeChars("")), //25
            decodeString(decodeChars("")), //26
            decodeString(decodeChars("")), //27
            decodeString(decodeChars("")), //28
            decodeString(decodeChars("")), //29
            decodeString(decodeChars("")), //30
            decodeString(decodeChars("")), //31
            decodeString(decodeChars("")), //32
            decodeString(decodeChars("")), //33
            decodeString(decodeChars("")), //34
            decodeString(decodeChars("")), //35
            decodeString(decodeChars("")), //36
            decodeString(decodeChars("")), //37
            decodeString(decodeChars("")), //38
            decodeString(decodeChars("")), //39
            decodeString(decodeChars("")), //40
            decodeString(decodeChars("")), //41
            decodeString(decodeChars("")), //42
            decodeString(decodeChars("")), //43
            decodeString(decodeChars("")), //44
            decodeString(decodeChars("")), //45
            decodeString(decodeChars("")), //46
            decodeString(decodeChars("")), //47
            decodeString(decodeChars("")), //48
            decodeString(decodeChars("")), //49
            decodeString(decodeChars("")), //50
            decodeString(decodeChars("")), //51
            decodeString(decodeChars("")), //52
            decodeString(decodeChars("")), //53
            decodeString(decodeChars("")), //54
            decodeString(decodeChars("")), //55
            decodeString(decodeChars("")), //56
            decodeString(decodeChars("")), //57
            decodeString(decodeChars("")), //58
            decodeString(decodeChars("")), //59
            decodeString(decodeChars("")), //60
            decodeString(decodeChars("")), //61
            decodeString(decodeChars("")), //62
            decodeString(decodeChars("")), //63
            decodeString(decodeChars("")), //64
            decodeString(decodeChars("")), //65
            decodeString(decodeChars("")), //66
            decodeString(decodeChars("")), //67
            decodeString(decodeChars("")), //68
            decodeString(decodeChars("")), //69
            decodeString(decodeChars("")), //70
            decodeString(decodeChars("")), //71
            decodeString(decodeChars("")), //72
            decodeString(decodeChars("")), //73
            decodeString(decodeChars("")), //74
            decodeString(decodeChars("")), //75
            decodeString(decodeChars("")), //76
            decodeString(decodeChars("")), //77
            decodeString(decodeChars("")), //78
            decodeString(decodeChars("")), //79
            decodeString(decodeChars("")), //80
            decodeString(decodeChars("")), //81
            decodeString(decodeChars("")), //82
            decodeString(decodeChars("")), //83
            decodeString(decodeChars("")), //84
            decodeString(decodeChars("")), //85
            decodeString(decodeChars("")), //86
            decodeString(decodeChars("")), //87
            decodeString(decodeChars("")), //88
            decodeString(decodeChars("")), //89
            decodeString(decodeChars("")), //90
            decodeString(decodeChars("")), //91
            decodeString(decodeChars("")), //92
            decodeString(decodeChars("")), //93
            decodeString(decodeChars("")), //94
            decodeString(decodeChars("")), //95
            decodeString(decodeChars("")), //96
            decodeString(decodeChars("")), //97
            decodeString(decodeChars("")), //98
            decodeString(decodeChars("")), //99
            decodeString(decodeChars("")), //100
            decodeString(decodeChars(""))}; //101
    public static final Color BACKGROUND_COLOR = Color.lightGray;
    public static final Color LINK_COLOR = Color.blue;
    /**
     * Stays null until applyFonts runs, so getFont returns null before then.
     */
    private static Font font = null;
    /**
     * Multiplier used by scaleByFont; it stays 1.0 unless initLookAndFeel takes its non-zero
     * OS-mode branch, which sets it to 1.2.
     */
    private static float fontScale = 1.0f;
    /**
     * Always ends with the path separator, so getLocaleConfigPath can append the locale suffix
     * directly after it.
     */
    private static final String APP_SETTINGS_DIR = decodeString(decodeChars("")) + StringDecoder.PATH_SEPARATOR;
    /**
     * Filled by initLookAndFeel with six locales; each call appends them again, which leaves
     * contains() results unchanged.
     */
    private static Vector<Locale> supportedLocales = new Vector<>();
    /**
     * Reset to false by every applySettings call before it is optionally taken from the filter
     * values.
     */
    private static boolean flagFromSource = false;
    private static boolean debugEnabled = false;
    public static float getFontScale() {
        return fontScale;
    }

    protected static void setFontScale(float fontScale) {
        SwingHelper.fontScale = fontScale;
    }

    /**
     * Example: with fontScale 1.2, scaleByFont(10) gives 12.0, which defaultVerticalGap truncates
     * to a 12-pixel gap.
     */
    public static float scaleByFont(float length) {
        return length * fontScale;
    }

    /**
     * Keeps everything before the last separator and optionally re-adds one; with a separator of
     * "/", "a/b/c.txt" and true give "a/b/". Without a separator, lastIndexOf gives -1 and
     * substring throws, and a null name also throws; both cases end in the catch, which returns an
     * empty string.
     */
    public static String parentPathOf(String fileName, boolean addFileSeparator) {
        try {
            int sepLocation = fileName.lastIndexOf(StringDecoder.PATH_SEPARATOR);
            return fileName.substring(0, sepLocation) + (addFileSeparator? StringDecoder.PATH_SEPARATOR : "");
        } catch (Exception e) {
            return "";
        }
    }

    public static String baseNameOf(String fullPath) {
        int sepLocation = fullPath.lastIndexOf(StringDecoder.PATH_SEPARATOR);
        // Without any separator the input is not returned as-is; the result is an empty string.
        if (sepLocation > -1) {
            String basePath = fullPath.substring(sepLocation + 1, fullPath.length());
            while (basePath.endsWith("")) {
                basePath = basePath.substring(0, basePath.length() - 1);
            }
            return basePath;
        } else {
            return "";
        }
    }

    /**
     * The action command equals the label, so one shared listener can tell buttons apart through
     * getActionCommand.
     */
    public static JButton createButton(String name, ActionListener listener) {
        JButton button = new JButton(name);
        button.setActionCommand(name);
        button.addActionListener(listener);
        return button;
    }

    /**
     * Fixed at 5 pixels and not font-scaled, unlike defaultVerticalGap.
     */
    public static Component defaultHorizontalGap() {
        return horizontalGap(5);
    }

    public static Component horizontalGap(int width) {
        // A rigid area of zero height takes a fixed width in a BoxLayout without growing
        // vertically.
        return javax.swing.Box.createRigidArea(new java.awt.Dimension(width, 0));
    }

    public static Component defaultVerticalGap() {
        return verticalGap((int)scaleByFont(10));
    }

    public static Component verticalGap(int height) {
        return javax.swing.Box.createRigidArea(new java.awt.Dimension(0, height));
    }


    /**
     * Plain concatenation with no separator added here, so any separator between the two parts
     * must come from the base path or the table entry.
     */
    public static String getDataDirectory() {
        return SPVFrame.getBasePath() + STRINGS[91];
    }

    /**
     * Builds on getDataDirectory, so it changes whenever SPVFrame's base path changes.
     */
    public static String getDataRoot() {
        return getDataDirectory() + STRINGS[16];
    }

    public static String getInstallDirectory() {
        return SPVFrame.getBasePath() + STRINGS[79];
    }

    /**
     * Builds a settings path that depends on the locale: the prefix comes from a system property,
     * then APP_SETTINGS_DIR, a locale-specific folder, a fixed entry and separators, and finally a
     * fixed entry is prepended to the whole path.
     */
    public static String getLocaleConfigPath() {
        String prefix = System.getProperty(STRINGS[78]);
        String suffix = STRINGS[74];
        Locale locale = Locale.getDefault();
        // Locale.equals compares language, country and variant, so a language-only locale and its
        // country form are different values and both are listed; any locale not matched here keeps
        // the default suffix from entry 74.
        if (locale.equals(Locales.GERMAN)
                || locale.equals(Locales.GERMANY)
                || locale.equals(Locales.AUSTRIA)) {
            suffix = STRINGS[73];
        } else if (locale.equals(Locales.FRENCH)
                || locale.equals(Locales.FRANCE)) {
            suffix = STRINGS[77];
        } else if (locale.equals(Locales.ITALIAN)) {
            suffix = STRINGS[76];
        }
        String appSep = StringDecoder.PATH_SEPARATOR;
        // Adds a separator only when one is missing, so a property value with or without a
        // trailing separator yields the same path.
        if (!prefix.endsWith(appSep)) {
            prefix += appSep;
        }
        prefix += APP_SETTINGS_DIR;
        prefix += suffix + appSep + STRINGS[72] + appSep;
        return STRINGS[75] + prefix;
    }

    /**
     * Looks for the key file first in the application's own directory, as reported by AppLocation,
     * and then in a fixed folder under a system-property path. Each call shows a dialog:
     * information for whichever location is found, or an error when neither exists. Even in the
     * error case it returns the second path, so callers must check for themselves whether the file
     * exists.
     */
    public static String resolveKeyFile() {
        AppLocation settings = new AppLocation(Settings.getAppName(), Settings.getAppVersion());
        String productCode = settings.getDirectory();
        File localKey = new File(productCode + File.separator + STRINGS[97]);
        if (localKey.exists()) {
            Dialogs.info(STRINGS[98]);
            return localKey.getPath();
        }

        String userHome = System.getProperty(STRINGS[96]);
        final String KEY_LOCATION = userHome + File.separator + STRINGS[101] + File.separator + STRINGS[97];
        File f = new File(KEY_LOCATION);
        if (!f.exists()) {
            Dialogs.error(STRINGS[99] + KEY_LOCATION);
            return KEY_LOCATION;
        }
        Dialogs.info(STRINGS[100]);

        return KEY_LOCATION;
    }

    public static String getSettingsFile() {
        return getInstallDirectory() + STRINGS[92];
    }

    /**
     * Only tests that the file can be opened, closing it at once without reading; any exception,
     * including a missing file, gives false.
     */
    public static boolean isSettingsReadable() {
        try {
            FileReader reader = new FileReader(getSettingsFile());
            reader.close();
            return true;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Clears the current list before replacing it. With null filterValues the list stays empty and
     * the flag stays false, so every page passes isNotExcluded. After assignment the field refers
     * to the list that getDisabledIndexes returned, so the next call's clear() empties that same
     * list object.
     */
    public void applySettings(FilterValues filterValues) {
        disabledIndexes.clear();
        flagFromSource = false;
        if (filterValues != null) {
            disabledIndexes = filterValues.getDisabledIndexes();
            flagFromSource = filterValues.isFlagSet();
        }
    }
    private static ArrayList<Integer> disabledIndexes = new ArrayList<>();
    /**
     * Autoboxes pageIndex and scans the list linearly with Integer.equals; it returns true for
     * every page when the list is empty.
     */
    public static boolean isNotExcluded(int pageIndex) {
        return !disabledIndexes.contains(pageIndex);
    }

    public static boolean isFlagSet() {
        return flagFromSource;
    }

    /**
     * Shows a save dialog that starts in the last remembered directory when one is stored, and
     * stores the chosen file's path as the new last directory. It then saves the current SPVFrame
     * document under the chosen name, with the filter's extension appended when it is missing.
     * Nothing is saved when the dialog is cancelled or no document is open.
     */
    public static void chooseAndSaveFile() {
        final JFileChooser fc = new JFileChooser();
        ExtensionFileFilter textFilter = new TextFileFilter();
        String initPath = Settings.getInstance().getLastDirectory();
        if (initPath != null && initPath.length() > 0) {
            fc.setCurrentDirectory(new File(initPath));
        }
        fc.setFileFilter(textFilter);
        int returnVal = fc.showSaveDialog(null);
        if(returnVal == JFileChooser.APPROVE_OPTION){
            final String selectedFileName = fc.getSelectedFile().getAbsolutePath();
            Settings.getInstance().setLastDirectory(fc.getSelectedFile().getPath());
            String fileName = selectedFileName;
            // Appends only when the extension is missing, so "report" gets the text extension
            // added and a name that already ends with it is left as it is.
            if (!textFilter.hasExtension(selectedFileName)) {
                fileName += textFilter.getExtension() ;
            }
            if (SPVFrame.getDocument() != null) {
                SPVFrame.prepareSave();
                try {
                    SPVFrame.prepareSave();
                    SPVFrame.getDocument().save(fileName);
                    Dialogs.status(StringDecoder.decode(STRINGS[93]) + fileName);
                } catch (SaveException ex) {
                    // A failed save is only logged, not rethrown, so callers cannot tell success
                    // from failure.
                    Dialogs.log(30, StringDecoder.decode(STRINGS[94]));
                }
                SPVFrame.setSaved(true);
            }
        }
    }

    /**
     * Copies the input character by character and replaces each space with entry 17; an empty
     * input gives an empty string, and a null input throws.
     */
    public static String encodeSpaces(String string) {
        StringBuffer encoded = new StringBuffer();
        for (int i = 0, len = string.length(); i < len; i++) {
            char ch = string.charAt(i);
            if (ch == ' ') {
                encoded.append(STRINGS[17]);
            } else {
                encoded.append(ch);
            }
        }
        return encoded.toString();
    }

    /**
     * Picks a launch method from a prefix of an OS-name system property. The first branch calls a
     * static method that takes one String, through reflection. The second runs a single command
     * string with the URL appended. Otherwise it probes a fixed list of candidate browsers and
     * starts the first one found. Any exception shows a dialog, logs the message and returns
     * false; true means only that a launch was started.
     */
    public static boolean openUrl(String url) {
        String osName = System.getProperty(STRINGS[14]);
        try {
            if (osName.startsWith(STRINGS[9])) {
                Class<?> d = Class.forName(STRINGS[11]);
                java.lang.reflect.Method m = d.getDeclaredMethod(STRINGS[3], String.class);
                // A null receiver works here only because the method looked up is static.
                m.invoke(null, url);
            } else if(osName.startsWith(STRINGS[6])) {
                // exec(String) splits the command on whitespace, so a URL that contains spaces
                // becomes several arguments.
                Runtime.getRuntime().exec(STRINGS[10] + url);
            } else {
                String[] browsers = {STRINGS[5], STRINGS[2], STRINGS[15], STRINGS[8], STRINGS[7], STRINGS[1]};
                String browser = null;
                // take the first candidate browser that can be found
                for (int count = 0; count < browsers.length && browser == null; count++) {
                    // waitFor blocks until each probe process exits, and only exit code 0 accepts
                    // the candidate.
                    if (Runtime.getRuntime().exec(new String[] {STRINGS[13], browsers[count]}).waitFor() == 0) {
                        browser = browsers[count];
                    }
                }
                if (browser == null) {
                    // Throwing sends the case where no browser was found into the same catch block
                    // that reports the error and returns false.
                    throw new Exception(STRINGS[12]);
                } else {
                    // Passing the URL as its own array element keeps it as a single argument even
                    // if it contains spaces.
                    Runtime.getRuntime().exec(new String[] {browser, url});
                }
            }
        } catch(Exception ex) {
            Dialogs.show(20, STRINGS[4]);
            Dialogs.error(StringDecoder.decode(STRINGS[4]) + STRINGS[0] + ex.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Sets a status code from the first failing check in this order: dateExpires gives 4, a
     * missing key file gives 1, a key that fails isValid for limit gives 2, an outdated key gives
     * 3, and a blocked key gives 7. A status of 0 returns true.
     */
    static boolean checkLicense(boolean dateExpires, int limit, boolean mustCountIncrement) {
        int keyStatus = 0;
        if (dateExpires)
            keyStatus = 4;
        else if (!Counter.hasKeyFile(resolveKeyFile()))
            keyStatus = 1;
        else {
            String key = "";
            try {
                // A read failure is swallowed and leaves key empty, so it is then judged by
                // isValid like any other key.
                key = Counter.readKey(resolveKeyFile());
            } catch (Exception e) {
            }
            if (!Counter.isValid(key, limit)) {
                keyStatus = 2;
            } else if (Counter.isOutdated(key)) {
                keyStatus = 3;
            } else if (Counter.isBlocked(key)) {
                keyStatus = 7;
            }
        }
        if (keyStatus != 0) {
            // Short-circuit evaluation: LicenseDialog is shown only when mustCountIncrement is
            // true; otherwise a non-zero status returns false without any dialog.
            return mustCountIncrement && LicenseDialog.show(keyStatus);
        }
        return true;
    }

    /**
     * Returns 0 only when the property is exactly the empty string; initLookAndFeel uses mode 0 to
     * decide whether to set the look and feel and read the locale file.
     */
    public static int getOsMode() {
        if (System.getProperty(STRINGS[95]).equals("")) {
            return 0;
        }
        return 1;
    }

    public static boolean isMatchingOs() {
        // The OS name is lowercased before the prefix test, so entry 80 can match only if it is
        // lowercase itself.
        return System.getProperty(STRINGS[14]).toLowerCase().startsWith(STRINGS[80]);
    }


    /**
     * True only on the matching OS while the active look and feel is the platform's system look
     * and feel, compared by class name.
     */
    public static boolean usesSystemLookAndFeel() {
        return isMatchingOs() &&
                UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName());
    }

    /**
     * Reads at most 80 characters in a single read call and trims them; a file that cannot be
     * opened gives an empty string.
     */
    static String readLocaleFile() {
        char[] cbuf = new char[80];
        int read;
        try {
            FileReader reader = new FileReader(STRINGS[18]);
            read = reader.read(cbuf);
        } catch (Exception ex) {
            return "";
        }
        return new String(cbuf, 0, read).trim();
    }

    /**
     * Sets a system property first. In OS mode 0 it installs SPVFrame's look and feel and sets the
     * default locale from the locale file; in any other mode it only raises the font scale to 1.2.
     * In both cases it then registers the supported locales and, on the matching OS, sets one more
     * property.
     */
    static void initLookAndFeel() {
        System.setProperty(STRINGS[89], STRINGS[86]);
        if (getOsMode() == 0) {
            try {
                UIManager.setLookAndFeel(SPVFrame.getLookAndFeelName());
                String storedLocale = readLocaleFile();
                // compareTo(...) == 0 is an exact, case-sensitive match, so trailing text in the
                // file is ignored only because readLocaleFile trims it.
                if (storedLocale.compareTo(STRINGS[87]) == 0) {
                    Locale.setDefault(Locales.GERMAN);
                } else if (storedLocale.compareTo(STRINGS[84]) == 0) {
                    Locale.setDefault(Locales.FRENCH);
                } else if (storedLocale.compareTo(STRINGS[90]) == 0) {
                    Locale.setDefault(Locales.ITALIAN);
                } else {
                    // Setting the default to itself leaves the locale unchanged when the file
                    // content matches none of the three entries.
                    Locale.setDefault(Locale.getDefault());
                }
            } catch (Exception ex) {
                // An exception skips the rest of the locale selection, but the supported locales
                // below are still registered.
                Dialogs.error(ex.getMessage());
            }
        } else {
            setFontScale(1.2f);
        }
        supportedLocales.add(Locales.GERMANY);
        supportedLocales.add(Locales.GERMAN);
        supportedLocales.add(Locales.AUSTRIA);
        supportedLocales.add(Locales.FRENCH);
        supportedLocales.add(Locales.FRANCE);
        supportedLocales.add(Locales.ITALIAN);

        if (isMatchingOs()) {
            System.setProperty(STRINGS[88], STRINGS[85]);
        }
    }

    /**
     * Returns false before initLookAndFeel has run, because the vector is still empty then.
     */
    public static boolean isSupportedLocale() {
        return supportedLocales.contains(Locale.getDefault());
    }

    /**
     * Takes the size from the look and feel's font under entry 24 and chooses a font family. The
     * family is taken from a list that depends on the locale, checked against the installed fonts.
     * The same Font object is then installed under many UIManager keys, on the frame and in
     * FilterValues.
     */
    static void applyFonts(SPVFrame frame) {
        Locale locale = Locale.getDefault();
        Font defaultFont = (Font) UIManager.get(STRINGS[24]);
        try {
            // Initial choice that stands if none of the preferred families below is installed.
            font = new Font(STRINGS[27], Font.PLAIN, defaultFont.getSize());
        } catch (Exception ex) {
            font = new Font(STRINGS[62], Font.PLAIN, defaultFont.getSize());
        }

        String[] preferableFonts = new String[]{
                STRINGS[27],
                STRINGS[62],
        };

        // Family names are requested for Locale.US so they compare against the English names in
        // the preference lists.
        final String[] availableFonts = GraphicsEnvironment.getLocalGraphicsEnvironment().
                getAvailableFontFamilyNames(Locale.US);
        // Only Japanese, Chinese and Taiwanese, Korean and Hindi/India locales replace the default
        // two-entry list; each replacement still tries entry 27 first.
        if (locale.equals(Locales.JAPANESE) || locale.equals(Locales.JAPAN)) {
            preferableFonts = new String[]{
                    STRINGS[27],
                    STRINGS[30],
                    STRINGS[23],
                    STRINGS[32],
            };
        } else if (locale.equals(Locales.CHINESE) || locale.equals(Locales.CHINA)
                || locale.equals(Locales.TAIWAN)) {
            preferableFonts = new String[]{
                    STRINGS[27],
                    STRINGS[42],
                    STRINGS[61],
                    STRINGS[46],
            };
        } else if (locale.equals(Locales.KOREAN) || locale.equals(Locales.KOREA)) {
            preferableFonts = new String[]{
                    STRINGS[27],
                    STRINGS[26],
                    STRINGS[45],
                    STRINGS[58],
            };
        } else if ((locale.equals(Locales.HINDI) || locale.equals(Locales.INDIA))) {
            preferableFonts = new String[]{
                    STRINGS[27],
                    STRINGS[60],
                    STRINGS[29],
                    STRINGS[67],
            };
        }
        // List order sets the priority: the first installed family wins, and break stops it from
        // being overridden by a later match.
        for (String fontName : preferableFonts) {
            int foundIndex = StringDecoder.indexOf(availableFonts, fontName);
            if (foundIndex > -1) {
                font = new Font(fontName, Font.PLAIN, defaultFont.getSize());
                break;
            }
        }
        // Every key receives the same Font instance at the base size, so all the listed component
        // defaults share one family and size.
        UIManager.put(STRINGS[47], font);
        UIManager.put(STRINGS[53], font);
        UIManager.put(STRINGS[71], font);

        UIManager.put(STRINGS[24], font);
        UIManager.put(STRINGS[38], font);
        UIManager.put(STRINGS[33], font);
        UIManager.put(STRINGS[35], font);

        UIManager.put(STRINGS[51], font);
        UIManager.put(STRINGS[21], font);
        UIManager.put(STRINGS[63], font);
        UIManager.put(STRINGS[69], font);
        UIManager.put(STRINGS[28], font);

        UIManager.put(STRINGS[65], font);
        UIManager.put(STRINGS[22], font);
        UIManager.put(STRINGS[37], font);
        UIManager.put(STRINGS[56], font);
        UIManager.put(STRINGS[68], font);

        UIManager.put(STRINGS[50], font);
        UIManager.put(STRINGS[43], font);
        UIManager.put(STRINGS[39], font);
        UIManager.put(STRINGS[19], font);
        UIManager.put(STRINGS[36], font);

        UIManager.put(STRINGS[54], font);
        UIManager.put(STRINGS[70], font);
        UIManager.put(STRINGS[25], font);
        UIManager.put(STRINGS[66], font);
        UIManager.put(STRINGS[57], font);

        UIManager.put(STRINGS[44], font);
        UIManager.put(STRINGS[52], font);
        UIManager.put(STRINGS[48], font);
        UIManager.put(STRINGS[34], font);
        UIManager.put(STRINGS[40], font);

        UIManager.put(STRINGS[20], font);
        UIManager.put(STRINGS[41], font);
        UIManager.put(STRINGS[55], font);
        UIManager.put(STRINGS[49], font);
        UIManager.put(STRINGS[59], font);

        UIManager.put(STRINGS[64], font);
        UIManager.put(STRINGS[31], font);
        frame.setFont(font);
        SwingHelper.font = font;
        // Passes on only the family name, not the size.
        FilterValues.setFontName(font.getName());
    }

    public static Font getFont() {
        return font;
    }

    public static boolean isDebug() {
        return debugEnabled;
    }

    /**
     * Logs the new state at level 10 using one of two entries, chosen by the debug value.
     */
    public static void setDebug(boolean debug) {
        debugEnabled = debug;
        Dialogs.log(10, debug ? STRINGS[81] : STRINGS[82]);
    }

    /**
     * Only the Yes button returns true; No, or closing the dialog, which yields CLOSED_OPTION,
     * returns false. The null options make the dialog show the default Yes/No buttons, centered on
     * SPVFrame.mainWindow.
     */
    public static boolean confirm(String message, String title) {
        return JOptionPane.showOptionDialog(
                SPVFrame.mainWindow, message,
                title,
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE, null, null, null)
                == JOptionPane.YES_OPTION;
    }

    public static java.awt.Image getIconImage() {
        // ImageIcon does not throw for a missing file; it records a failed load status, and
        // getImage still returns an Image object.
        return new javax.swing.ImageIcon(getDataDirectory() + STRINGS[83]).getImage();
    }

    // First decoding step: values shorter than two characters get their first character flipped.
    private static char[] decodeChars(String value) {
        char[] chars = value.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        // toCharArray returns a new array, so changing it in place leaves the source string
        // untouched.
        chars[0] ^= 0x28;
        return chars;
    }

    // Second decoding step: XOR every character with a repeating five-value key.
    private static String decodeString(char[] chars) {
        int length = chars.length;
        int index = 0;
        do {
            int key;
            // The key is chosen from index modulo 5, so indexes 0, 5, 10 and so on use the first
            // key, indexes 1, 6, 11 the second, and so on.
            switch (index % 5) {
                case 0:
                    key = 88;
                    break;
                case 1:
                    key = 68;
                    break;
                case 2:
                    key = 2;
                    break;
                case 3:
                    key = 122;
                    break;
                default:
                    key = 40;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < length);
        // Interning makes equal decoded results share one String instance.
        return new String(chars).intern();
    }
}
