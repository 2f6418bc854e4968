/*
 * Static helpers for application setup: folder paths built from a base directory, startup locale
 * and look-and-feel choice, a font pushed into the Swing UI defaults, a license check, URL opening
 * and a Save As dialog. Most paths, property keys and UI keys come from a string table filled once
 * when the class loads. The class shares static state: the font scale, the chosen font, the
 * supported locales and the set of disabled ids. initLookAndFeel should run before applyFonts,
 * because it may change the default locale that applyFonts uses to pick a font. initLookAndFeel
 * also fills the list that isSupportedLocale checks.
 */
package com.brabeza.gui;

import com.brabeza.app.BrowserLauncher;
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

import com.brabeza.ConfigState;
import com.brabeza.SaveException;
import com.brabeza.spv.LocaleManager;
import net.roydesign.mac.MRJAdapter;

public class AppConfig implements Stateful {
    
    // Constants
    static public final Color 
        lightGrayColor = Color.lightGray, 
        blueColor = Color.blue;  
        
    /**
     * Stays null until applyFonts runs, so getFont returns null before then.
     */
    private static Font currentFont = null;
    /**
     * Multiplier used by scale(). It starts at 1 and initLookAndFeel sets it to 1.2 on platforms
     * whose code is not 0.
     */
    private static float fontScale = 1;
    /**
     * Directory segment that ends with the separator; getLocalizedDocPath puts it between the user
     * directory and the locale subfolder.
     */
    private static final String 
        dataDirPrefix = decodeString(xorChars("")) + Labels.SEPARATOR;
        
    /**
     * Locales that initLookAndFeel adds. It is empty until that method runs, and each further call
     * appends the same six entries again.
     */
    private static Vector 
        supportedLocales = new Vector();
    
    /**
     * Ids reported as disabled; loadState replaces the list with the one taken from the loaded
     * state.
     */
    private static ArrayList disabledIds = new ArrayList();
    private static boolean enabledFlag = false;
    private static boolean debugMode = false;
    
    /**
     * Every entry is decoded once at class load and read by a fixed index in the methods below, so
     * inserting or reordering entries changes what each index refers to.
     */
    static private String[] stringTable = new String[] {
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
        decodeString(xorChars("")), decodeString(xorChars("")),
      };

    /**
     * Returns the current multiplier, which is 1 unless initLookAndFeel changed it.
     */
    public static float getFontScale() {
        return fontScale;
    }

    protected static void setFontScale(float fs) {
        fontScale = fs;
    }
    
    /**
     * Multiplies a size by the current font scale, e.g. scale(10) gives 12 once the scale is 1.2.
     */
    public static float scale(float v) {
        return fontScale * v;
    }

    /**
     * Returns everything before the last separator, with the separator appended when withSeparator
     * is true. If there is no separator, lastIndexOf gives -1 and substring throws. A null s also
     * throws. Both cases land in the catch and return "".
     */
    public static String stripLastSegment(String s, boolean withSeparator) {
        try {
            int i = s.lastIndexOf(Labels.SEPARATOR);
            return s.substring(0, i) + 
                    (withSeparator ? Labels.SEPARATOR : "");
        } catch (Exception ex) {
            return "";
        }
    }
    
    /**
     * Returns the text after the last separator, or "" when the string contains no separator.
     */
    public static String getFileName(String s) {
        String result = null;
        int i = s.lastIndexOf(Labels.SEPARATOR);
        if (i > -1) {
            result = s.substring(i+1, s.length());
            // strip trailing suffix characters
            while (result.endsWith("")) {
                result = result.substring(0, result.length() - 1);
            }
            return result;
        } else {
            return "";
        }
    }
    
    /**
     * The button's text doubles as its action command, so a listener shared by several buttons can
     * tell them apart by that text.
     */
    public static JButton createButton(String text, ActionListener listener) {
        JButton b = new JButton(text);
        b.setActionCommand(text);
        b.addActionListener(listener);
        return b;
    }
    
