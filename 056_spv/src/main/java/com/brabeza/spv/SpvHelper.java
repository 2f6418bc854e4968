/*
 * Static helpers shared across the viewer: UI scaling and spacing, the application, user and data
 * folder paths, file-availability probes, document saving, locale and font setup, license checking
 * and platform-specific file opening. Every string constant comes from the strings table that the
 * static initializer builds once. The scale, current font, supported locales, hidden indexes and
 * changed flag are static state seen by every caller. initLookAndFeel should run before applyFonts
 * and isSupportedLocale, because it sets the default locale they read and fills supportedLocales.
 * applyState is the only instance method, and it copies a project's hidden indexes and changed
 * flag into that static state.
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

import com.brabeza.Project;
import com.brabeza.ValidationException;

public class SpvHelper implements Configurable {
    public static final Color lightGray;
    public static final Color blue;
    /**
     * Stays null until applyFonts runs, so getFont returns null before then.
     */
    private static Font currentFont;
    /**
     * Multiplier used by applyScale; it is 1.0 by default and initLookAndFeel sets it to 1.2 on
     * one path.
     */
    private static float scale;
    private static final String configFolder;
    /**
     * Filled only by initLookAndFeel, so isSupportedLocale returns false for every locale until
     * that method has run.
     */
    private static Vector<Locale> supportedLocales;
    /**
     * Indexes hidden by the current project; applyState replaces this list, and isNotHidden reads
     * it.
     */
    private static ArrayList<Integer> hiddenIndexes;
    private static boolean changed;
    private static boolean debugEnabled;
    /**
     * Table of constants that the helpers below index by position, so reordering entries changes
     * which constant each caller gets.
     */
    private static final String[] strings;

    static {
        // Built first in the initializer, and each entry passes through xorChars and then
        // xorString; the path, locale and font helpers all read from this table.
        strings = new String[]{xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
                xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
                xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
                xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
                xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
                xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
                xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
                xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
                xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
                xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
                xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
                xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
                xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
                xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
                xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
                xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
                xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
                xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
                xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
                xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
                xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
                xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
                xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars(""))};
        lightGray = Color.lightGray;
        blue = Color.blue;
        currentFont = null;
        scale = 1.0F;
        // configFolder always ends with the separator, so getJvmArgs can append its locale path
        // part straight after it.
        configFolder = xorString(xorChars("")) + AppConstants.separator;
        supportedLocales = new Vector<>();
        hiddenIndexes = new ArrayList<>();
        changed = false;
        debugEnabled = false;
    }

    public static float getScale() {
        return scale;
    }

    /**
     * Within this class, only initLookAndFeel calls this setter.
     */
    protected static void setScale(float s) {
        scale = s;
    }

    /**
     * At a scale of 1.2, a size of 10 gives 12.0; verticalGap then truncates that to a 12-pixel
     * strut.
     */
    public static float applyScale(float size) {
        return size * scale;
    }

    /**
     * Returns everything before the last separator, with the separator added back when slash is
     * true; if the separator is "/", "a/b/c.txt" gives "a/b", or "a/b/" with slash. With no
     * separator, lastIndexOf gives -1 and substring throws, so the result is an empty string; a
     * null path also ends in the catch.
     */
    public static String parentPath(String path, boolean slash) {
        try {
            int flag = path.lastIndexOf(AppConstants.separator);
            return path.substring(0, flag) + (slash ? AppConstants.separator : "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Takes the text after the last separator and trims it in the loop below; a path that has no
     * separator yields an empty string, not the path itself.
     */
    public static String baseName(String path) {
        int flag = AppConstants.flowFlag;
        int flag1 = path.lastIndexOf(AppConstants.separator);
        if (flag1 > -1) {
            String nodePart = path.substring(flag1 + 1, path.length());

            // The loop repeats only while AppConstants.flowFlag is zero; any other value stops it
            // after one pass.
            do {
                if (!nodePart.endsWith("")) {
                    break;
                }

                nodePart = nodePart.substring(0, nodePart.length() - 1);
            } while (flag == 0);

            return nodePart;
        } else {
            return "";
        }
    }

    /**
     * The action command is set to the title, so a listener shared by several buttons can tell
     * them apart through getActionCommand.
     */
    public static JButton createButton(String title, ActionListener al) {
        JButton jb = new JButton(title);
        jb.setActionCommand(title);
        jb.addActionListener(al);
        return jb;
    }

    /**
     * A fixed 5-pixel gap that ignores scale, unlike verticalGap, which scales its 10 pixels.
     */
    public static Component horizontalGap() {
        return horizontalStrut(5);
    }

    /**
     * A rigid area with zero height, so it adds only horizontal space in a box layout.
     */
    public static Component horizontalStrut(int width) {
        return Box.createRigidArea(new Dimension(width, 0));
    }

    public static Component verticalGap() {
        return verticalStrut((int) applyScale(10.0F));
    }

    /**
     * A rigid area with zero width, so it adds only vertical space.
     */
    public static Component verticalStrut(int height) {
        return Box.createRigidArea(new Dimension(0, height));
    }

    /**
     * The application folder plus a fixed suffix; getDataDir and getIcon build their paths on
     * this.
     */
    public static String getBaseDir() {
        return SPVFrame.getApplicationFolder() + strings[88];
    }

    public static String getDataDir() {
        return getBaseDir() + strings[11];
    }

    /**
     * A second folder under the application folder; the log, cache and history file paths are
     * built on it.
     */
    public static String getUserDir() {
        return SPVFrame.getApplicationFolder() + strings[89];
    }

    /**
     * Returns a string made of a fixed prefix, the directory named by a system property with a
     * separator ensured, configFolder, a locale-dependent path part and a fixed tail, the last two
     * each followed by the separator. The path part defaults to strings[69], and the three locale
     * groups below override it.
     */
    public static String getJvmArgs() {
        int flag = AppConstants.flowFlag;
        String tempDir = System.getProperty(strings[73]);
        String pathPart = strings[69];
        Locale locale = Locale.getDefault();
        // When flowFlag is zero, each break leaves the block at the first matching group; with any
        // other value, a later group can still overwrite pathPart.
        selection:
        {
            if (locale.equals(LocaleIds.HELP_SET_ONE) || locale.equals(LocaleIds.HELP_SET_ONE_ALT) || locale.equals(LocaleIds.HELP_SET_ONE_EXTRA)) {
                pathPart = strings[72];
                if (flag == 0) {
                    break selection;
                }
            }
            if (locale.equals(LocaleIds.HELP_SET_TWO) || locale.equals(LocaleIds.HELP_SET_TWO_ALT)) {
                pathPart = strings[68];
                if (flag == 0) {
                    break selection;
                }
            }
            if (locale.equals(LocaleIds.HELP_SET_THREE)) {
                pathPart = strings[70];
            }
        }

        // A separator is added only when one is missing, so none is doubled; if the separator is
        // "/", "/tmp" becomes "/tmp/", while "/tmp/" is left as it is.
        String sep = "";
        if (!tempDir.endsWith(AppConstants.separator)) {
            sep = AppConstants.separator;
        }

        tempDir += sep + configFolder;
        return strings[71] + tempDir + pathPart + AppConstants.separator + strings[67] + AppConstants.separator;
    }

    /**
     * Looks first in the per-product data directory given by PathResolver, then falls back to a
     * path under a system-property directory. The fallback path is returned whether or not that
     * file exists, after an error is logged if it is missing, so callers must check existence
     * themselves, as checkLicense does through FileVerifier.isPresent.
     */
    public static String findConfigFile() {
        PathResolver pr = new PathResolver(PreferenceStore.getCompanyName(), PreferenceStore.getProductName());
        String configFilePath = pr.getDataDirectory() + File.separator + strings[79];
        File ct = new File(configFilePath);
        String configName;
        if (ct.exists()) {
            MessageLog.info(strings[78]);
            configName = ct.getPath();
        } else {
            configName = System.getProperty(strings[81]) + File.separator + strings[77] + File.separator + strings[79];
            ct = new File(configName);
            if (!ct.exists()) {
                MessageLog.error(strings[80] + configName);
                if (AppConstants.flowFlag == 0) {
                    return configName;
                }
            }

            MessageLog.info(strings[82]);
        }

        return configName;
    }

    /**
     * The log file sits in the user folder from getUserDir, as do the cache and history files
     * below.
     */
    public static String getLogFilePath() {
        return getUserDir() + strings[75];
    }

    public static String getCacheFilePath() {
        return getUserDir() + strings[10];
    }

    public static String getHistoryFilePath() {
        return getUserDir() + strings[91];
    }

    /**
     * The file counts as available if it can be opened for reading; any failure, whether the file
     * is missing or unreadable, gives false. The reader is closed at once, and the cache and
     * history probes below work the same way.
     */
    public static boolean isLogAvailable() {
        try {
            (new FileReader(getLogFilePath())).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isCacheAvailable() {
        try {
            (new FileReader(getCacheFilePath())).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isHistoryAvailable() {
        try {
            (new FileReader(getHistoryFilePath())).close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * contains compares boxed Integer values, so any index the project did not mark as hidden, and
     * every index before applyState runs, counts as not hidden.
     */
    public static boolean isNotHidden(int index) {
        return !hiddenIndexes.contains(index);
    }

    public static boolean isChanged() {
        return changed;
    }

    /**
     * First resets to no hidden indexes and not changed; for a non-null project it then installs a
     * copy of the project's hidden indexes, so the project's own list is never shared. Passing
     * null therefore just clears the state.
     */
    public void applyState(Project prj) {
        hiddenIndexes.clear();
        changed = false;
        if (prj != null) {
            hiddenIndexes = new ArrayList<>(prj.getHiddenIndexes());
            changed = prj.isChanged();
        }
    }

    /**
     * Opens a save dialog in the last used directory, if one is stored. On approval it saves the
     * current document under the chosen name and reports success in the status line, or shows a
     * localized message on ValidationException. Nothing is saved on cancel, when no document is
     * open, or when flowFlag is nonzero.
     */
    public static void saveDocument() {
        JFileChooser chooser = new JFileChooser();
        ExtensionFilter filter = new SpvFileFilter();
        String trm = PreferenceStore.getInstance().getLastDirectory();
        if (trm != null && trm.length() > 0) {
            chooser.setCurrentDirectory(new File(trm));
        }

        chooser.setFileFilter(filter);
        int returnVal = chooser.showSaveDialog(null);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            String filename = chooser.getSelectedFile().getAbsolutePath();
            // The path is recorded before the extension is appended, so the stored last path may
            // lack the extension that is added below.
            PreferenceStore.getInstance().setLastPath(chooser.getSelectedFile().getPath());
            if (AppConstants.flowFlag == 0) {
                // A name that lacks the filter's extension gets it appended, so "plan" is saved as
                // "plan" followed by that extension.
                if (!filter.hasExtension(filename)) {
                    filename = filename + filter.getExtension();
                }

                if (SPVFrame.getCurrentDocument() != null) {
                    SPVFrame.setWaitCursor();
                    try {
                        SPVFrame.setWaitCursor();
                        SPVFrame.getCurrentDocument().saveAs(filename);
                        MessageLog.status(AppConstants.localize(strings[85]) + filename);
                    } catch (ValidationException ex) {
                        MessageLog.message(30, AppConstants.localize(strings[84]));
                    }

                    // The default cursor comes back after either a successful save or a
                    // ValidationException.
                    SPVFrame.setDefaultCursor(true);
                }
            }
        }

    }

    /**
     * Replaces each space (char 32) with strings[83] and copies every other character unchanged;
     * "a b" becomes "a", then strings[83], then "b". If flowFlag is nonzero, a non-empty label is
     * returned as it is; an empty label always gives an empty string.
     */
    public static String encodeSpaces(String label) {
        int flag = AppConstants.flowFlag;
        StringBuffer sb = new StringBuffer();
        int len = label.length();

        int i;
        for (i = 0; i < len; ++i) {
            if (flag != 0) {
                return label;
            }

            char ch = label.charAt(i);
            if (ch == 32) {
                sb.append(strings[83]);
                if (flag == 0) {
                    continue;
                }
            }

            sb.append(ch);
            if (flag != 0) {
                break;
            }
        }

        return sb.toString();
    }

    /**
     * Maps the detected platform through PlatformMap.ordinals to pick an opener. Only cases 1 and
     * 2 put the opener's result into the return value, and they alone use the anchor; cases 3 to 5
     * and the default return false. With flowFlag nonzero the cases fall through, so case 1 or 2
     * would also run the exec and browser openers.
     */
    public static boolean tryOpenFile(String filepath, String anchor) {
        int flag = AppConstants.flowFlag;
        boolean isOpened = false;
        PlatformDetector pd = new PlatformDetector();
        switch (PlatformMap.ordinals[pd.getPlatform().ordinal()]) {
            case 1:
            case 2:
                isOpened = (new DirectOpener()).open(filepath, anchor);
                if (flag == 0) {
                    return isOpened;
                }
            case 3:
                (new ExecOpener()).open(filepath);
                if (flag == 0) {
                    return isOpened;
                }
            case 4:
            case 5:
                (new BrowserOpener()).open(filepath);
                return isOpened;
            default:
                return isOpened;
        }
    }

    /**
     * The same as checkPath with an empty anchor.
     */
    public static boolean validateFile(String filepath) {
        return checkPath(filepath, "");
    }

    /**
     * Tries the path as given, then once more with strings[86] in front, and alerts the user only
     * if both attempts fail. Because tryOpenFile returns false for platforms mapped to 3, 4, 5 or
     * the default, those platforms always make the second attempt and reach the alert.
     */
    public static boolean checkPath(String filepath, String anchor) {
        boolean result = tryOpenFile(filepath, anchor);
        if (!result) {
            result = tryOpenFile(strings[86] + filepath, anchor);
        }

        if (!result) {
            MessageLog.alert(20, strings[87]);
        }

        return result;
    }

    /**
     * Returns true only when the config file verifies against runThreshold and is neither expired
     * nor revoked. Every other path picks a status code: 4 for a periodic call, 1 for a missing
     * file, 2 for failed verification, 3 for expiry and 7 for revocation. It then returns true
     * only in demo mode and only if LicenseReporter.report accepts that code; && skips the report
     * when inDemoMode is false.
     */
    static boolean checkLicense(boolean periodically, int runThreshold, boolean inDemoMode) {
        int flag = AppConstants.flowFlag;
        byte statusCode;
        // When flowFlag is zero, a periodic call returns here without reading the config file.
        if (periodically) {
            statusCode = 4;
            if (flag == 0) {
                return inDemoMode && LicenseReporter.report(statusCode);
            }
        }

        if (!FileVerifier.isPresent(findConfigFile())) {
            statusCode = 1;
            if (flag == 0) {
                return inDemoMode && LicenseReporter.report(statusCode);
            }
        }

        String rawText;

        try {
            // findConfigFile is called a second time and logs again. A failed read leaves empty
            // text, which is then passed to verify.
            rawText = FileVerifier.readContent(findConfigFile());
        } catch (Exception e) {
            rawText = "";
        }

        if (FileVerifier.verify(rawText, runThreshold)) {
            if (FileVerifier.isExpired(rawText)) {
                statusCode = 3;
                if (flag == 0) {
                    return inDemoMode && LicenseReporter.report(statusCode);
                }
            }

            if (!FileVerifier.isRevoked(rawText)) {
                return true;
            }

            statusCode = 7;
            if (flag != 0) {
                return true;
            }
        } else {
            statusCode = 2;
        }

        return inDemoMode && LicenseReporter.report(statusCode);
    }

    /**
     * Returns 0 when the system property named by strings[76] equals an empty string, otherwise 1;
     * in initLookAndFeel, mode 0 selects the system look-and-feel path.
     */
    public static int getLaunchMode() {
        return System.getProperty(strings[76]).equals("") ? 0 : 1;
    }

    /**
     * A case-insensitive prefix test, because the property value is lowercased before startsWith.
     */
    public static boolean isWindows() {
        return System.getProperty(strings[65]).toLowerCase().startsWith(strings[66]);
    }

    /**
     * True only on Windows when the installed look and feel is the system one, compared by class
     * name.
     */
    public static boolean isSystemLookAndFeel() {
        return isWindows() && UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName());
    }

    /**
     * Reads at most 80 characters from a settings file and trims them; if the file cannot be
     * opened or read, it returns an empty string.
     */
    static String readLocaleSetting() {
        char[] localeId = new char[80];

        int macLocale;
        try {
            FileReader fr = new FileReader(strings[90]);
            macLocale = fr.read(localeId);
        } catch (Exception e) {
            return "";
        }

        return (new String(localeId, 0, macLocale)).trim();
    }

    /**
     * Sets a system property. Then, in launch mode 0, it installs the system look and feel and
     * maps the stored locale setting to a default locale, the first match winning when flowFlag is
     * zero. An unmatched setting sets the current default again. Finally it registers six
     * supported locales and, on Windows, sets one more property.
     */
    static void initLookAndFeel() {
        int flag = AppConstants.flowFlag;
        System.setProperty(strings[4], strings[5]);
        applyLocale:
        {
            if (getLaunchMode() == 0) {
                try {
                    UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
                    String localeId = readLocaleSetting();
                    if (localeId.compareTo(strings[6]) == 0) {
                        Locale.setDefault(LocaleIds.EXTRA_LOCALE);
                        if (flag == 0) {
                            break applyLocale;
                        }
                    }
                    if (localeId.compareTo(strings[2]) == 0) {
                        Locale.setDefault(LocaleIds.HELP_SET_ONE);
                        if (flag == 0) {
                            break applyLocale;
                        }
                    }
                    if (localeId.compareTo(strings[3]) == 0) {
                        Locale.setDefault(LocaleIds.HELP_SET_TWO);
                        if (flag == 0) {
                            break applyLocale;
                        }
                    }
                    if (localeId.compareTo(strings[9]) == 0) {
                        Locale.setDefault(LocaleIds.HELP_SET_THREE);
                        if (flag == 0) {
                            break applyLocale;
                        }
                    }
                    Locale.setDefault(Locale.getDefault());
                    // A successful try always leaves the block here, so the scale becomes 1.2 only
                    // when the launch mode is not 0, or after an exception while flowFlag is
                    // nonzero.
                    break applyLocale;
                } catch (Exception e) {
                    MessageLog.error(e.getMessage());
                    if (flag == 0) {
                        break applyLocale;
                    }
                }
            }

            setScale(1.2F);
        }

        // Each call adds these six again, so repeated calls leave duplicates in the list; contains
        // is unaffected by them.
        supportedLocales.add(LocaleIds.HELP_SET_ONE_ALT);
        supportedLocales.add(LocaleIds.HELP_SET_ONE);
        supportedLocales.add(LocaleIds.HELP_SET_ONE_EXTRA);
        supportedLocales.add(LocaleIds.HELP_SET_TWO);
        supportedLocales.add(LocaleIds.HELP_SET_TWO_ALT);
        supportedLocales.add(LocaleIds.HELP_SET_THREE);
        if (isWindows()) {
            System.setProperty(strings[7], strings[8]);
        }

    }

    /**
     * Locale.equals compares language, country and variant, so the default must match one of the
     * registered locales exactly.
     */
    public static boolean isSupportedLocale() {
        return supportedLocales.contains(Locale.getDefault());
    }

    /**
     * Keeps the point size of the current UI default font and picks the first installed family
     * from a locale-specific candidate list, or from a two-entry default list. That font then goes
     * into a fixed set of UIManager keys, onto the frame, and to Project as a font name. If no
     * candidate is installed, the font built before the search is kept.
     */
    static void applyFonts(SPVFrame frame) {
        int flag = AppConstants.flowFlag;
        Locale locale = Locale.getDefault();
        Font uiFont = (Font) UIManager.get(strings[62]);

        try {
            // This preselected font is what remains if no candidate below is installed; the catch
            // falls back to a second family name.
            currentFont = new Font(strings[63], Font.PLAIN, uiFont.getSize());
        } catch (Exception e) {
            currentFont = new Font(strings[52], Font.PLAIN, uiFont.getSize());
        }

        // Family names are fetched for Locale.US so that they compare against the fixed candidate
        // names whatever the default locale is.
        String[] fontList = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.US);
        String[] toCheck;
        candidates:
        {
            if (locale.equals(LocaleIds.FONT_SET_ONE) || locale.equals(LocaleIds.FONT_SET_ONE_ALT)) {
                toCheck = new String[]{strings[63], strings[56], strings[31], strings[49]};
                if (flag == 0) {
                    break candidates;
                }
            }

            if (locale.equals(LocaleIds.FONT_SET_TWO) || locale.equals(LocaleIds.FONT_SET_TWO_ALT) || locale.equals(LocaleIds.FONT_SET_TWO_EXTRA)) {
                toCheck = new String[]{strings[63], strings[37], strings[54], strings[47]};
                if (flag == 0) {
                    break candidates;
                }
            }

            if (locale.equals(LocaleIds.FONT_SET_THREE) || locale.equals(LocaleIds.FONT_SET_THREE_ALT)) {
                toCheck = new String[]{strings[63], strings[53], strings[57], strings[45]};
                if (flag == 0) {
                    break candidates;
                }
            }

            // For this group with flowFlag nonzero, the list drops back to the same two-entry
            // default as every other locale.
            if (locale.equals(LocaleIds.FONT_SET_FOUR) || locale.equals(LocaleIds.FONT_SET_FOUR_ALT)) {
                toCheck = new String[]{strings[63], strings[14], strings[61], strings[22]};
                if (flag != 0) {
                    toCheck = new String[]{strings[63], strings[52]};
                }
            } else {
                toCheck = new String[]{strings[63], strings[52]};
            }
        }

        // the first installed candidate becomes the font of all UI defaults
        applyDefaults:
        {
            // When flowFlag is nonzero, the whole block, search and UIManager updates alike, is
            // skipped, so only the frame and Project receive the preselected font.
            for (String name : toCheck) {
                if (flag != 0) {
                    break applyDefaults;
                }

                if (AppConstants.indexOf(fontList, name) > -1) {
                    currentFont = new Font(name, Font.PLAIN, uiFont.getSize());
                    break;
                }
            }

            UIManager.put(strings[35], currentFont);
            UIManager.put(strings[24], currentFont);
            UIManager.put(strings[19], currentFont);
            UIManager.put(strings[62], currentFont);
            UIManager.put(strings[64], currentFont);
            UIManager.put(strings[32], currentFont);
            UIManager.put(strings[25], currentFont);
            UIManager.put(strings[16], currentFont);
            UIManager.put(strings[41], currentFont);
            UIManager.put(strings[39], currentFont);
            UIManager.put(strings[59], currentFont);
            UIManager.put(strings[42], currentFont);
            UIManager.put(strings[12], currentFont);
            UIManager.put(strings[29], currentFont);
            UIManager.put(strings[33], currentFont);
            UIManager.put(strings[46], currentFont);
            UIManager.put(strings[58], currentFont);
            UIManager.put(strings[51], currentFont);
            UIManager.put(strings[34], currentFont);
            UIManager.put(strings[43], currentFont);
            UIManager.put(strings[21], currentFont);
            UIManager.put(strings[40], currentFont);
            UIManager.put(strings[36], currentFont);
            UIManager.put(strings[38], currentFont);
            UIManager.put(strings[17], currentFont);
            UIManager.put(strings[27], currentFont);
            UIManager.put(strings[18], currentFont);
            UIManager.put(strings[26], currentFont);
            UIManager.put(strings[20], currentFont);
            UIManager.put(strings[48], currentFont);
            UIManager.put(strings[23], currentFont);
            UIManager.put(strings[44], currentFont);
            UIManager.put(strings[15], currentFont);
            UIManager.put(strings[28], currentFont);
            UIManager.put(strings[30], currentFont);
            UIManager.put(strings[50], currentFont);
            UIManager.put(strings[55], currentFont);
            UIManager.put(strings[13], currentFont);
            UIManager.put(strings[60], currentFont);
        }

        frame.setFont(currentFont);
        SpvHelper.currentFont = currentFont;
        // Project receives only the family name, not the size or style.
        Project.setFontName(currentFont.getName());
    }

    /**
     * Returns null until applyFonts has run.
     */
    public static Font getFont() {
        return currentFont;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * Besides storing the flag, it logs one of two fixed messages at level 10, depending on the
     * new value.
     */
    public static void setDebugEnabled(boolean en) {
        debugEnabled = en;
        MessageLog.message(10, en ? strings[1] : strings[0]);
    }

    /**
     * Returns true only for Yes; closing the dialog returns CLOSED_OPTION, which counts as No.
     */
    public static boolean confirm(String question, String title) {
        return JOptionPane.showOptionDialog(SPVFrame.spvFrame, question, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null) == JOptionPane.YES_OPTION;
    }

    /**
     * The image path is built on getBaseDir; creating the ImageIcon does not throw when the file
     * is missing.
     */
    public static Image getIcon() {
        ImageIcon icon = new ImageIcon(getBaseDir() + strings[74]);
        return icon.getImage();
    }

    // strings shorter than two characters carry an extra mask on their first character
    private static char[] xorChars(String source) {
        // Works on a fresh copy of source; for a one-character source, that character is XORed
        // with 9 before xorString applies its own mask.
        char[] value = source.toCharArray();

        if (value.length < 2) {
            value[0] = (char) (value[0] ^ 9);
        }

        return value;
    }

    /**
     * XORs each character in place with a key chosen by its position modulo 5: 8, 15, 32, 43 and 9
     * in turn, so index 7 uses 32. The array passed in is overwritten, and the result is interned
     * so that equal constants share one instance.
     */
    private static String xorString(char[] source) {
        for (int i = 0; i < source.length; i++) {
            switch (i % 5) {
                case 0:
                    source[i] = (char) (source[i] ^ 8);
                    break;
                case 1:
                    source[i] = (char) (source[i] ^ 15);
                    break;
                case 2:
                    source[i] = (char) (source[i] ^ 32);
                    break;
                case 3:
                    source[i] = (char) (source[i] ^ 43);
                    break;
                case 4:
                    source[i] = (char) (source[i] ^ 9);
            }
        }

        return (new String(source)).intern();
    }
}
