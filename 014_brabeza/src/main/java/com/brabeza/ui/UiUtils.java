/*
 * Static helpers for the Swing front end: path building for settings, lock and locale files,
 * spacing components and buttons, browser launching, license and demo checks, and startup setup of
 * look and feel, locale and fonts. Nearly every text value is taken by index from the strings
 * table, which is filled at class load by running each literal through both decode methods. Order
 * matters: initLookAndFeel sets the default locale and scale and fills the supported-locale list,
 * which isSupportedLocale, getLocaleFilePath and applyFonts then read, while load sets the demo
 * flag that isFeatureAllowed consults.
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
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.UIManager;

import com.brabeza.AppInfo;
import com.brabeza.ColumnMapper;
import com.brabeza.SaveException;

import net.roydesign.mac.MRJAdapter;

public class UiUtils implements Loadable {
/**
 * Values are read only by position, at indexes 0 up to 81, so entries must keep their order;
 * inserting or removing one shifts every lookup. Each entry passes first through decode(String)
 * and then through decode(char[]).
 */
private static String[] strings = {decode(decode("")), decode(decode("")),
        decode(decode("")), decode(decode("")),
        decode(decode("")), decode(decode("")), decode(decode("")),
        decode(decode("")), decode(decode("")),
        decode(decode("")), decode(decode("")), decode(decode("")),
        decode(decode("")), decode(decode("")), decode(decode("")),
        decode(decode("")), decode(decode("")),
        decode(decode("")),
        decode(decode("")), decode(decode("")),
        decode(decode("")), decode(decode("")),
        decode(decode("")),
        decode(decode("")),
        decode(decode("")), decode(decode("")), decode(decode("")),
        decode(decode("")), decode(decode("")),
        decode(decode("")), decode(decode("")),
        decode(decode("")), decode(decode("")),
        decode(decode("")),
        decode(decode("")), decode(decode("")), decode(decode("")),
        decode(decode("")), decode(decode("")),
        decode(decode("")), decode(decode("")),
        decode(decode("")), decode(decode("")),
        decode(decode("")), decode(decode("")),
        decode(decode("")), decode(decode("")),
        decode(decode("")), decode(decode("")), decode(decode("")),
        decode(decode("")), decode(decode("")),
        decode(decode("")), decode(decode("")),
        decode(decode("")), decode(decode("")),
        decode(decode("")), decode(decode("")),
        decode(decode("")),
        decode(decode("")), decode(decode("")),
        decode(decode("")), decode(decode("")),
        decode(decode("")),
        decode(decode("")), decode(decode("")),
        decode(decode("")), decode(decode("")),
        decode(decode("")), decode(decode("")), decode(decode("")),
        decode(decode("")), decode(decode("")), decode(decode("")), decode(decode("")),
        decode(decode("")),
        decode(decode("")), decode(decode("")),
        decode(decode("")), decode(decode("")),
        decode(decode("")), decode(decode(""))};
public static final Color lightGray = Color.lightGray;
public static final Color blue = Color.blue;
/** The grid colour of the tables (the name the 016 version's tables use). */
public static final Color lightGrayColor = lightGray;
/**
 * Set by applyFonts and null until that method runs, so getFont returns null before then.
 */
private static Font font = null;
/**
 * Multiplier read by applyScale; it starts at 1.0 and becomes 1.2 once initLookAndFeel reaches its
 * setScale step, after which applyScale(10f) returns 12f.
 */
private static float scale = 1.0f;
/**
 * Folder part of the locale file path, ending with the separator, so getLocaleFilePath can append
 * the locale folder name directly.
 */
private final static String dataPath = decode(decode("")) + Messages.systemProperty;
/**
 * Filled by initLookAndFeel and empty before its first call, so isSupportedLocale is false until
 * then; each further call appends the six locales again, which leaves contains results unchanged.
 */
private static Vector supportedLocales = new Vector();
/**
 * Set by load from the registration check; while it is false every feature is allowed.
 */
private static boolean demoMode = false;

public static float getScale() {
    return scale;
}

protected static void setScale(final float s) {
    scale = s;
}

