/*
 * Gives the application its platform-dependent services as static helpers over shared class state:
 * building file and locale paths, small Swing layout helpers, saving the current document through
 * a file chooser, opening URLs, checking the installed data file, and setting up look and feel,
 * default locale and UI fonts at startup. Every literal it uses comes from the strings table,
 * which is decoded once when the class loads, so callers pick texts by fixed index.
 * initLookAndFeel fills supportedLocales and may change scale, and applyFonts sets uiFont;
 * isSupportedLocale and getFont only reflect those calls once they have run. applySettings copies
 * the disabled ids and modified flag from a Document into static fields that every caller shares.
 */
package com.brabeza.platform;

import com.brabeza.app.BrowserLauncher;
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
import com.brabeza.Document;
import com.brabeza.spv.ErrorReporter;
import com.brabeza.spv.LocaleManager;

import net.roydesign.mac.MRJAdapter;

public class PlatformSupport implements SettingsSource {

    public static final Color bgColor = Color.lightGray;
    public static final Color linkColor = Color.blue;
    /**
     * Stays null until applyFonts runs, so getFont returns null before then.
     */
    private static Font uiFont = null;
    /**
     * Multiplier for scaleSize; it is 1 unless initLookAndFeel takes the branch that sets 1.2.
     */
    private static float scale = 1f;
    /**
     * Decoded when the class loads and always ends with the separator; getLocaleDir puts it
     * between the property value and the locale folder.
     */
    private static final String baseDir = xorToString(xorToChars("")) + Strings.separator;
    /**
     * Empty until initLookAndFeel adds the six locales, so isSupportedLocale returns false before
     * that call.
     */
    private static Vector supportedLocales = new Vector();
    /**
     * Replaced, not merged, by applySettings; isEnabled reads it.
     */
    private static ArrayList disabledIds = new ArrayList();

    private static boolean modified = false;
    private static boolean debug = false;