    /**
     * Fixed 5-pixel horizontal spacer for Box layouts.
     */
    public static Component defaultHorizontalGap() {
        return horizontalGap(5);  
    }

    public static Component horizontalGap(int width) {
        return Box.createRigidArea(new Dimension(width, 0));  
    }

    /**
     * Fixed 10-pixel vertical spacer.
     */
    public static Component defaultVerticalGap() {
        return verticalGap(10);  
    }

    public static Component verticalGap(int height) {
        return Box.createRigidArea(new Dimension(0, height));  
    }

    /**
     * Resolved against AppState's base directory on each call, so it follows any change to that
     * directory.
     */
    public static String getDataDir() {
        return AppState.getBaseDir() + stringTable[7];
    }

    /**
     * Nested inside the data directory, so it moves whenever getDataDir changes.
     */
    public static String getSettingsDir() {
        return getDataDir() + stringTable[21];
    }

    public static String getInstallDir() {
        return AppState.getBaseDir() + stringTable[8];
    }

    /**
     * Builds the path as prefix entry 4, then the user directory from the system property in entry
     * 1, a separator if that directory lacks one, the data prefix, a locale subfolder, a
     * separator, entry 0 and a final separator.
     */
    public static String getLocalizedDocPath() {
        String result;

        String userDir = System.getProperty(stringTable[1]);

        String shortSubDir = stringTable[6];

        // Only exact matches with the listed LocaleManager constants pick a language folder; any
        // other locale keeps the subfolder from entry 6.
        Locale l = Locale.getDefault();
        if (
            l.equals(LocaleManager.FRENCH) ||
            l.equals(LocaleManager.FRANCE) ||
            l.equals(LocaleManager.CANADA_FRENCH)) {
            shortSubDir = stringTable[2];
        } else if (
            l.equals(LocaleManager.GERMAN) ||
            l.equals(LocaleManager.GERMANY)) {
            shortSubDir = stringTable[5];
        } else if (l.equals(LocaleManager.SPANISH)) {
            shortSubDir = stringTable[3];
        }

        // Adds a separator only when needed, so the user directory and the prefix never run
        // together or get a doubled separator.
        String additionalSlash = "";
        if (!userDir.endsWith(Labels.SEPARATOR)) {
            additionalSlash = Labels.SEPARATOR;
        }

        String subdirExtra = additionalSlash + dataDirPrefix;

        result = stringTable[4] + userDir + subdirExtra + shortSubDir + 
           Labels.SEPARATOR + stringTable[0] + 
           Labels.SEPARATOR;

        return result;
    }

    /**
     * Prefers the copy in the settings directory and otherwise falls back to the install
     * directory. An info message is shown in each case.
     */
    public static String ensureConfigFile() {
        File f = new File(Settings.getSettingsDir() + stringTable[25]);
        if (f.exists()) {
            MessageBox.showInfo(stringTable[22]);
            return f.getPath();
        } else {
            String configFile = AppConfig.getInstallDir() + stringTable[25];      
            File cf = new File(configFile);
            // The install path is returned even when that file is missing, after an error message,
            // so callers still receive a path.
            if (!cf.exists()) {
                MessageBox.showError(stringTable[24] + configFile);
                return configFile;
            }
            MessageBox.showInfo(stringTable[23]);
            return configFile;
        }    
    }

    public static String getProbeFile() {
        return AppConfig.getInstallDir() + stringTable[17];
    }

    /**
     * Readable means the probe file opens; the reader is closed straight away, and any exception,
     * such as a missing file, gives false.
     */
    public static boolean isProbeReadable() {
        String probeFile = getProbeFile();
        boolean result;
        try {
            FileReader r = new FileReader(probeFile);
            r.close();
            result = true;
        } catch (Exception ex) {
            result = false;
        }
        return result;
    }