/**
 * With the 1.2 scale, 11f becomes 13.2f.
 */
public static float applyScale(float size) {
    return size * scale;
}


/**
 * Returns parent directory path. 
 */
public static String parentDir(final String path, final boolean addSeparator) {
    try {
        // Without a separator lastIndexOf gives -1, substring(0, -1) throws, and the catch turns
        // that into an empty string; a null path also ends there. With "/" as separator, "a/b/c"
        // gives "a/b", or "a/b/" when addSeparator is true.
        final int i = path.lastIndexOf(Messages.systemProperty);
        return path.substring(0, i) + (addSeparator ? Messages.systemProperty : "");
    }
    catch (Exception e) {
        return "";
    }
}

/**
 * Returns simple file name away from full path. 
 */
public static String fileName(final String fullFileName) {
    final boolean b = Messages.enabled;
    // A path with no separator yields an empty string; otherwise the text starting one character
    // after the last separator is kept.
    final int i = fullFileName.lastIndexOf(Messages.systemProperty);
    if (i > -1) {
        String s = fullFileName.substring(i + 1, fullFileName.length());
        while (s.endsWith("")) {
            s = s.substring(0, s.length() - 1);
            if (b) {
                break;
            }
        }
        return s;
    }
    return "";
}

/**
 * The action command equals the caption, so one listener shared by several buttons can tell them
 * apart through getActionCommand.
 */
public static JButton createButton(final String caption, final ActionListener listener) {
    final JButton b = new JButton(caption);
    b.setActionCommand(caption);
    b.addActionListener(listener);
    return b;
}

/**
 * Returns space component 5px wide. 
 */
public static Component horizontalGap() {
    return horizontalSpacer(5);
}

public static Component horizontalSpacer(final int width) {
    return Box.createRigidArea(new Dimension(width, 0));
}

/**
 * Returns space component 10px high. 
 */
public static Component verticalGap() {
    return verticalSpacer(10);
}

public static Component verticalSpacer(final int h) {
    return Box.createRigidArea(new Dimension(0, h));
}

public static String getHomePath() {
    // Home and config paths both hang off MainFrame.getBasePath, so the settings and lock file
    // paths below follow any change to that base.
    return MainFrame.getBasePath() + strings[70];
}

public static String getConfigPath() {
    return MainFrame.getBasePath() + strings[1];
}

/**
 * Picks the locale folder from the default locale and keeps strings[12] when none of the listed
 * locales matches.
 */
public static String getLocaleFilePath() {
    final boolean b = Messages.enabled;
    final String s = System.getProperty(strings[14]);
    String file = strings[12];
    final Locale l = Locale.getDefault();
    // With Messages.enabled false the first matching group breaks out, so only one folder is
    // chosen; with it true the later tests still run and a later match overrides an earlier one.
    select: {
        if (l.equals(Locales.PRIMARY_MAIN) || l.equals(Locales.PRIMARY_VARIANT) || l.equals(Locales.PRIMARY_EXTRA)) {
            file = strings[10];
            if (!b) {
                break select;
            }
        }
        if (l.equals(Locales.SECONDARY_MAIN) || l.equals(Locales.SECONDARY_VARIANT)) {
            file = strings[11];
            if (!b) {
                break select;
            }
        }
        if (l.equals(Locales.TERTIARY_MAIN)) {
            file = strings[15];
        }
    }
    // A separator is added only when the property value does not already end with one, so it is
    // never doubled: with "/" as separator, "/opt/app" gains one and "/opt/app/" does not.
    final String resourcesDir = (s.endsWith(Messages.systemProperty) ? "" : Messages.systemProperty) + dataPath;
    // The result is strings[13], the property value, the data folder, the chosen locale folder, a
    // separator, strings[16] and a closing separator.
    return strings[13] + s + resourcesDir + file + Messages.systemProperty + strings[16] + Messages.systemProperty;
}

public static String getSettingsPath() {
    return getConfigPath() + strings[0];
}

public static String getLockFilePath() {
    return getConfigPath() + strings[80];
}


/**
 * Opens a reader on the lock path and closes it at once; any failure, a missing file included,
 * yields false.
 */