    /**
     * Decoded text table that every method reads by numeric index, so an entry must keep its
     * position or each caller that uses that index gets a different text.
     */
    private static String[] strings = {
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars("")),
        xorToString(xorToChars(""))
    };

    public static float getScale() {
        return scale;
    }

    protected static void setScale(float scale) {
        PlatformSupport.scale = scale;
    }

    /**
     * Example: with scale 1.2, a size of 10 becomes 12.
     */
    public static float scaleSize(float size) {
        return size * scale;
    }

    /**
     * Returns everything before the last separator, plus the separator when asked. If the
     * separator is "/", "a/b/c.txt" gives "a/b", or "a/b/" with appendSeparator. If there is no
     * separator, pos is -1 and substring throws, so the catch returns "".
     */
    public static String directoryOf(String fileName, boolean appendSeparator) {
        try {
            int pos = fileName.lastIndexOf(Strings.separator);
            return fileName.substring(0, pos) + (appendSeparator ? Strings.separator : "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns "" when the name contains no separator; otherwise it works on the text after the
     * last separator.
     */
    public static String baseName(String fileName) {

        if (fileName.lastIndexOf(Strings.separator) > -1) {
            fileName = fileName.substring(fileName.lastIndexOf(Strings.separator) + 1, fileName.length());

            do {
                if (fileName.endsWith("")) {
                    fileName = fileName.substring(0, fileName.length() - 1);
                } else {
                    break;
                }

            } while (true);

            return fileName;
        }

        return "";
    }

    /**
     * The action command is set to the label, so one listener shared by several buttons can tell
     * them apart by their text.
     */
    public static JButton createButton(String label, ActionListener listener) {
        JButton button = new JButton(label);
        button.setActionCommand(label);
        button.addActionListener(listener);

        return button;
    }

    public static Component horizontalGap() {
        return horizontalGap(5);
    }

    /**
     * A rigid area n pixels wide and zero high, for fixed spacing in horizontal Box layouts.
     */
    public static Component horizontalGap(int n) {
        return Box.createRigidArea(new Dimension(n, 0));
    }

    public static Component verticalGap() {
        return verticalGap(10);
    }

    /**
     * A rigid area n pixels high and zero wide, for fixed spacing in vertical Box layouts.
     */
    public static Component verticalGap(int n) {
        return Box.createRigidArea(new Dimension(0, n));
    }

    /** The gap between the fields of a form column. */
    public static Component defaultGap() {
        return verticalGap();
    }

    public static String getUserDataPath() {
        return AppContext.getAppDir() + strings[82];
    }

    public static String getConfigPath() {
        return AppContext.getAppDir() + strings[6];
    }

    public static String getLocaleDir() {
        // The value of the system property named by entry 21 is placed into the path after entry
        // 22.
        String sep = System.getProperty(strings[21]);
        String configDir = strings[20];
        Locale currentLocale = Locale.getDefault();

        // The do/while(false) is a block that can be left early, so the first matching locale
        // group wins and any other locale keeps entry 20 as the folder.
        do {
            if (currentLocale.equals(LocaleManager.FRENCH) ||
                    currentLocale.equals(LocaleManager.FRANCE) ||
                    currentLocale.equals(LocaleManager.CANADA_FRENCH)) {
                configDir = strings[23];
                break;
            }

            if (currentLocale.equals(LocaleManager.GERMAN) ||
                    currentLocale.equals(LocaleManager.GERMANY)) {
                configDir = strings[25];
                break;
            }

            if (currentLocale.equals(LocaleManager.SPANISH)) {
                configDir = strings[24];
                break;
            }

        } while (false);

        String localeDir = "";

        // Adds a separator only when the property value lacks a trailing one, so the joined path
        // never has a doubled separator there.
        if (!sep.endsWith(Strings.separator)) {
            localeDir += Strings.separator;
        }

        localeDir += baseDir;
        // Final shape: entry 22, property value, separator if needed, baseDir, locale folder,
        // separator, entry 26, separator.
        localeDir = strings[22] + sep + localeDir + configDir
                + Strings.separator + strings[26] + Strings.separator;
        return localeDir;
    }

    /**
     * Looks in the settings store directory first and returns that path when the file exists.
     * Otherwise it returns the config-directory path, even when that file is missing, after
     * logging a warning that names it.
     */
    public static String resolveDataFile() {
        String path = "";
        File file = new File(SettingsStore.getStoreDir() + strings[86]);

        if (file.exists()) {
            Messages.info(strings[83]);
            return file.getPath();
        }

        path = getConfigPath() + strings[86];
        file = new File(path);

        if (!file.exists()) {
            Messages.warn(strings[85] + path);
            return path;
        }

        Messages.info(strings[84]);

        return path;
    }

    public static String getDefaultFilePath() {
        return getConfigPath() + strings[5];
    }

    /**
     * Reports only whether the default file could be opened; it reads nothing and closes the
     * reader at once.
     */
    public static boolean isFileReadable() {
        try {
            FileReader reader = new FileReader(getDefaultFilePath());
            reader.close();
            return true;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * The int is autoboxed to an Integer, so it matches only Integer entries in the list copied
     * from the document.
     */
    public static boolean isEnabled(int id) {
        return !disabledIds.contains(id);
    }

    public static boolean isModified() {
        return modified;
    }

    // SettingsSource methods...

    public void applySettings(Document doc) {
        disabledIds.clear();
        modified = false;

        if (doc != null) {
            disabledIds = new ArrayList(doc.getDisabledIds());
            modified = doc.isModified();
        }
    }

    /**
     * Opens the save dialog in the directory saved under entry 2, if one is set, and stores the
     * chosen path under that key before saving. A name the filter does not accept gets the
     * filter's extension appended. Nothing is saved when there is no current document. An
     * AppException becomes a warning instead of reaching the caller.
     */
    public static void chooseAndSave() {
        JFileChooser chooser = new JFileChooser();
        BaseProvider filter = new SaveFileFilter();
        String lastDir = SettingsStore.getValue(strings[2]);

        do {
            if (lastDir != null && lastDir.length() > 0) {
                chooser.setCurrentDirectory(new File(lastDir));
            }

            chooser.setFileFilter(filter);
            int fileAction = chooser.showSaveDialog(null);

            if (fileAction == JFileChooser.APPROVE_OPTION) {
                String fileName =
                        chooser.getSelectedFile().getAbsolutePath();

                SettingsStore.setValue(strings[2],
                        chooser.getSelectedFile().getPath());

                do {
                    if (!filter.accepts(fileName)) {
                        fileName += filter.getExtension();
                    }

                    if (AppContext.getDocument() != null) {
                        AppContext.flush();

                        try {
                            AppContext.flush();
                            AppContext.getDocument().saveTo(fileName);
                            Messages.status(
                                    Strings.getString(strings[3]) + fileName);
                        } catch (AppException e) {
                            Messages.warn(30, Strings.getString(strings[1]));
                        }

                        AppContext.setModified(true);
                    }
                    
                } while (false);
            }

        } while (false);
    }

    /**
     * Copies the text one char at a time and replaces each space with entry 19, so "a b" becomes
     * "a", then entry 19, then "b". Empty text gives "".
     */
    public static String encodeSpaces(String text) {
        StringBuffer buffer = new StringBuffer();
        int spaceIndex = 0;

        do {
            if (spaceIndex < text.length()) {
                char ch = text.charAt(spaceIndex++);

                if (ch == ' ') {
                    buffer.append(strings[19]);
                } else {
                    buffer.append(ch);
                }
            } else {
                break;
            }

        } while (true);

        return buffer.toString();
    }

    /**
     * On Mac OS the MRJAdapter path returns true whether or not the open throws. False comes only
     * from the other branch, when BrowserLauncher throws an IOException.
     */
    public static boolean openUrl(String url) {

        if (PlatformSupport.isMacOs()) {

            try {
                MRJAdapter.openURL(url);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                Messages.info(20, strings[28]);
                Messages.warn(Strings.getString(strings[28])
                        + strings[27] + e.getMessage());
                return true;
            }
        }

        try {
            BrowserLauncher.openURL(url);
            return true;
        } catch (IOException e1) {
            e1.printStackTrace();
            Messages.info(20, strings[28]);
            Messages.warn(Strings.getString(strings[28])
                    + strings[27] + e1.getMessage());
        }

        return false;
    }

    /**
     * Checks run in this order and the first failure sets the code: a signed install whose data
     * file is missing gives 1, an unsigned install gives 4 at once, content that does not match
     * the checksum gives 2, content with errors gives 3. Warnings give 7 but do not stop the
     * block. Only code 0 returns true. Any other code returns false when offline, because &&
     * short-circuits and report is never called. When online, the method returns whatever
     * ErrorReporter.report returns.
     */
    static boolean verifyInstall(boolean isUnsigned, int checksum, boolean isOnline) {
        int errorCode = 0;

         do {

            if (!isUnsigned) {

                if (!Counter.fileExists(resolveDataFile())) {
                    errorCode = 1;
                    Messages.warn(20, PlatformSupport.strings[0]);
                    break;
                }
            } else {
                errorCode = 4;
                break;
            }

            String fileData;

            try {
                // A read failure is treated as empty content, so the checksum test that follows
                // decides the result.
                fileData = Counter.readContent(resolveDataFile());
            } catch (Exception e) {
                fileData = "";
            }

            if (!Counter.matches(fileData, checksum)) {
                errorCode = 2;

                break;
            }

            if (Counter.hasErrors(fileData)) {
                errorCode = 3;

                break;
            }

            if (Counter.hasWarnings(fileData)) {
                errorCode = 7;
            }
        } while (false);

        if (errorCode == 0) {
            return true;
        }

        return isOnline && ErrorReporter.report(errorCode);
    }

    /**
     * Returns 0 when the system property named by entry 7 is an empty string, and 1 for any other
     * value.
     */
    public static int getLaunchMode() {
        if (System.getProperty(strings[7]).equals("")) {
            return 0;
        }

        return 1;
    }

    public static boolean isMacOs() {
        // Lowercases the property value before the prefix test, so the match does not depend on
        // case.
        return System.getProperty(strings[9]).toLowerCase().
                startsWith(strings[8]);
    }

    /**
     * True only on Mac OS and only when the installed look and feel is the system one, compared by
     * class name.
     */
    public static boolean isSystemLookAndFeel() {
        return isMacOs() && UIManager.getSystemLookAndFeelClassName().
                equals(UIManager.getLookAndFeel().getClass().getName());
    }

    /**
     * Reads at most 80 chars from the file named by entry 4 and trims them. An exception while
     * opening or reading gives "", which initLookAndFeel treats as no saved choice.
     */
    static String readSavedLocale() {
        char[] buffer = new char[80];
        int count = 0;

        try {
            count = new FileReader(strings[4]).read(buffer);
        } catch (Exception e) {
            return "";
        }

        return (new String(buffer, 0, count)).trim();
    }

    static void initLookAndFeel() {
        // Set before anything else here, so it is already in place when the look and feel is
        // installed.
        System.setProperty(strings[13],
                strings[11]);

        do {
            // In launch mode 0 both the normal path and the catch leave the block with break, so
            // setScale(1.2f) runs only in the other launch mode.
            if (getLaunchMode() == 0) {
                try {
                    UIManager.setLookAndFeel(AppContext.getLookAndFeelName());

                    String localeId = readSavedLocale();

                    // Maps the saved id to a default locale, checked in order entry 10, 15, 16; an
                    // id that matches none keeps the current default.
                    do {
                        if (localeId.compareTo(strings[10]) == 0) {
                            Locale.setDefault(LocaleManager.FRENCH);
                            break;
                        }

                        if (localeId.compareTo(strings[15]) == 0) {
                            Locale.setDefault(LocaleManager.GERMAN);
                            break;
                        }

                        if (localeId.compareTo(strings[16]) == 0) {
                            Locale.setDefault(LocaleManager.SPANISH);
                            break;
                        }

                        Locale.setDefault(Locale.getDefault());
                    } while (false);

                    break;
                } catch (Exception e) {
                    // A failure to set the look and feel only logs a warning; startup goes on.
                    Messages.warn(e.getMessage());
                    break;
                }
            }

            setScale(1.2f);
        } while (false);

        // Each call appends these entries again, so repeated calls add duplicates; contains in
        // isSupportedLocale still gives the same answer.
        supportedLocales.add(LocaleManager.FRANCE);
        supportedLocales.add(LocaleManager.FRENCH);
        supportedLocales.add(LocaleManager.CANADA_FRENCH);
        supportedLocales.add(LocaleManager.GERMAN);
        supportedLocales.add(LocaleManager.GERMANY);
        supportedLocales.add(LocaleManager.SPANISH);

        if (isMacOs()) {
            System.setProperty(strings[12],
                    strings[14]);
        }
    }

    public static boolean isSupportedLocale() {
        return supportedLocales.contains(Locale.getDefault());
    }

    /**
     * Needs UIManager to hold a Font under key entry 52: its size becomes the size of every new
     * font. That same key is overwritten below, so a later call starts from the font chosen here.
     */
    static void applyFonts(AppContext context) {
        Locale locale = Locale.getDefault();
        Font defaultFont = (Font) UIManager.get(strings[52]);

        try {
            // Starting font uses entry 54, with entry 75 if construction throws; it stays in place
            // when no preferred family is installed.
            uiFont = new Font(strings[54], Font.PLAIN, defaultFont.getSize());
        } catch (Exception e) {
            uiFont = new Font(strings[75], Font.PLAIN, defaultFont.getSize());
        }

        String fontPref[] = null;

        // Each list puts entry 54 first, then families for the locale. For example, a Korean
        // default locale tries entries 54, 77, 33, 56 in that order. Locales outside the listed
        // groups try only 54 and 75.
        do {
            if (locale.equals(LocaleManager.JAPAN) ||
                locale.equals(LocaleManager.JAPANESE)) {
                fontPref = new String[]{
                        strings[54],
                        strings[49],
                        strings[51],
                        strings[57]
                    };
                break;
            }

            if (locale.equals(LocaleManager.CHINA) ||
                locale.equals(LocaleManager.CHINESE) ||
                locale.equals(LocaleManager.SIMPLIFIED_CHINESE)) {
                fontPref = new String[]{
                        strings[54],
                        strings[72],
                        strings[30],
                        strings[50]
                    };
                break;
            }

            if (locale.equals(LocaleManager.TRADITIONAL_CHINESE) ||
                locale.equals(LocaleManager.TAIWAN)) {
                fontPref = new String[]{
                        strings[54],
                        strings[36],
                        strings[80],
                        strings[79]
                    };
                break;
            }

            if (locale.equals(LocaleManager.KOREA) ||
                locale.equals(LocaleManager.KOREAN)) {
                fontPref = new String[]{
                        strings[54],
                        strings[77],
                        strings[33],
                        strings[56]
                    };
                break;
            }

            fontPref = new String[]{
                    strings[54],
                    strings[75]
                };
        } while (false);

        // Family names are fetched with Locale.US so they can be matched against the fixed names
        // in the preference lists.
        String fonts[] =
                GraphicsEnvironment.getLocalGraphicsEnvironment().
                getAvailableFontFamilyNames(Locale.US);

        // the first preferred font that is installed wins
        for (int fontIndex = 0; fontIndex < fontPref.length; fontIndex++) {
            if (Strings.indexOf(fonts, fontPref[fontIndex]) > -1) {
                String newFont = fontPref[fontIndex];
                uiFont = new Font(newFont, Font.PLAIN, defaultFont.getSize());
                break;
            }
        }

        // Sets the chosen font on each listed UIManager key so that components created afterwards
        // use it.
        UIManager.put(strings[55], uiFont);
        UIManager.put(strings[69], uiFont);
        UIManager.put(strings[37], uiFont);
        UIManager.put(strings[52], uiFont);
        UIManager.put(strings[32], uiFont);
        UIManager.put(strings[47], uiFont);
        UIManager.put(strings[73], uiFont);
        UIManager.put(strings[45], uiFont);
        UIManager.put(strings[41], uiFont);
        UIManager.put(strings[71], uiFont);
        UIManager.put(strings[43], uiFont);
        UIManager.put(strings[65], uiFont);
        UIManager.put(strings[46], uiFont);
        UIManager.put(strings[34], uiFont);
        UIManager.put(strings[81], uiFont);
        UIManager.put(strings[38], uiFont);
        UIManager.put(strings[60], uiFont);
        UIManager.put(strings[66], uiFont);
        UIManager.put(strings[70], uiFont);
        UIManager.put(strings[58], uiFont);
        UIManager.put(strings[61], uiFont);
        UIManager.put(strings[62], uiFont);
        UIManager.put(strings[31], uiFont);
        UIManager.put(strings[39], uiFont);
        UIManager.put(strings[48], uiFont);
        UIManager.put(strings[44], uiFont);
        UIManager.put(strings[35], uiFont);
        UIManager.put(strings[76], uiFont);
        UIManager.put(strings[74], uiFont);
        UIManager.put(strings[78], uiFont);
        UIManager.put(strings[64], uiFont);
        UIManager.put(strings[68], uiFont);
        UIManager.put(strings[42], uiFont);
        UIManager.put(strings[67], uiFont);
        UIManager.put(strings[53], uiFont);
        UIManager.put(strings[63], uiFont);
        UIManager.put(strings[40], uiFont);
        UIManager.put(strings[29], uiFont);
        UIManager.put(strings[59], uiFont);

        // Passes the final font to the context and records its name in Document.
        context.setFont(uiFont);
        uiFont = uiFont;

        Document.noteFontName(uiFont.getName());
    }

    public static Font getFont() {
        return uiFont;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebug(boolean debug) {
        PlatformSupport.debug = debug;
        // Logs the new state with level 10, using entry 18 when debug is on and entry 17 when it
        // is off.
        Messages.warn(10, (debug ? strings[18] : strings[17]));
    }

    /**
     * Input of two or more chars is returned unchanged; a single char is XORed with 0x68 before
     * xorToString runs its own pass.
     */
    private static char[] xorToChars(String s) {
        char data[] = s.toCharArray();

        do {
            if (data.length >= 2) {
                return data;
            }
        } while (data.length == 0);

        data[0] ^= 0x68;

        return data;
    }

    // decodes with a key that repeats every five characters
    private static String xorToString(char data[]) {

        // The index picks one of five XOR constants by index % 5; for example, index 7 gives 7 % 5
        // = 2, so that char is XORed with 0x74. XOR undoes itself, so a second pass with the same
        // constants restores the input.
        for (char key = 0; key < data.length; key++) {
            switch (key % 5) {
            case 0:
                data[key] ^= 0x44;
                break;

            case 1:
                data[key] ^= 0x2d;
                break;

            case 2:
                data[key] ^= 0x74;
                break;

            case 3:
                data[key] ^= 0x23;
                break;

            default:
                data[key] ^= 0x68;
                break;
            }
        }

        // intern returns the shared canonical instance, so equal decoded texts are the same
        // object.
        return (new String(data)).intern();
    }
}