    /**
     * An id counts as enabled unless it is in the list that loadState filled; with no state
     * loaded, every id is enabled.
     */
    public static boolean isEnabledId(int id) {
        return !disabledIds.contains(new Integer(id));
    }

    public static boolean getEnabledFlag() {
        return enabledFlag;
    }

    /**
     * Resets to the defaults (no disabled ids, flag off) first, so a null state leaves those
     * defaults in place.
     */
    public void loadState(ConfigState state) {
        disabledIds.clear();
        enabledFlag = false;
        if (state != null) {
            disabledIds = state.getDisabledIds();
            enabledFlag = state.isEnabled();
        }

    }
   
    /**
     * Starts the chooser in the last directory stored under key entry 15, and after approval
     * stores the chosen path back under the same key.
     */
    public static void saveFileAs() {
        JFileChooser fileChooser = new JFileChooser();
        SaveFileFilter saveFileFilter = new DefaultFileFilter();
        String lastDir = Settings.getValue(stringTable[15]);
        if (lastDir != null && lastDir.length() > 0) {
            fileChooser.setCurrentDirectory(new File(lastDir));
        }
        fileChooser.setFileFilter(saveFileFilter);
        int res = fileChooser.showSaveDialog(null);
        if (res == JFileChooser.APPROVE_OPTION) {
            String fileName = fileChooser.getSelectedFile().getAbsolutePath();
            Settings.setValue(stringTable[15], 
                fileChooser.getSelectedFile().getPath());
            // Appends the filter's extension only when the name is not already accepted by the
            // filter.
            if (!saveFileFilter.accepts(fileName)) {
                fileName = fileName + saveFileFilter.getExtension();
            }
            // Without an open document the chosen name is only remembered and nothing is written.
            if (AppState.getDocument() != null) {
                AppState.resetDocument();
                try {
                    AppState.resetDocument();
                    AppState.getDocument().save(fileName);
                    MessageBox.showSaved(Labels.getLabel(stringTable[14]) + 
                        fileName);
                } catch (SaveException ex) {
                    MessageBox.postMessage(30, 
                        Labels.getLabel(stringTable[16]));
                }
                AppState.setModified(true);  // indicate possible changes
            }
        }
    }

    /**
     * Copies s character by character, replacing each space with entry 26 and keeping every other
     * character unchanged.
     */
    public static String encodeSpaces(String s) {
        StringBuffer result = new StringBuffer();
        for (int i = 0, n = s.length(); i < n; i++) {
            char c = s.charAt(i);
            if (c == ' ') {
                result.append(stringTable[26]);
            } else {
                result.append(c);
            }
        }
        return result.toString();
    }

    /**
     * On Mac OS a failure is reported but the method still returns true; on other platforms a
     * failure from BrowserLauncher returns false.
     */
    public static boolean openUrl(String url) {
        // On Mac OS the URL is opened through MRJAdapter
        if (isMacOs()) {
            try {
                MRJAdapter.openURL(url);
                return true;
            } catch (IOException ioEx) {
                ioEx.printStackTrace();
                MessageBox.showMessage(20, 
                    stringTable[19]);
                MessageBox.showError(Labels.getLabel(stringTable[19]) + 
                    stringTable[18] + ioEx.getMessage());
                return true;
            }
        }
        try {
            BrowserLauncher.openURL(url);
            return true;
        } catch (IOException ioEx) {
            ioEx.printStackTrace();
            MessageBox.showMessage(20, 
                stringTable[19]);
            MessageBox.showError(Labels.getLabel(stringTable[19]) + 
                stringTable[18] + ioEx.getMessage());
            return false;
        }
    }
    