public static boolean canReadLockFile() {
    try {
        new FileReader(getLockFilePath()).close();
        return true;
    }
    catch (Exception e) {
        return false;
    }
}

public static boolean checkRegistration(String licenseText) {
    return AppInfo.check(licenseText);
}


/**
 * The ColumnMapper type matters only in demo mode: editions whose type is 3 are then refused and
 * every other edition passes.
 */
public static boolean isFeatureAllowed(final int editionId) {
    return !demoMode || ColumnMapper.getType(editionId) != 3;
}

/**
 * Demo mode becomes the result of AppInfo.check on a fixed table entry; the flag starts false, so
 * isFeatureAllowed refuses nothing until this has run.
 */
public void load(final AppInfo info) throws OutOfMemoryError, Exception {
    demoMode = checkRegistration(strings[9]);
}

public static void saveFileWithDialog() {
    final boolean b = Messages.enabled;
    final JFileChooser fc = new JFileChooser();
    final ExtensionFilter filter = new DefaultExtensionFilter();
    final String lastDir = ConfigStore.getSetting(strings[3]);
    // The last used location is restored only when a non-empty setting exists; otherwise the
    // chooser keeps its default folder.
    if (lastDir != null && lastDir.length() > 0) {
        fc.setCurrentDirectory(new File(lastDir));
    }
    fc.setFileFilter(filter);
    if (fc.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
        String filePath = fc.getSelectedFile().getAbsolutePath();
        // Stores the selected file's path under the same key read above, so the next dialog starts
        // from it.
        ConfigStore.setSetting(strings[3], fc.getSelectedFile().getPath());
        if (b) {
            return;
        }
        // Adds the filter's extension when the chosen name lacks it, so "report" becomes "report"
        // followed by getExtension().
        if (!filter.hasExtension(filePath)) {
            filePath = filePath + filter.getExtension();
        }
        // Nothing is saved when no document is open. A SaveException is reported through
        // AppLog.alert at level 30, and the view is refreshed after both success and failure.
        if (MainFrame.getCurrentDocument() != null) {
            MainFrame.prepareSave();
            try {
                MainFrame.prepareSave();
                MainFrame.getCurrentDocument().save(filePath);
                AppLog.message(Messages.getText(strings[4]) + filePath);
            }
            catch (SaveException e) {
                AppLog.alert(30, Messages.getText(strings[2]));
            }
            MainFrame.refreshView(true);
        }
    }
}

/**
 * Renders encode-safe 
 * version of urlString. 
 */
public static String encodeSpaces(final String urlString) {
    // Each space is replaced by strings[81] and every other character is copied unchanged, so the
    // output grows by that entry's length minus one for each space.
    final boolean b = Messages.enabled;
    final StringBuffer sb = new StringBuffer();
    final int l = urlString.length();
    int i = 0;
    while (i < l) {
        char c = urlString.charAt(i);
        if (c == ' ') {
            sb.append(UiUtils.strings[81]);
            if (b) {
                sb.append(c);
            }
        }
        else {
            sb.append(c);
        }
        ++i;
        if (b) {
            return urlString;
        }
    }
    return sb.toString();
}

/**
 * On macOS MRJAdapter is tried first; when it throws, the error is logged and, with
 * Messages.enabled true, control falls through to BrowserLauncher. Other systems go straight to
 * BrowserLauncher, and its failure is the only path that returns false.
 */
public static boolean openUrl(final String url) {
    //  Open in default browser
    if (isMacOs()) {
        try {
            MRJAdapter.openURL(url);
            return true;
        }
        catch (IOException e) {
            e.printStackTrace();
            AppLog.write(20, UiUtils.strings[7]);
            AppLog.error(Messages.getText(UiUtils.strings[7]) + UiUtils.strings[8] + e.getMessage());
            if (!Messages.enabled) {
                return true;
            }
        }
    }
    try {
        BrowserLauncher.openURL(url);
        return true;
    }
    catch (IOException e) {
        e.printStackTrace();
        AppLog.write(20, UiUtils.strings[7]);
        AppLog.error(Messages.getText(UiUtils.strings[7]) + UiUtils.strings[8] + e.getMessage());
        return false;
    }
}

