/*
 * Static helpers for a Swing desktop program: UI sizes driven by a shared scale factor, spacer and
 * button factories, paths built from the install and settings directories, opening URLs, license
 * checking, look-and-feel, locale and font setup, and a save-as dialog. Nearly all text comes from
 * the strings table, which is filled once at class load by passing each stored literal through
 * prepareChars and then decodeChars. Many methods copy Messages.flowControl into a local and
 * branch on whether it is zero; the paths traced below assume it is zero. Shared static state
 * (scale, currentFont, supportedLocales, disabledIds, readOnly) is written by initLookAndFeel,
 * applyFonts and loadState and read by the getters, so getFont returns null until applyFonts has
 * run and isSupportedLocale returns false until initLookAndFeel has run.
 */
package com.brabeza.datepicker;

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

import com.brabeza.ConfigRecord;
import com.brabeza.SaveException;

/**
 * Every member except loadState is static, so the state that one StateLoader instance loads is
 * seen by all callers of the static getters.
 */
public class DesktopUtils implements StateLoader {
    public static final Color backgroundColor = Color.lightGray;
    public static final Color highlightColor = Color.blue;
    /**
     * Stays null until applyFonts assigns it, and getFont hands out this same reference.
     */
    private static Font currentFont = null;
    /**
     * Multiplier used by scaled. It starts at 1.0, and initLookAndFeel raises it to 1.2 only when
     * the launch mode is not 0.
     */
    private static float scale = 1.0f;
    private static final String configSubdir;
    /**
     * Each call to initLookAndFeel appends six locales here; isSupportedLocale only tests
     * membership.
     */
    private static Vector<Locale> supportedLocales = new Vector<>();
    /**
     * Ids that isIdAllowed rejects. loadState clears this list and then replaces it with the list
     * from the record.
     */
    private static ArrayList<Integer> disabledIds = new ArrayList<>();
    private static boolean readOnly = false;
    private static boolean debugMode = false;
    /**
     * Callers refer to entries only by index, so inserting or reordering entries changes what
     * every caller reads. Each entry is built by prepareChars followed by decodeChars while the
     * class initializes.
     */
    private static final String[] strings = new String[]{
            decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
            decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
    };

    static {
        // The value always ends with the file separator, so getLaunchCommand can append the
        // language segment right after it without adding one.
        configSubdir = decodeChars(prepareChars("")) + Messages.fileSeparator;
    }

    public static float getScale() {
        return scale;
    }

    protected static void setScale(float s) {
        scale = s;
    }

    /**
     * Plain multiplication with no rounding; with scale 1.2, scaled(10) returns 12.0.
     */
    public static float scaled(float v) {
        return (v * scale);
    }

    /**
     * If the path has no separator, lastIndexOf gives -1 and substring(0, -1) throws; the catch
     * turns that, or a null path, into "". With separator "/", "/a/b/c.txt" gives "/a/b", or
     * "/a/b/" when returnSeparatorAtTheEnd is true.
     */
    public static String getParentPath(String path, boolean returnSeparatorAtTheEnd) {
        try {
            int i = path.lastIndexOf(Messages.fileSeparator);
            return path.substring(0, i) + (returnSeparatorAtTheEnd ? Messages.fileSeparator : "");
        } catch (Exception e) {
            return "";
        }
    }

    public static String getFileName(String path) {
        int preview = Messages.flowControl;
        int i = path.lastIndexOf(Messages.fileSeparator);
        // Returns "" when the path has no separator. Unlike getParentPath, a null path is not
        // caught here and throws NullPointerException.
        if(i > -1) {
            // Starting at i + 1 leaves the separator out, so with separator "/", "/a/b.txt" gives
            // "b.txt" before the trimming loop.
            String fileName = path.substring(i + 1, path.length());
            String trimmed;
            // strip trailing characters while the name ends with the suffix
            while(true) {
                if(!fileName.endsWith("")) {
                    trimmed = fileName;
                    return trimmed;
                }
                // Each pass drops exactly one character from the end of the current name.
                trimmed = fileName.substring(0, fileName.length() - 1);
                // When flowControl is non-zero, the loop stops after a single trim and the name
                // comes back one character short.
                if(preview != 0) {
                    break;
                }
                fileName = trimmed;
                if(preview != 0) {
                    return "";
                }
            }
            return trimmed;
        }
        return "";
    }