    /**
     * Runs the checks in a fixed order and stops at the first failure: forced (4), bad file format
     * (1), wrong product (2), expired (3), trial (7). Passing all checks returns true. On a
     * failure the result is reportMessage && handle(ec), so with reportMessage false the handler
     * is skipped and false is returned. For example, an expired license with reportMessage true
     * returns whatever handle(3) returns.
     */
    static boolean checkLicense(boolean forceFlag, int product, 
        boolean reportMessage) {
        int ec;
        if (forceFlag) {
            ec = 4;
            return reportMessage && LicenseErrorHandler.handle(ec);
        }          
        if (!LicenseFile.isValidFormat(AppConfig.ensureConfigFile())) {
            ec = 1;
            return reportMessage && LicenseErrorHandler.handle(ec);
        }
        String s = null;
        // If reading the file fails, the contents become "" and are handed on to the product
        // check.
        try {
            s = LicenseFile.readContents(AppConfig.ensureConfigFile());
        } catch(Exception ex) {
            s = "";
        }
        if (!LicenseFile.checkProduct(s, product)) {
            ec = 2;
            return reportMessage && LicenseErrorHandler.handle(ec);
        }
        if (LicenseFile.isExpired(s)) {
            ec = 3;
            return reportMessage && LicenseErrorHandler.handle(ec);
        }
        if (LicenseFile.isTrial(s)) {
            ec = 7;
            return reportMessage && LicenseErrorHandler.handle(ec);
        }
        return true;
    }

    /**
     * Yields 0 or 1 from the system property named by entry 11; initLookAndFeel sets the look and
     * feel and language only for code 0.
     */
    public static int getPlatformCode() {
        return
            System.getProperty(stringTable[11]).equals("") ? 0: 1;
    }

    /**
     * Compares the lower-cased system property against a prefix, so a difference in letter case in
     * the property does not matter.
     */
    public static boolean isMacOs() {
        return System.getProperty(
            stringTable[12]).toLowerCase().startsWith(stringTable[13]);
    }
    
    /**
     * True only on Mac OS when the active look and feel is the system one, compared by class name.
     */
    public static boolean isNativeLookAndFeel() {
        return ( 
            AppConfig.isMacOs() && 
            UIManager.getSystemLookAndFeelClassName().equals(
            UIManager.getLookAndFeel().getClass().getName()) 
        );
    }
    
    /**
     * Reads a single block of at most 80 characters and trims it; a failure to open the file gives
     * "".
     */
    static String readLanguageFile() {
        char[] buffer = new char[80];
        int l;
        try {
            FileReader fr = new FileReader(stringTable[20]);
            l = fr.read(buffer);
        } catch (Exception ex) {
            return "";
        }
        return new String(buffer, 0, l).trim();
    }
    
    /**
     * Sets a system property first, then branches on the platform code. For code 0 it sets the
     * look and feel and maps the language file's text to a default locale. For other codes it
     * scales fonts by 1.2.
     */
    static void initLookAndFeel() {
        System.setProperty(stringTable[32], stringTable[29]);
        if (AppConfig.getPlatformCode() == 0) {
            try {
                UIManager.setLookAndFeel(AppState.getLookAndFeelClassName());
                String s = readLanguageFile();
                // Exact string comparison, so the language file must hold just the expected word
                // once whitespace is trimmed. Unmatched text leaves the current default locale in
                // place.
                if (s.compareTo(stringTable[28]) == 0) {
                    Locale.setDefault(LocaleManager.FRENCH);
                } else if (s.compareTo(stringTable[30]) == 0) {
                    Locale.setDefault(LocaleManager.GERMAN);
                } else if (s.compareTo(stringTable[27]) == 0) {
                    Locale.setDefault(LocaleManager.SPANISH);
                } else {
                    Locale.setDefault(Locale.getDefault());
                }
            } catch (Exception ex) {
                // Any failure while setting the look and feel or the locale is shown to the user
                // and does not stop startup.
                MessageBox.showError(ex.getMessage());
            }
        } else {
            // Scale up fonts on the other platforms
            AppConfig.setFontScale(1.2f);
        }  
        supportedLocales.add(LocaleManager.FRANCE);
        supportedLocales.add(LocaleManager.FRENCH);
        supportedLocales.add(LocaleManager.CANADA_FRENCH);
        supportedLocales.add(LocaleManager.GERMAN);
        supportedLocales.add(LocaleManager.GERMANY);
        supportedLocales.add(LocaleManager.SPANISH);
        if (isMacOs()) {
            System.setProperty(stringTable[33], stringTable[31]);
        }
    }
    