/**
 * Folds the license state into one exit code and hands it to ExitHandler; a valid, unexpired,
 * non-trial license returns without any handling.
 */
static void checkLicense(boolean forceDummy) {
    final boolean b = Messages.enabled;
    final String licenseText;
    int exitType;
    // With Messages.enabled false the first hit wins: a forced dummy gives 4, a missing settings
    // file 1, an expired license 3, an invalid one 2 and a valid trial 7. For example, a missing
    // file with forceDummy false sets 1 and skips reading the file.
    check: {
        if (forceDummy) {
            exitType = 4;
            if (!b) {
                break check;
            }
        }
        if (!LicenseFile.exists(getSettingsPath())) {
            exitType = 1;
            if (!b) {
                break check;
            }
        }
        licenseText = LicenseFile.read(getSettingsPath());
        if (LicenseFile.isValid(licenseText)) {
            if (LicenseFile.isExpired(licenseText)) {
                exitType = 3;
                if (!b) {
                    break check;
                }
            }
            // A trial license sets 7; with Messages.enabled true the method returns here instead
            // of reaching ExitHandler.
            if (!LicenseFile.isTrial(licenseText)) {
                return;
            }
            exitType = 7;
            if (b) {
                return;
            }
        }
        else {
            exitType = 2;
        }
    }
    // When ExitHandler.handle reports false the process ends with status 0; when it reports true
    // the caller carries on.
    if (!ExitHandler.handle(exitType)) {
        System.exit(0);
    }
}


/**
 * Returns 0 when the property strings[71] is the empty string and 1 for any other value.
 */
public static int getSetupState() {
    return System.getProperty(strings[71]).equals("") ? 0 : 1;
}

/**
 * Lowercases the property before the prefix test, so the match ignores case.
 */
public static boolean isMacOs() {
    return System.getProperty(strings[5]).toLowerCase().startsWith(strings[6]);
}

/**
 * True only on macOS and only while the installed look and feel is the platform's own class.
 */
public static boolean isSystemLookAndFeel() {
    return isMacOs() && UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName());
}

/**
 * Reads at most 80 characters in a single read call from the file named by strings[79] and trims
 * them. If opening or reading fails it returns an empty string, which initLookAndFeel then
 * compares against its locale names.
 */
static String readLocaleSetting() {
    final String fn = strings[79];
    final char[] buf = new char[80];
    int count;
    try {
        count = new FileReader(fn).read(buf);
    }
    catch (Exception e) {
        return "";
    }
    return new String(buf, 0, count).trim();
}

/**
 * Must run before isSupportedLocale and applyFonts give useful answers, since it sets the default
 * locale and fills supportedLocales.
 */
static void initLookAndFeel() {
    final boolean b = Messages.enabled;
    System.setProperty(strings[77], strings[78]);
    setup: {
        // In setup state 0 the preferred look and feel is installed and the default locale is
        // taken from the saved setting. Leaving through break setup skips setScale, so with
        // Messages.enabled false the 1.2 scale applies only in state 1.
        if (getSetupState() == 0) {
            try {
                UIManager.setLookAndFeel(MainFrame.getPreferredLookAndFeel());
                final String localeName = readLocaleSetting();
                if (localeName.compareTo(strings[72]) == 0) {
                    Locale.setDefault(Locales.PRIMARY_MAIN);
                    if (!b) {
                        break setup;
                    }
                }
                if (localeName.compareTo(strings[74]) == 0) {
                    Locale.setDefault(Locales.SECONDARY_MAIN);
                    if (!b) {
                        break setup;
                    }
                }
                if (localeName.compareTo(strings[73]) == 0) {
                    Locale.setDefault(Locales.TERTIARY_MAIN);
                    if (!b) {
                        break setup;
                    }
                }
                // No saved name matched, so the current default is kept; the break still skips the
                // scale step.
                Locale.setDefault(Locale.getDefault());
                break setup;
            }
            catch (Exception e) {
                AppLog.error(e.getMessage());
                if (!b) {
                    break setup;
                }
            }
        }
        setScale(1.2f);
    }
    // These six locales form the set checked by isSupportedLocale and are the same ones
    // getLocaleFilePath maps to folders.
    supportedLocales.add(Locales.PRIMARY_VARIANT);
    supportedLocales.add(Locales.PRIMARY_MAIN);
    supportedLocales.add(Locales.PRIMARY_EXTRA);
    supportedLocales.add(Locales.SECONDARY_MAIN);
    supportedLocales.add(Locales.SECONDARY_VARIANT);
    supportedLocales.add(Locales.TERTIARY_MAIN);
    // The extra property is set only on macOS.
    if (isMacOs()) {
        System.setProperty(strings[75], strings[76]);
    }
}

