/*
 * Static helpers for the UI layer. They cover paths to the config, install, user, license and
 * state files, spacer components and buttons, opening a browser, a license check that reports
 * problems through LicenseDialog, locale and font setup pushed into UIManager, and a save-as flow.
 * All text constants come from the strings table, which is built while the class loads by passing
 * each literal through xorChars and then xorString. As a ProfileListener it holds the excluded ids
 * and flag that isNotExcluded and isFlagSet report. initLocale fills the supported-locale list and
 * the scale. applyFonts sets the font that getCurrentFont returns.
 */
package com.brabeza.ui;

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
import com.brabeza.SessionProfile;

import net.roydesign.mac.MRJAdapter;

public class Messages implements ProfileListener {

    public final static Color LIGHT_GRAY = Color.lightGray;
    public final static Color BLUE = Color.blue;
    /**
     * Stays null until applyFonts runs, so getCurrentFont returns null to any caller that comes
     * earlier.
     */
    private static Font currentFont = null;
    /**
     * Multiplier for layout sizes. It stays 1.0 unless initLocale takes its branch for a nonzero
     * propertyFlag, which sets 1.2.
     */
    private static float scale = 1.0F;
    /**
     * Set once in the static block below. getUserDirectory places it between the system-property
     * part and the locale folder name.
     */
    private final static String appFolder;
    /**
     * Filled only by initLocale, so isSupportedLocale is false for every locale before that. Each
     * call to initLocale appends the six locales again.
     */
    private static Vector supportedLocales = new Vector();
    /**
     * Ids that isNotExcluded rejects. applyProfile replaces this list with whatever the profile's
     * getExcludedIds returns.
     */
    private static ArrayList excludedIds = new ArrayList();
    private static boolean flagValue = false;
/**
 * Fixed-position text table used throughout the class for paths, system property names, UIManager
 * keys and font families. Each entry is built at class load through xorChars then xorString.
 * Moving an entry changes which key or path every indexed use refers to.
 */
private static String[] strings = new String[] {
	xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
	xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
	xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
	xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
	xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
	xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
	xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
	xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
	xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
	xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
	xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
	xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
	xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
	xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
	xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
	xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
	xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
	xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
	xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
	xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
	xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
	xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
	xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
	xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
	xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
	xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
	xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars(""))
};