    /**
     * Compared with equals against the six listed locales, so an empty result is false if this
     * runs before initLookAndFeel.
     */
    public static boolean isSupportedLocale() {
        return supportedLocales.contains(Locale.getDefault());
    }
    
    /**
     * Reuses the point size of the font currently stored under UI key entry 49, so only the family
     * changes. The size follows the active look and feel.
     */
    static void applyFonts(AppState app) {
        Locale locale = Locale.getDefault();
        Font old = (Font) UIManager.get(stringTable[49]);
        try {
            currentFont = new Font(stringTable[78], Font.PLAIN, 
                old.getSize());
        } catch (Exception ex) {
            currentFont = new Font(stringTable[64], Font.PLAIN, 
                old.getSize());
        }
        // Pick the first installed font from a locale-specific list
        String [] fontNames = 
            GraphicsEnvironment.getLocalGraphicsEnvironment().
                getAvailableFontFamilyNames(Locale.US);
        // Each locale group has its own list of candidate families, checked in order; entry 78
        // comes first in every list.
        String[] defaultFonts = null;

        if (locale.equals(LocaleManager.JAPAN) || 
            locale.equals(LocaleManager.JAPANESE)) {
            defaultFonts = new String[] {
                stringTable[78],
                stringTable[38],
                stringTable[66],
                stringTable[51]
            };
        } else if (
            locale.equals(LocaleManager.CHINA) || 
            locale.equals(LocaleManager.CHINESE)
            || locale.equals(LocaleManager.SIMPLIFIED_CHINESE)) {
            defaultFonts = new String[] {
                stringTable[78],
                stringTable[58],
                stringTable[72],
                stringTable[44]
            };
        } else if (
            locale.equals(LocaleManager.TRADITIONAL_CHINESE) || 
            locale.equals(LocaleManager.TAIWAN)) {
            defaultFonts = new String[] {
                stringTable[78],
                stringTable[53],
                stringTable[75],
                stringTable[84]
            };
        } else if (
            locale.equals(LocaleManager.KOREA) ||
            locale.equals(LocaleManager.KOREAN)) {
            defaultFonts = new String[] {
                stringTable[78],
                stringTable[35],
                stringTable[43],
                stringTable[65]
            };
        } else {
            defaultFonts = new String[] {
                stringTable[78],
                stringTable[64]
            };
        }
        
        // Takes the first candidate that appears among the installed families, named in the US
        // locale. If none appears, the font made in the try block above stays.
        int n = defaultFonts.length;
        for (int i=0; i < n; i++) {
	        String defaultFont = defaultFonts[i];
	        if (Labels.indexOf(fontNames, defaultFont) > -1) {
	            currentFont = new Font(defaultFont, Font.PLAIN, old.getSize());
	            break;
	        }
        }
        // Apply the font to the UI defaults
        UIManager.put(stringTable[79], currentFont);
        UIManager.put(stringTable[81], currentFont);
        UIManager.put(stringTable[86], currentFont);  
        UIManager.put(stringTable[49], currentFont);
        UIManager.put(stringTable[46], currentFont);
        UIManager.put(stringTable[59], currentFont);
        UIManager.put(stringTable[71], currentFont);
        UIManager.put(stringTable[36], currentFont);
        UIManager.put(stringTable[56], currentFont);
        UIManager.put(stringTable[57], currentFont);  
        UIManager.put(stringTable[55], currentFont);
        UIManager.put(stringTable[63], currentFont);
        UIManager.put(stringTable[77], currentFont);  
        UIManager.put(stringTable[60], currentFont);
        UIManager.put(stringTable[41], currentFont);  
        UIManager.put(stringTable[40], currentFont);
        UIManager.put(stringTable[50], currentFont);
        UIManager.put(stringTable[67], currentFont);  
        UIManager.put(stringTable[47], currentFont);
        UIManager.put(stringTable[73], currentFont);
        UIManager.put(stringTable[82], currentFont);
        UIManager.put(stringTable[83], currentFont);
        UIManager.put(stringTable[37], currentFont);
        UIManager.put(stringTable[76], currentFont);  
        UIManager.put(stringTable[70], currentFont);  
        UIManager.put(stringTable[45], currentFont);
        UIManager.put(stringTable[48], currentFont);
        UIManager.put(stringTable[85], currentFont);  
        UIManager.put(stringTable[80], currentFont);
        UIManager.put(stringTable[68], currentFont);
        UIManager.put(stringTable[42], currentFont);
        UIManager.put(stringTable[69], currentFont);
        UIManager.put(stringTable[62], currentFont);
        UIManager.put(stringTable[74], currentFont);
        UIManager.put(stringTable[34], currentFont);
        UIManager.put(stringTable[39], currentFont);
        UIManager.put(stringTable[52], currentFont);
        UIManager.put(stringTable[61], currentFont);  
        UIManager.put(stringTable[54], currentFont);  
        app.setFont(currentFont);
        AppConfig.currentFont = currentFont;
        ConfigState.setFontName(currentFont.getName());
    }
    