public static boolean isSupportedLocale() {
    return supportedLocales.contains(Locale.getDefault());
}

/**
 * Every font built here takes its size from the look and feel's default font under strings[56], so
 * the look and feel should be installed first.
 */
static void applyFonts(final MainFrame mainFrame) {
    final boolean b = Messages.enabled;
    final Locale l = Locale.getDefault();
    final Font defaultFont = (Font)UIManager.get(strings[56]);
    try {
        UiUtils.font = new Font(strings[31], Font.PLAIN, defaultFont.getSize());
    }
    catch (Exception e) {
        UiUtils.font = new Font(strings[53], Font.PLAIN, defaultFont.getSize());
    }
    //
    //  Retain existent set of fonts
    //
    final String[] set = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.US);
    String[] fontNames = null;
    // Each locale group gets its own candidate list, all starting with strings[31], and any other
    // locale gets strings[31] then strings[53]. With Messages.enabled false the first matching
    // group breaks out.
    select: {
        if (l.equals(Locales.FONT_SET_FIRST) || l.equals(Locales.FONT_SET_FIRST_VARIANT)) {
            fontNames = new String[] {UiUtils.strings[31], UiUtils.strings[55], UiUtils.strings[29], UiUtils.strings[47]};
            if (!b) {
                break select;
            }
        }
        if (l.equals(Locales.FONT_SET_SECOND) || l.equals(Locales.FONT_SET_SECOND_VARIANT) || l.equals(Locales.FONT_SET_SECOND_EXTRA)) {
            fontNames = new String[] {UiUtils.strings[31], UiUtils.strings[65], UiUtils.strings[66], UiUtils.strings[48]};
            if (!b) {
                break select;
            }
        }
        if (l.equals(Locales.FONT_SET_THIRD) || l.equals(Locales.FONT_SET_THIRD_VARIANT)) {
            fontNames = new String[] {UiUtils.strings[31], UiUtils.strings[62], UiUtils.strings[36], UiUtils.strings[60]};
            if (!b) {
                break select;
            }
        }
        if (l.equals(Locales.FONT_SET_FOURTH) || l.equals(Locales.FONT_SET_FOURTH_VARIANT)) {
            fontNames = new String[] {UiUtils.strings[31], UiUtils.strings[35], UiUtils.strings[18], UiUtils.strings[25]};
            if (b) {
                fontNames = new String[] {UiUtils.strings[31], UiUtils.strings[53]};
            }
        }
        else {
            fontNames = new String[] {UiUtils.strings[31], UiUtils.strings[53]};
        }
    }
    // With Messages.enabled true the whole block is skipped, including the UIManager puts.
    fonts: {
        // Candidates are tried in order against the installed family names in their US form; the
        // first one present replaces the font and stops the loop, and if none is present the font
        // from the try block is kept.
        for (String s : fontNames) {
            if (b) {
                break fonts;
            }
            if (Messages.indexOf(set, s) > -1) {
                UiUtils.font = new Font(s, Font.PLAIN, defaultFont.getSize());
                if (!b) {
                    break;
                }
            }
        }
        // Puts the chosen font under each listed UIManager key, so components created afterwards
        // use it, while components already built keep the font they read earlier.
        UIManager.put(UiUtils.strings[59], UiUtils.font);
        UIManager.put(UiUtils.strings[68], UiUtils.font);
        UIManager.put(UiUtils.strings[38], UiUtils.font);
        UIManager.put(UiUtils.strings[56], UiUtils.font);
        UIManager.put(UiUtils.strings[21], UiUtils.font);
        UIManager.put(UiUtils.strings[46], UiUtils.font);
        UIManager.put(UiUtils.strings[61], UiUtils.font);
        UIManager.put(UiUtils.strings[41], UiUtils.font);
        UIManager.put(UiUtils.strings[30], UiUtils.font);
        UIManager.put(UiUtils.strings[64], UiUtils.font);
        UIManager.put(UiUtils.strings[45], UiUtils.font);
        UIManager.put(UiUtils.strings[49], UiUtils.font);
        UIManager.put(UiUtils.strings[27], UiUtils.font);
        UIManager.put(UiUtils.strings[42], UiUtils.font);
        UIManager.put(UiUtils.strings[50], UiUtils.font);
        UIManager.put(UiUtils.strings[40], UiUtils.font);
        UIManager.put(UiUtils.strings[54], UiUtils.font);
        UIManager.put(UiUtils.strings[63], UiUtils.font);
        UIManager.put(UiUtils.strings[39], UiUtils.font);
        UIManager.put(UiUtils.strings[57], UiUtils.font);
        UIManager.put(UiUtils.strings[28], UiUtils.font);
        UIManager.put(UiUtils.strings[24], UiUtils.font);
        UIManager.put(UiUtils.strings[52], UiUtils.font);
        UIManager.put(UiUtils.strings[26], UiUtils.font);
        UIManager.put(UiUtils.strings[69], UiUtils.font);
        UIManager.put(UiUtils.strings[19], UiUtils.font);
        UIManager.put(UiUtils.strings[43], UiUtils.font);
        UIManager.put(UiUtils.strings[37], UiUtils.font);
        UIManager.put(UiUtils.strings[34], UiUtils.font);
        UIManager.put(UiUtils.strings[20], UiUtils.font);
        UIManager.put(UiUtils.strings[44], UiUtils.font);
        UIManager.put(UiUtils.strings[67], UiUtils.font);
        UIManager.put(UiUtils.strings[32], UiUtils.font);
        UIManager.put(UiUtils.strings[51], UiUtils.font);
        UIManager.put(UiUtils.strings[17], UiUtils.font);
        UIManager.put(UiUtils.strings[22], UiUtils.font);
        UIManager.put(UiUtils.strings[33], UiUtils.font);
        UIManager.put(UiUtils.strings[58], UiUtils.font);
        UIManager.put(UiUtils.strings[23], UiUtils.font);
    }
    // The main frame gets the font directly, and AppInfo records its family name.
    mainFrame.setFont(UiUtils.font);
    UiUtils.font = UiUtils.font;
    AppInfo.setFontName(UiUtils.font.getName());
}