    /**
     * Setting the action command to the caption lets one listener serve several buttons and tell
     * them apart through getActionCommand.
     */
    public static JButton createButton(String caption, ActionListener l) {
        final JButton button = new JButton(caption);
        button.setActionCommand(caption);
        button.addActionListener(l);
        return button;
    }

    public static Component createDefaultHorizontalSpacer() {
        // The horizontal default is a fixed 5 pixels and is not passed through scaled, unlike the
        // vertical default.
        return createHorizontalSpacer(5);
    }

    public static Component createHorizontalSpacer(int width) {
        // A rigid area of height 0 adds only width, so in a horizontal box it spaces components
        // without changing the row height.
        return Box.createRigidArea(new Dimension(width, 0));
    }

    public static Component createDefaultVerticalSpacer() {
        // The scaled height is truncated to an int; with scale 1.2 the gap is 12 pixels, and with
        // 1.0 it is 10.
        return createVerticalSpacer((int)scaled(10.0f));
    }

    public static Component createVerticalSpacer(int height) {
        return Box.createRigidArea(new Dimension(0, height));
    }

    /** The size scaled for the screen (the scaled value). */
    public static float scale(float v) {
        return scaled(v);
    }

    /** A vertical gap of the height. */
    public static Component createGap(int height) {
        return createVerticalSpacer(height);
    }

    /** The vertical gap between two fields of a form. */
    public static Component createFieldGap() {
        return createDefaultVerticalSpacer();
    }

    /**
     * The data directory, the data path, the base directory and the icon file are all formed by
     * appending fixed suffixes from the strings table to the install directory.
     */
    public static String getDataDirectory() {
        return AppSettings.getInstallDirectory() + strings[87];
    }

    public static String getDataPath() {
        return getDataDirectory() + strings[7];
    }

    public static String getBaseDirectory() {
        return AppSettings.getInstallDirectory() + strings[99];
    }

    public static String getLaunchCommand() {
        int preview = Messages.flowControl;
        String browser = System.getProperty(strings[97]);
        String preferredLanguage = strings[98];
        Locale locale = Locale.getDefault();
        // The checks run in order and the first locale group that matches leaves the block, so
        // later groups are never tested. When no group matches, the segment stays strings[98].
        language: {
            if(locale.equals(Locales.firstUiLocale) || locale.equals(Locales.firstUiLocaleAlt) ||
                    locale.equals(Locales.firstUiLocaleRegion)) {
                preferredLanguage = strings[92];
                if(preview == 0) {
                    break language;
                }
            }
            if(locale.equals(Locales.secondUiLocale) || locale.equals(Locales.secondUiLocaleAlt)) {
                preferredLanguage = strings[93];
                if(preview == 0) {
                    break language;
                }
            }
            if(locale.equals(Locales.thirdUiLocale)) {
                preferredLanguage = strings[94];
            }
        }
        // A separator is added only if the base lacks one. With "/", "/home/u" becomes "/home/u/"
        // plus configSubdir, while "/home/u/" is not doubled.
        String fileSeparator = (browser.endsWith(Messages.fileSeparator) ? "" : Messages.fileSeparator);
        browser += fileSeparator + configSubdir;
        return strings[96] + browser + preferredLanguage +
                Messages.fileSeparator + strings[95] + Messages.fileSeparator;
    }

    /**
     * A copy in the settings directory takes precedence. Otherwise the base-directory path is
     * returned even when that file is missing, after a warning is logged. The info message is
     * logged only when the base-directory file exists.
     */
    public static String getLicensePath() {
        File f = new File(PropertyStore.getSettingsDirectory() + strings[90]);
        if(f.exists()) {
            return f.getPath();
        }
        String path = getBaseDirectory() + strings[90];
        if(!new File(path).exists()) {
            Logger.warn(strings[91] + path);
            if(Messages.flowControl == 0) {
                return path;
            }
        }
        Logger.info(strings[89]);
        return path;
    }

    public static String getConfigFilePath() {
        return getBaseDirectory() + strings[10];
    }