    public static Font getFont() {
        return AppConfig.currentFont;
    }
    
    public static boolean isDebugMode() {
        return debugMode;
    }
    
    /**
     * Each change also posts message 10 with the text for the new mode.
     */
    public static void setDebugMode(boolean aDebugMode) {
        AppConfig.debugMode = aDebugMode;
        MessageBox.postMessage(10, 
            (aDebugMode ? stringTable[9] : stringTable[10]));
    }
    
    /**
     * True only for Yes; No or closing the dialog returns false. The dialog is parented to the
     * main frame instance.
     */
    public static boolean confirm(String message, String title) {
        int n = JOptionPane.showOptionDialog(SPVFrame.instance,
            message, // message text 
            title, // title
            JOptionPane.YES_NO_OPTION,
            JOptionPane.QUESTION_MESSAGE,
            null,     // no custom icon
            null,  // button titles
            null);
        return n == JOptionPane.YES_OPTION;
    }

    /**
     * Loads the icon image from a file inside the data directory.
     */
    public static Image getIcon() {
        return (new ImageIcon(AppConfig.getDataDir() + stringTable[87])).getImage();
    }

    /**
     * Only a one-character input is changed, with its single character XORed by 121; longer inputs
     * come back unchanged.
     */
    private static char[] xorChars(String str) {
        char[] chars = str.toCharArray();
        for (char ch : chars) {
            if (chars.length < 2) {
                chars[0] ^= (char) 121;
                break;
            }
        }
        return chars;
    }

    /**
     * XORs each character with one of five keys, chosen by its index mod 5, so indices 0, 5, 10
     * use the first key. The result is interned, so equal outputs share one String instance.
     */
    private static String decodeString(char[] arr) {
        char key1 = (char) 101;
        char key2 = (char) 107;
        char key3 = (char) 5;
        char key4 = (char) 74;
        char key5 = (char) 121;
        
        for (int j = 0; j < arr.length; j++) {
            switch (j % 5) {
                case 0:
                    arr[j] ^= key1;
                    break;
                case 1:
                    arr[j] ^= key2;
                    break;
                case 2:
                    arr[j] ^= key3;
                    break;
                case 3:
                    arr[j] ^= key4;
                    break;
                default:
                    arr[j] ^= key5;
                    break;
            }
        }
        return new String(arr).intern();
    }
    
}