public static Font getFont() {
    return UiUtils.font;
}

/**
 * Returns the characters unchanged unless the text is exactly one character long, in which case
 * that character is XORed with 0x23. The loop body runs only once, since each length either
 * returns or leaves the loop on the first pass.
 */
private final static char[] decode(final String s) {
    final char[] c = s.toCharArray();
    int length;
    do {
        length = c.length;
        if (length >= 2 || length == 0) {
            return c;
        }
    } while (length == 0);
    c[0] = (char)(c[0] ^ 0x23);
    return c;
}

/**
 * XORs each character in place with one of five keys chosen by index modulo 5, so positions 0, 5
 * and 10 share a key and index 7 uses the key of case 2. The result is interned, so equal values
 * share one String instance.
 */
private final static String decode(final char[] c) {
    final int length = c.length;
    int i = 0;
    do {
        final int key;
        switch (i % 5) {
            case 0:
                key = 9;
                break;
            case 1:
                key = 82;
                break;
            case 2:
                key = 123;
                break;
            case 3:
                key = 99;
                break;
            default:
                key = 35;
                break;
        }
        // The guard keeps an empty array from being indexed, since the do-while body runs once
        // even when length is 0.
        if (length > 0) c[i] = (char)(c[i] ^ key);
        i++;
    } while (i < length);
    return new String(c).intern();
}
}