static {
	// Appends the separator from MessageText, so getUserDirectory can put the locale folder name
	// directly after appFolder.
	appFolder = xorString(xorChars("")) + MessageText.fileSeparator;
}

    public Messages() {
    }

    public static float getScale() {
        return scale;
    }

    protected static void setScale(float scalev) {
        scale = scalev;
    }

    /**
     * Example: after initLocale sets the scale to 1.2, scaled(10) returns 12.0.
     */
    public static float scaled(float i) {
        return i * scale;
    }

    /**
     * Example with separator "/": "a/b/c.txt" gives "a/b", or "a/b/" when withSeparator is true.
     * With no separator, lastIndexOf returns -1 and substring throws. That exception, and the one
     * a null path causes, is caught and gives "".
     */
    public static String getParentPath(String path, boolean withSeparator) {
        try {
            int index = path.lastIndexOf(MessageText.fileSeparator);
            return path.substring(0, index) + (withSeparator ? MessageText.fileSeparator : "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Works on the part after the last separator. A path with no separator yields "" rather than
     * the whole path.
     */
    public static String getFileName(String path) {
        int index = path.lastIndexOf(MessageText.fileSeparator);
        if (index > -1) {
            String name = path.substring(index + 1, path.length());
            while (name.endsWith("")) {
                name = name.substring(0, name.length() - 1);
            }
            return name;
        }
        return "";
    }

    /**
     * The label doubles as the action command, so one listener shared by several buttons can tell
     * them apart by their text.
     */
    public static JButton createButton(String label, ActionListener listener) {
        JButton b = new JButton(label);
        b.setActionCommand(label);
        b.addActionListener(listener);
        return b;
    }

    /**
     * Rigid areas keep a fixed size, so these spacers do not stretch. The horizontal gap is 5
     * pixels wide with zero height, and the vertical gap is 10 pixels high with zero width.
     */
    public static Component horizontalGap() {
        return horizontalStrut(5);
    }

    public static Component horizontalStrut(int width) {
        return Box.createRigidArea(new Dimension(width, 0));
    }

    public static Component verticalGap() {
        return verticalStrut(10);
    }

    public static Component verticalStrut(int height) {
        return Box.createRigidArea(new Dimension(0, height));
    }

    /**
     * Both directories append a fixed table entry to AppState's base directory. No separator is
     * inserted here.
     */
    public static String getConfigDirectory() {
        return AppState.getBaseDirectory() + strings[65];
    }

    public static String getInstallDirectory() {
        return AppState.getBaseDirectory() + strings[6];
    }

    /**
     * Builds strings[71], then the system property strings[67], then a separator if one is needed,
     * then appFolder, a locale-dependent folder name, a separator, strings[70] and a final
     * separator.
     */
    public static String getUserDirectory() {
        String ud = System.getProperty(strings[67]);
        String w = strings[72];
        // The folder name is chosen by exact Locale.equals matches. A default locale that matches
        // none of the listed constants keeps strings[72].
        Locale curLocale = Locale.getDefault();
        if (curLocale.equals(Locales.LANG_ONE)
                || curLocale.equals(Locales.LANG_ONE_ALT)
                || curLocale.equals(Locales.LANG_ONE_REGION)) {
            w = strings[66];
        } else if (curLocale.equals(Locales.LANG_TWO)
                || curLocale.equals(Locales.LANG_TWO_ALT)) {
         w = strings[69];
        } else if (curLocale.equals(Locales.LANG_THREE)) {
           w = strings[68];
        }
        // A separator is added only when the property value lacks a trailing one. Values with and
        // without a trailing separator therefore produce the same path.
        String sep = "";
        if (!ud.endsWith(MessageText.fileSeparator)) {
            sep = MessageText.fileSeparator;
        }
        ud = strings[71] + ud + sep + appFolder + w + MessageText.fileSeparator
                + strings[70] + MessageText.fileSeparator;
        return ud;
    }

    /**
     * A license file in ConfigStore's data directory takes priority. If none exists there, the
     * install-directory path is returned without checking that it exists.
     */
    public static String getLicenseFile() {
        File userLk = new File(ConfigStore.getDataDirectory()
                + strings[60]);
        return (userLk.exists()) ? userLk.getPath() : getInstallDirectory()
                + strings[60];
    }

    public static String getStateFile() {
        return getInstallDirectory() + strings[80];
    }

    /**
     * Opens and closes the file only to prove it can be read. Any exception, including a missing
     * file, gives false.
     */
    public static boolean canReadStateFile() {
        try {
            FileReader fr = new FileReader(getStateFile());
            fr.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * contains boxes id to an Integer, so only Integer elements in the list can match.
     */
    public static boolean isNotExcluded(int id) {
        return !(excludedIds.contains(id));
    }

    public static boolean isFlagSet() {
        return flagValue;
    }

    /**
     * Clears the list and the flag before copying from the profile, so a null profile wipes
     * whatever an earlier profile set.
     */
    public void applyProfile(SessionProfile profile) {
        excludedIds.clear();
        flagValue = false;
        if (profile != null) {
            excludedIds = profile.getExcludedIds();
            flagValue = profile.isFlagSet();
        }
    }

    /**
     * Asks for a target file, remembers its location, adds the filter's extension if it is
     * missing, and saves the current document. The result is reported through Dialogs.
     */
    public static void saveAs() {
        JFileChooser fileChooser = new JFileChooser();
        ExtensionFileFilter sdf = new SaveFileFilter();
        // strings[62] holds the last chosen path and becomes the chooser's starting point. A null
        // or empty value leaves the chooser's default directory.
        String currentDir = ConfigStore.getValue(strings[62]);
        if (currentDir != null && currentDir.length() > 0) {
            fileChooser.setCurrentDirectory(new File(currentDir));
        }
        fileChooser.setFileFilter(sdf);
        int result = fileChooser.showSaveDialog(null);
        if (result == JFileChooser.APPROVE_OPTION) {
            String fileName = fileChooser.getSelectedFile().getAbsolutePath();
            // The path is stored before the extension is appended, so the remembered value may
            // lack it.
            ConfigStore.setValue(strings[62],
                    fileChooser.getSelectedFile().getPath());
            // Example: a chosen name "report" without the filter's extension becomes "report"
            // followed by sdf.getExtension().
            if (!sdf.hasExtension(fileName)) {
                fileName += sdf.getExtension();
            }
            // Nothing is written without a current document. afterSave(true) sits outside the try,
            // so it runs after both a successful save and the AppException alert.
            if (AppState.getDocument() != null) {
                AppState.beforeSave();
                try {
                    AppState.beforeSave();
                    AppState.getDocument().save(fileName);
                    Dialogs
                            .showInfo(MessageText.getText(strings[64])
                                    + fileName);
                } catch (AppException io) {
                    Dialogs.showAlert(30,
                          MessageText.getText(strings[63]));
                }
                AppState.afterSave(true);
            }
        }
    }

    /**
     * Each space becomes the text in strings[3] and every other character is copied unchanged. For
     * example, "a b" becomes "a", then strings[3], then "b".
     */
    public static String escapeSpaces(String str) {
        StringBuffer out = new StringBuffer();
        int size = str.length();
        for (int i = 0; i < size; i++) {
            char next = str.charAt(i);
            if (next == ' ') {
                out.append(strings[3]);
            } else {
                out.append(next);
            }
        }
        return out.toString();
    }

    /**
     * On macOS the URL goes through MRJAdapter, and elsewhere through BrowserLauncher. Either
     * failure is printed, logged and shown as an error. The Mac branch returns true in both
     * outcomes, while the other branch returns false on failure.
     */
    public static boolean openBrowser(String url) {
        if (isMacOs()) {
            try {
                MRJAdapter.openURL(url);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                Dialogs.log(20,
                        strings[5]);
                Dialogs.showError(MessageText.getText(strings[5])
                        + strings[4] + e.getMessage());
                return true;
            }
        }
        try {
            BrowserLauncher.openURL(url);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            Dialogs.log(20,
                    strings[5]);
            Dialogs.showError(MessageText.getText(strings[5])
                    + strings[4] + e.getMessage());
            return false;
        }
    }

    /**
     * Returns true only for a license file that exists, passes isValid for the given code, has the
     * right version and has not expired. Each failed check sets a reason code: 4 forced expiry, 1
     * missing file, 2 invalid, 3 wrong version, 7 expired. That code goes to
     * LicenseDialog.showProblem only when enableExit is true; otherwise the method returns false.
     */
    static boolean checkLicense(boolean showExpired, int code, boolean enableExit) {
        int reason = 0;
        if (showExpired) {
            reason = 4;
            return (enableExit) ? LicenseDialog.showProblem(reason) : false;
        }
        if (!ControlFlags.exists(Messages.getLicenseFile())) {
            reason = 1;
            return (enableExit) ? LicenseDialog.showProblem(reason) : false;
        }
        String ln = null;
        try {
            // A read failure is turned into empty content, which then goes through isValid like
            // any other text.
            ln = ControlFlags.read(getLicenseFile());
        } catch (Exception ge) {
            ln = "";
        }
        if (ControlFlags.isValid(ln, code)) {
            // Version and expiry are checked only after isValid accepts the content. The version
            // check comes first, so a license that is both wrong-version and expired reports 3.
            if (ControlFlags.isWrongVersion(ln)) {
                reason = 3;
                return (enableExit) ? LicenseDialog.showProblem(reason) : false;
            }
            if (ControlFlags.isExpired(ln)) {
                reason = 7;
                return (enableExit) ? LicenseDialog.showProblem(reason) : false;
            }
        } else {
            reason = 2;
            return (enableExit) ? LicenseDialog.showProblem(reason) : false;
        }
        return true;
    }

    /**
     * Maps the system property strings[2] to 0 or 1 by comparing it with a literal. initLocale
     * treats 0 as its look-and-feel and locale-file branch and any other value as the 1.2 scale
     * branch.
     */
    public static int propertyFlag() {
        String prop = System.getProperty(strings[2]);
        if (prop.equals("")) {
            return 0;
        }
        return 1;
    }

    public static boolean isMacOs() {
        // Lowercases the property named by strings[0] and tests whether it starts with strings[1].
        return System.getProperty(strings[0]).toLowerCase().startsWith(strings[1]);
    }

    public static boolean isMacSystemLookAndFeel() {
        if (!isMacOs()) {
            return false;
        }
        // True only on macOS when the installed look-and-feel class is the platform's system
        // look-and-feel class.
        return UIManager.getSystemLookAndFeelClassName().equals(
                UIManager.getLookAndFeel().getClass().getName());
    }

    /**
     * Reads at most 80 characters in one read call and trims them. Returns "" if opening or
     * reading the file strings[61] throws.
     */
    static String readLocaleFile() {
        char[] next = new char[80];
        int size = 0;
        try {
            FileReader reader = new FileReader(strings[61]);
            size = reader.read(next);
        } catch (Exception e) {
            return "";
        }
        return new String(next, 0, size).trim();
    }

    static void initLocale() {
        // Set before the branch, so this property is applied whatever propertyFlag returns.
        System.setProperty(strings[76], strings[73]);
        if (Messages.propertyFlag() == 0) {
            try {
                UIManager.setLookAndFeel(AppState.getLookAndFeel());
                String locStr = readLocaleFile();
                // The trimmed file text must equal one of three table entries exactly. Any other
                // text, including "" from a failed read, keeps the current default locale.
                if (locStr.compareTo(strings[75]) == 0) {
                    Locale.setDefault(Locales.LANG_ONE);
                } else if (locStr.compareTo(strings[77]) == 0) {
                    Locale.setDefault(Locales.LANG_TWO);
                } else if (locStr.compareTo(strings[74]) == 0) {
                    Locale.setDefault(Locales.LANG_THREE);
                } else {
                    Locale.setDefault(Locale.getDefault());
                }
            } catch (Exception e) {
                // A failure setting the look-and-feel skips the locale-file step and is only shown
                // to the user.
                Dialogs.showError(e.getMessage());
            }
        } else {
            setScale(1.2F);
        }
        // Exact Locale objects, so isSupportedLocale needs language, country and variant to match
        // one of these six.
        supportedLocales.add(Locales.LANG_ONE_ALT);
        supportedLocales.add(Locales.LANG_ONE);
        supportedLocales.add(Locales.LANG_ONE_REGION);
        supportedLocales.add(Locales.LANG_TWO);
        supportedLocales.add(Locales.LANG_TWO_ALT);
        supportedLocales.add(Locales.LANG_THREE);
        if (Messages.isMacOs()) {
            System.setProperty(strings[79], strings[78]);

        }
    }

    public static boolean isSupportedLocale() {
        return supportedLocales.contains(Locale.getDefault());
    }

    /**
     * Chooses a font family for the default locale, installs it under every listed UIManager key,
     * and records it on mf and in SessionProfile.
     */
    static void applyFonts(AppState mf) {
        Locale curLocale = Locale.getDefault();
        String[] availableFamilies = GraphicsEnvironment
                .getLocalGraphicsEnvironment().getAvailableFontFamilyNames(
                        Locale.US);
        // fnt is read before the UIManager.put calls below overwrite the same key, so every font
        // created here keeps the original size.
        Font fnt = (Font) UIManager.get(strings[41]);
        try {
            currentFont = new Font(strings[56], Font.PLAIN, fnt.getSize());
        } catch (Exception fnf) {
            currentFont = new Font(strings[15], Font.PLAIN, fnt.getSize());
        }
        String[] searchFonts;
        // Each locale group lists strings[56] first, then up to three locale-specific families.
        // Locales outside the groups try strings[56] and then strings[15].
        if ((curLocale.equals(Locales.FONT_SET_ONE))
                || (curLocale.equals(Locales.FONT_SET_ONE_ALT))) {
            searchFonts = new String[]{strings[56], strings[12],
                    strings[47], strings[18]};
        } else if (curLocale.equals(Locales.FONT_SET_TWO)
                || curLocale.equals(Locales.FONT_SET_TWO_ALT)
                || curLocale.equals(Locales.FONT_SET_TWO_REGION)) {
            searchFonts = new String[]{strings[56], strings[24],
                    strings[7], strings[11]};
        } else if (curLocale.equals(Locales.FONT_SET_THREE)
                || curLocale.equals(Locales.FONT_SET_THREE_ALT)) {
            searchFonts = new String[]{strings[56], strings[22],
                    strings[53], strings[28]};
        } else if ((curLocale.equals(Locales.FONT_SET_FOUR))
                || (curLocale.equals(Locales.FONT_SET_FOUR_ALT))) {
            searchFonts = new String[]{strings[56], strings[40],
                    strings[55], strings[16]};
        } else {
            searchFonts = new String[]{strings[56], strings[15]};
        }
        // The first candidate found among the installed family names, listed in Locale.US, wins.
        // If none is found, currentFont keeps the font built above.
        int i = 0;
        for (; i < searchFonts.length; i++) {
            String font = searchFonts[i];
            if (MessageText.indexOf(availableFamilies, font) > -1) {
                currentFont = new Font(font, Font.PLAIN, fnt.getSize());
                break;
            }
        }
        // Components created after these puts read the chosen font from UIManager defaults.
        // Components that already exist keep their current font.
        UIManager.put(strings[58],
                getCurrentFont());
        UIManager.put(strings[33],
                getCurrentFont());
        UIManager.put(strings[19],
                getCurrentFont());
        UIManager.put(strings[41],
				getCurrentFont());
        UIManager.put(strings[34],
                getCurrentFont());
        UIManager.put(strings[45],
				getCurrentFont());
        UIManager.put(strings[54],
                getCurrentFont());
        UIManager.put(strings[52],
                getCurrentFont());
        UIManager.put(strings[37],
                getCurrentFont());
        UIManager.put(strings[32],
				getCurrentFont());
        UIManager.put(strings[42],
                getCurrentFont());
        UIManager.put(strings[48],
				getCurrentFont());
        UIManager.put(strings[27],
                getCurrentFont());
        UIManager.put(strings[38],
				getCurrentFont());
        UIManager.put(strings[51],
                getCurrentFont());
        UIManager.put(strings[20],
				getCurrentFont());
        UIManager.put(strings[49],
                getCurrentFont());
        UIManager.put(strings[39],
				getCurrentFont());
        UIManager.put(strings[30],
                getCurrentFont());
        UIManager.put(strings[13],
				getCurrentFont());
        UIManager.put(strings[29],
                getCurrentFont());
        UIManager.put(strings[9],
				getCurrentFont());
        UIManager.put(strings[35],
                getCurrentFont());
        UIManager.put(strings[21],
				getCurrentFont());
        UIManager.put(strings[26],
                getCurrentFont());
        UIManager.put(strings[44],
				getCurrentFont());
        UIManager.put(strings[25],
                getCurrentFont());
        UIManager.put(strings[59],
				getCurrentFont());
        UIManager.put(strings[46],
                getCurrentFont());
        UIManager.put(strings[17],
				getCurrentFont());
        UIManager.put(strings[50],
                getCurrentFont());
        UIManager.put(strings[8],
				getCurrentFont());
        UIManager.put(strings[31],
                getCurrentFont());
        UIManager.put(strings[36],
				getCurrentFont());
        UIManager.put(strings[14],
                getCurrentFont());
        UIManager.put(strings[43],
				getCurrentFont());
        UIManager.put(strings[57],
                getCurrentFont());
        UIManager.put(strings[10],
				getCurrentFont());
        UIManager.put(strings[23],
                getCurrentFont());

        mf.setFont(currentFont);
        currentFont = currentFont;
        SessionProfile.setFontName(currentFont.getName());
    }

    public static Font getCurrentFont() {
        return currentFont;
    }
    
    // A single-character string gets its character masked once more before xorString.
    private static char[] xorChars(String str) {
    	char[] cs = str.toCharArray();
    	int length;
    	do {
    		length = cs.length;
    		if (length >= 2) {
    			return cs;
    		}
    	} while (length == 0);
    	// 61 is the value of '=', which xorString also uses as its key at positions where i % 5 ==
    	// 4.
    	cs[0] = (char)((int)cs[0] ^ 61);
    	return cs;
    }
    
    /**
     * XORs each character in place with a key that repeats every five positions, then interns the
     * result so equal texts share one instance.
     */
    private static String xorString(char[] cs) {
    	int i = 0;
    	do {
    		int xor_key;
    		// Example: index 7 gives 7 % 5 = 2, so that character is XORed with '*', which is 42.
    		switch(i % 5) {
    			case 0: xor_key = 'Z'; break;
    			case 1: xor_key = 24; break;
    			case 2: xor_key = '*'; break;
    			case 3: xor_key = '_'; break;
    			default: xor_key = '=';
    		}  
    		cs[i] = (char)((int)cs[i] ^ xor_key);
    		++i;
    	} while (i < cs.length);
    	String str = new String(cs);
		return str.intern();
    }    
}