    /**
     * Only proves that the file can be opened. Any exception, such as a missing file or a denied
     * permission, gives false, and the content is never read.
     */
    public static boolean isConfigReadable() {
        try {
            new FileReader(getConfigFilePath()).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Before loadState receives a non-null record, the list is empty and every id is allowed.
     */
    public static boolean isIdAllowed(int id) {
        return !disabledIds.contains(id);
    }

    public static boolean isReadOnly() {
        return readOnly;
    }

    /**
     * Clearing the list and resetting readOnly first means a null record leaves every id allowed
     * and the program writable. A non-null record then replaces both values with those from the
     * record.
     */
    public void loadState(ConfigRecord record) {
        disabledIds.clear();
        readOnly = false;
        if(record != null) {
            disabledIds = record.getDisabledIds();
            readOnly = record.isReadOnly();
        }
    }

    public static void saveAs() {
        JFileChooser fc = new JFileChooser();
        BaseOption filter = new ProjectFileFilter();
        // The stored setting seeds the dialog's start folder. JFileChooser uses the parent folder
        // when the stored value names a file rather than a folder.
        String lastDirectory = PropertyStore.getSetting(strings[29]);
        if (lastDirectory != null && lastDirectory.length() > 0) {
            fc.setCurrentDirectory(new File(lastDirectory));
        }
        fc.setFileFilter(filter);
        if(fc.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
            String path = fc.getSelectedFile().getAbsolutePath();
            // The chosen file's path is stored before saving is attempted, so the next dialog
            // starts in this folder even if the save fails.
            PropertyStore.putSetting(strings[29], fc.getSelectedFile().getPath());
            if(Messages.flowControl == 0) {
                // The extension is added only when the filter reports it missing, so "report"
                // becomes "report" followed by the filter's extension, while a name that already
                // has it is left as it is.
                if(!filter.hasExtension(path)) {
                    path += filter.getExtension();
                }
                // Nothing is written when no project is open, although the folder setting has
                // already been updated.
                if(AppSettings.getCurrentProject() != null) {
                    AppSettings.prepareSave();
                    try {
                        AppSettings.prepareSave();
                        AppSettings.getCurrentProject().save(path);
                        Logger.status(Messages.getString(strings[30]) + path);
                    } catch (SaveException e) {
                        // A SaveException is reported in a dialog and not rethrown.
                        Logger.showMessage(30, Messages.getString(strings[28]));
                    }
                    AppSettings.setSaved(true);
                }
            }
        }
    }

    /**
     * Copies the input one character at a time and replaces each space with strings[9]. An empty
     * string returns "" and a null string throws at s.length(). When flowControl is non-zero, the
     * input is returned unchanged on the first pass.
     */
    public static String escapeSpaces(String s) {
        int preview = Messages.flowControl;
        String escaped;
        StringBuffer sb = new StringBuffer();
        int i = 0;
        int len = s.length();
        while (i < len) {
            escaped = s;
            if(preview != 0) {
                return escaped;
            }
            char c = s.charAt(i);
            if(c == ' ') {
                sb.append(strings[9]);
                if(preview != 0) {
                    sb.append(c);
                }
            } else {
                sb.append(c);
            }
            i++;
        }
        escaped = sb.toString();
        return escaped;
    }

    /**
     * Picks a launch method from the prefix of a system property. The first branch invokes a
     * static one-argument method on a class loaded by name, and the second runs a command string
     * with the URL appended. The fallback probes a list of candidate programs and runs the first
     * one found with the URL as its argument. Any exception, including no candidate being found,
     * shows an alert, logs a warning and returns false.
     */
    public static boolean openUrl(String url) {
        int preview = Messages.flowControl;
        String osName = System.getProperty(strings[24]);
        try {
            if(osName.startsWith(strings[22])) {
                Class fileMgr = Class.forName(strings[21]);
                Method openURL = fileMgr.getDeclaredMethod(strings[14], String.class);
                openURL.invoke(null, url);
                if(preview == 0) {
                    return true;
                }
            }
            if(osName.startsWith(strings[17])) {
                Runtime.getRuntime().exec(strings[26] + url);
                if(preview == 0) {
                    return true;
                }
            }
            String[] browsers = {strings[15], strings[25], strings[11],
                    strings[13], strings[20], strings[12]};
            String browser = null;
            // take the first candidate that the lookup command reports as present
            for (int count = 0; count < browsers.length; count++) {
                // Each probe runs the lookup command and blocks in waitFor; an exit status of 0
                // counts as present. Once a candidate is set, the next pass takes the else branch
                // and breaks, so later candidates are never probed.
                if(preview == 0 && browser == null) {
                    if (Runtime.getRuntime().exec(
                            new String[]{strings[18], browsers[count]}).waitFor() == 0) {
                        browser = browsers[count];
                    }
                } else {
                    break;
                }
            }
            if(browser == null) {
                // Thrown on purpose so that the no-candidate case goes through the same alert and
                // warning path as other failures.
                throw new Exception(strings[19]);
            }
            Runtime.getRuntime().exec(new String[]{browser, url});
        } catch (Exception e) {
            String msg = strings[23];
            Logger.showAlert(20, msg);
            Logger.warn(Messages.getString(msg) + strings[16] + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Returns true only for a key that isValidFor accepts for productId and that is neither
     * expired nor invalidated. Failures map to codes 4 (update required, checked first), 1 (file
     * missing), 2 (not valid for the product), 3 (expired) and 7 (invalidated). A failure returns
     * false unless showErrors is set, in which case the result of ErrorReporter.report is
     * returned.
     */
    static boolean checkLicense(boolean updateRequired, int productId, boolean showErrors) {
        int preview = Messages.flowControl;
        int error;
        if(updateRequired) {
            error = 4;
            if(preview == 0) {
                return showErrors && ErrorReporter.report(error);
            }
        }
        if (!LicenseFile.exists(getLicensePath())) {
            error = 1;
            if(preview == 0) {
                return showErrors && ErrorReporter.report(error);
            }
        }
        String key;
        try {
            // getLicensePath is called a second time here, so its log messages can appear twice in
            // one check.
            key = LicenseFile.read(getLicensePath());
        } catch (Exception e) {
            // A read failure is not reported on its own; the fallback key is then judged by
            // isValidFor like any other key.
            key = "";
        }
        if (LicenseFile.isValidFor(key, productId)) {
            if (LicenseFile.isExpired(key)) {
                error = 3;
                if(preview == 0) {
                    return showErrors && ErrorReporter.report(error);
                }
            }
            if (!LicenseFile.isInvalidated(key)) {
                return true;
            }
            error = 7;
            if(preview != 0) {
                return true;
            }
        } else {
            error = 2;
        }
        return showErrors && ErrorReporter.report(error);
    }

    public static int getLaunchMode() {
        // Returns 0 only when the property named by strings[27] is set to the empty string, and 1
        // otherwise. An unset property gives null and equals throws NullPointerException.
        if(System.getProperty(strings[27]).equals("")) {
            return 0;
        }
        return 1;
    }

    public static boolean isWindows() {
        // The property is lower-cased before the prefix test, so the result does not depend on the
        // letter case of the value.
        return System.getProperty(strings[24]).toLowerCase().startsWith(strings[88]);
    }

    public static boolean isSystemLookAndFeel() {
        // True only when isWindows holds and the installed look and feel is the platform's own,
        // compared by class name.
        return isWindows() && UIManager.getSystemLookAndFeelClassName().
                equals(UIManager.getLookAndFeel().getClass().getName());
    }

    static String readLocaleFile() {
        int numCharsRead;
        char[] ca = new char[80];
        try {
            // A single read call fills at most 80 characters, so a longer file is cut off. A
            // missing or unreadable file gives "".
            numCharsRead = new FileReader(strings[86]).read(ca);
        } catch (Exception e) {
            return "";
        }
        return (new String(ca, 0, numCharsRead)).trim();
    }

    /**
     * Sets one system property first. In launch mode 0 it applies the configured look and feel and
     * picks a default locale when the trimmed locale file matches one of three values. It then
     * registers six supported locales and, on Windows, sets another system property.
     */
    static void initLookAndFeel() {
        int preview = Messages.flowControl;
        System.setProperty(strings[3], strings[2]);
        lookAndFeel: {
            if(getLaunchMode() == 0) {
                try {
                    // If setLookAndFeel or anything after it in the try throws, the catch logs the
                    // message and leaves the block, so the default locale and the scale stay
                    // unchanged.
                    UIManager.setLookAndFeel(AppSettings.getLookAndFeel());
                    String locale = readLocaleFile();
                    if (locale.compareTo(strings[1]) == 0) {
                        Locale.setDefault(Locales.firstUiLocale);
                        if(preview == 0) {
                            break lookAndFeel;
                        }
                    }
                    if(locale.compareTo(strings[6]) == 0) {
                        Locale.setDefault(Locales.secondUiLocale);
                        if(preview == 0) {
                            break lookAndFeel;
                        }
                    }
                    if(locale.compareTo(strings[4]) == 0) {
                        Locale.setDefault(Locales.thirdUiLocale);
                        if(preview == 0) {
                            break lookAndFeel;
                        }
                    }
                    Locale.setDefault(Locale.getDefault());
                    break lookAndFeel;
                } catch (Exception e) {
                    Logger.warn(e.getMessage());
                    if(preview == 0) {
                        break lookAndFeel;
                    }
                }
            }
            // Reached only when the launch mode is not 0, so only that mode enlarges scaled sizes
            // and the default vertical gaps by 1.2.
            setScale(1.2f);
        }
        supportedLocales.add(Locales.firstUiLocaleAlt);
        supportedLocales.add(Locales.firstUiLocale);
        supportedLocales.add(Locales.firstUiLocaleRegion);
        supportedLocales.add(Locales.secondUiLocale);
        supportedLocales.add(Locales.secondUiLocaleAlt);
        supportedLocales.add(Locales.thirdUiLocale);
        if(isWindows()) {
            System.setProperty(strings[0], strings[5]);
        }
    }

    public static boolean isSupportedLocale() {
        return supportedLocales.contains(Locale.getDefault());
    }

    /**
     * Takes its size from the font that UIManager holds under strings[83], so the chosen font
     * keeps the current size. It picks a family list by default locale, every list starting with
     * strings[48], uses the first installed name, and installs that font under 39 UIManager keys,
     * on s, and in ConfigRecord.
     */
    static void applyFonts(AppSettings s) {
        int preview = Messages.flowControl;
        Locale locale = Locale.getDefault();
        String[] suggestedFontNames;
        Font fr = (Font) UIManager.get(strings[83]);
        try {
            currentFont = new Font(strings[48], Font.PLAIN, fr.getSize());
        } catch (Exception e) {
            currentFont = new Font(strings[70], Font.PLAIN, fr.getSize());
        }

        // Family names are requested in Locale.US, so the candidate names are compared against
        // their US-English forms.
        String[] availableFonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.US);

        // The first matching locale group leaves the block. Any locale outside the four groups
        // gets the two-name list.
        fonts: {
            if(locale.equals(Locales.firstFontLocale) || locale.equals(Locales.firstFontLocaleAlt)) {
                suggestedFontNames = new String[] {strings[48], strings[51], strings[41],
                        strings[37]};
                if(preview == 0) {
                    break fonts;
                }
            }
            if(locale.equals(Locales.secondFontLocale) || locale.equals(Locales.secondFontLocaleAlt) ||
                    locale.equals(Locales.secondFontLocaleRegion)) {
                suggestedFontNames = new String[] {strings[48], strings[85], strings[69],
                        strings[62]};
                if(preview == 0) {
                    break fonts;
                }
            }
            if(locale.equals(Locales.thirdFontLocale) || locale.equals(Locales.thirdFontLocaleAlt)) {
                suggestedFontNames = new String[] {strings[48], strings[33], strings[38],
                        strings[49]};
                if(preview == 0) {
                    break fonts;
                }
            }
            if(locale.equals(Locales.fourthFontLocale) || locale.equals(Locales.fourthFontLocaleAlt)) {
                suggestedFontNames = new String[] {strings[48], strings[61], strings[56],
                        strings[58]};
                if(preview != 0) {
                    suggestedFontNames = new String[] {strings[48], strings[70]};
                }
            } else {
                suggestedFontNames = new String[] {strings[48], strings[70]};
            }
        }
        // use the first suggested font that is installed
        for (String name : suggestedFontNames) {
            if (preview == 0 && Messages.indexOf(availableFonts, name) > -1) {
                currentFont = new Font(name, Font.PLAIN, fr.getSize());
                break;
            }
        }
        // Every listed UI key receives the same Font instance, so those components share one
        // family and size.
        if (preview == 0) {
            UIManager.put(strings[60], currentFont);
            UIManager.put(strings[76], currentFont);
            UIManager.put(strings[68], currentFont);
            UIManager.put(strings[83], currentFont);
            UIManager.put(strings[75], currentFont);
            UIManager.put(strings[54], currentFont);
            UIManager.put(strings[35], currentFont);
            UIManager.put(strings[53], currentFont);
            UIManager.put(strings[65], currentFont);
            UIManager.put(strings[80], currentFont);
            UIManager.put(strings[81], currentFont);
            UIManager.put(strings[73], currentFont);
            UIManager.put(strings[36], currentFont);
            UIManager.put(strings[39], currentFont);
            UIManager.put(strings[77], currentFont);
            UIManager.put(strings[43], currentFont);
            UIManager.put(strings[82], currentFont);
            UIManager.put(strings[64], currentFont);
            UIManager.put(strings[34], currentFont);
            UIManager.put(strings[55], currentFont);
            UIManager.put(strings[45], currentFont);
            UIManager.put(strings[71], currentFont);
            UIManager.put(strings[63], currentFont);
            UIManager.put(strings[46], currentFont);
            UIManager.put(strings[44], currentFont);
            UIManager.put(strings[67], currentFont);
            UIManager.put(strings[79], currentFont);
            UIManager.put(strings[72], currentFont);
            UIManager.put(strings[52], currentFont);
            UIManager.put(strings[84], currentFont);
            UIManager.put(strings[47], currentFont);
            UIManager.put(strings[78], currentFont);
            UIManager.put(strings[40], currentFont);
            UIManager.put(strings[59], currentFont);
            UIManager.put(strings[74], currentFont);
            UIManager.put(strings[57], currentFont);
            UIManager.put(strings[50], currentFont);
            UIManager.put(strings[66], currentFont);
            UIManager.put(strings[42], currentFont);
        }
        s.setFont(currentFont);
        // Stores only the family name; the size is not recorded here.
        ConfigRecord.setFontName(currentFont.getName());
    }

    public static java.awt.Font getFont() {
        return currentFont;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static void setDebugMode(boolean debugMode) {
        DesktopUtils.debugMode = debugMode;
        // Shows a notice with code 10, using one of two messages that depends on the new value.
        Logger.showMessage(10, debugMode ? strings[31] : strings[32]);
    }

    public static boolean confirm(String message, String title) {
        // The dialog is parented to the main window. Closing it without choosing gives
        // CLOSED_OPTION, which counts as false just like No.
        return (JOptionPane.showOptionDialog(AppSettings.mainWindow, message, title,
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null) ==
                JOptionPane.YES_OPTION);
    }

    public static Image getIcon() {
        // The icon is read from a fixed file name under the data directory on every call.
        return (new ImageIcon(getDataDirectory() + strings[8])).getImage();
    }

    // first step of decoding a stored string: single characters get an extra mask
    private static char[] prepareChars(String s) {
        // toCharArray gives a new array, so the mask changes that array and not the string passed
        // in. Inputs of any length other than 1 pass through unchanged.
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x6c;
        }
        return chars;
    }

    // second step of decoding: XOR each character with a repeating five-value key
    private static String decodeChars(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key depends on position modulo 5, so positions 0 and 5 share key 66, and
            // position 7 (7 % 5 = 2) uses key 64.
            switch (i % 5) {
                case 0:
                    key = 66;
                    break;
                case 1:
                    key = 114;
                    break;
                case 2:
                    key = 64;
                    break;
                case 3:
                    key = 100;
                    break;
                default:
                    key = 108;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning makes equal results share one instance, so identical table entries refer to
        // the same string.
        return new String(chars).intern();
    }
}
