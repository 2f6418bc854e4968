/*
 * Static helpers for a Swing desktop application. They scale spacing by a font factor, build
 * resource and config paths from a base directory and a table of strings, check that resource
 * files can be read, validate keys and license status, set the default locale and look-and-feel,
 * push one chosen font into the UIManager defaults, and run the save dialog. Callers share state
 * through static fields: fontScale, currentFont, supportedLocales, disabledIds, flagSet and
 * verboseMode. The static initializer fills stringTable before any method runs. initLookAndFeel
 * must run before isSupportedLocale gives a useful answer. applyFonts must run before
 * getCurrentFont returns anything but null.
 */
package com.brabeza.ui;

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

import com.brabeza.MainWindowState;
import com.brabeza.SaveException;

public class AppUtils implements MainWindowStateListener
{
    public static final Color lightGrayColor;
    public static final Color blueColor;
    /**
     * Stays null until applyFonts picks a family, so getCurrentFont returns null before then.
     */
    private static Font currentFont;
    /**
     * Multiplier used by scaleFloat and verticalGap. It starts at 1.0, and initLookAndFeel raises
     * it to 1.2 on some paths.
     */
    private static float fontScale;
    private static final String configDir;
    /**
     * initLookAndFeel appends to this list; isSupportedLocale only reads it.
     */
    private static Vector<Locale> supportedLocales;
    /**
     * IDs that isIdAllowed rejects. loadState replaces the whole list reference, not just its
     * contents.
     */
    private static ArrayList<Integer> disabledIds;
    private static boolean flagSet;
    private static boolean verboseMode;
    /**
     * Every path, property name, UIManager key and font name below is looked up here by index, so
     * the entry order must not change.
     */
    private static final String[] stringTable;
    
    public static float getFontScale() {
        return AppUtils.fontScale;
    }
    
    /**
     * Protected so that only this package or subclasses can change the scale; initLookAndFeel is
     * the caller shown here.
     */
    protected static void setFontScale(final float fontScale) {
        AppUtils.fontScale = fontScale;
    }
    
    /**
     * Multiplies by the current factor, for example scaleFloat(10) gives 12.0 once fontScale is
     * 1.2.
     */
    public static float scaleFloat(final float n) {
        return n * AppUtils.fontScale;
    }
    
    /**
     * Returns the part of s before the last Resources.separator, with the separator kept when b is
     * true. A string with no separator makes lastIndexOf return -1, so substring throws and the
     * catch turns that, or a null s, into "".
     */
    public static String truncatePath(final String s, final boolean b) {
        try {
            final int lastIndex = s.lastIndexOf(Resources.separator);
            return s.substring(0, lastIndex) + (b ? Resources.separator : "");
        }
        catch (Exception ex) {
            return "";
        }
    }
    
    /**
     * Takes the text after the last separator. A path with no separator gives an empty result
     * rather than the whole string.
     */
    public static String getFileName(final String s) {
        final boolean controlFlag = Resources.controlFlag;
        String substring = "";
        final int lastIndex = s.lastIndexOf(Resources.separator);
        if (lastIndex > -1) {
            substring = s.substring(lastIndex + 1, s.length());
            while (substring.endsWith("")) {
                substring = substring.substring(0, substring.length() - 1);
                if (controlFlag) {
                    break;
                }
            }
        }
        return substring;
    }
    
    /**
     * The action command is set to the label, so a single listener shared by several buttons can
     * tell them apart through getActionCommand.
     */
    public static JButton createButton(final String text, final ActionListener actionListener) {
        final JButton button = new JButton(text);
        button.setActionCommand(text);
        button.addActionListener(actionListener);
        return button;
    }
    
    public static Component horizontalGap() {
        // A fixed 5-pixel width that ignores fontScale, unlike verticalGap.
        return horizontalSpacer(5);
    }
    
    public static Component horizontalSpacer(final int n) {
        return Box.createRigidArea(new Dimension(n, 0));
    }
    
    public static Component verticalGap() {
        // Height scales with the font factor and the cast truncates: 10 × 1.2 gives 12, and 10 ×
        // 1.25 = 12.5 also gives 12.
        return verticalSpacer((int)scaleFloat(10.0f));
    }
    
    public static Component verticalSpacer(final int n) {
        return Box.createRigidArea(new Dimension(0, n));
    }
    
    /**
     * Plain concatenation of the base directory and table entries; no separator is inserted here,
     * so the table entries must carry any needed ones.
     */
    public static String getAppDirectory() {
        return SPVFrame.getBaseDirectory() + AppUtils.stringTable[28];
    }
    
    public static String getDataDirectory() {
        return getAppDirectory() + AppUtils.stringTable[30];
    }
    
    public static String getResourceDirectory() {
        return SPVFrame.getBaseDirectory() + AppUtils.stringTable[0];
    }
    
    /**
     * Builds a command path from the system property named by entry 23, the config directory, a
     * locale-specific segment and a fixed tail.
     */
    public static String buildJavaCommand() {
        final boolean controlFlag = Resources.controlFlag;
        final String property = System.getProperty(AppUtils.stringTable[23]);
        String s = AppUtils.stringTable[22];
        final Locale locale = Locale.getDefault();
        // When Resources.controlFlag is false, the first locale group that matches wins. Otherwise
        // later checks can overwrite the segment, and the last match is kept. A locale in no group
        // keeps the default from entry 22.
        chooseVariant: {
            if (locale.equals(AppLocales.PRIMARY_LOCALE) || locale.equals(AppLocales.PRIMARY_LOCALE_VARIANT) || locale.equals(AppLocales.PRIMARY_LOCALE_ALTERNATE)) {
                s = AppUtils.stringTable[24];
                if (!controlFlag) {
                    break chooseVariant;
                }
            }
            if (locale.equals(AppLocales.SECONDARY_LOCALE) || locale.equals(AppLocales.SECONDARY_LOCALE_VARIANT)) {
                s = AppUtils.stringTable[20];
                if (!controlFlag) {
                    break chooseVariant;
                }
            }
            if (locale.equals(AppLocales.TERTIARY_LOCALE)) {
                s = AppUtils.stringTable[19];
            }
        }
        String prefix = "";
        // Adds a separator only when the property value lacks a trailing one, so the joined path
        // has exactly one separator between the two parts.
        if (!property.endsWith(Resources.separator)) {
            prefix = Resources.separator;
        }
        final String string = prefix + AppUtils.configDir;
        return AppUtils.stringTable[21] + property + string + s + Resources.separator + AppUtils.stringTable[18] + Resources.separator;
    }
    
    /**
     * Returns the config file path. It prefers the copy under PathResolver's directory and
     * otherwise falls back to a path under the directory named by system property entry 12.
     */
    public static String findConfigFile() {
        final PathResolver pathResolver = new PathResolver(LicenseInfo.getVendorName(), LicenseInfo.getProductName());
        final String localPath = pathResolver.getDirectory() + File.separator + AppUtils.stringTable[16];
        if (new File(localPath).exists()) {
            Logger.info(AppUtils.stringTable[13]);
            return new File(localPath).getPath();
        }
        final String homePath = System.getProperty(AppUtils.stringTable[12]) + File.separator + AppUtils.stringTable[15] + File.separator + AppUtils.stringTable[16];
        // The fallback path is returned even when that file does not exist, after an error is
        // logged, so callers must check existence themselves, as checkLicenseStatus does through
        // LicenseFile.exists.
        if (!new File(homePath).exists()) {
            Logger.error(AppUtils.stringTable[17] + homePath);
            if (!Resources.controlFlag) {
                return homePath;
            }
        }
        Logger.info(AppUtils.stringTable[14]);
        return homePath;
    }
    
    public static String getKeyFilePath() {
        return getResourceDirectory() + AppUtils.stringTable[92];
    }
    
    public static String getLicenseFilePath() {
        return getResourceDirectory() + AppUtils.stringTable[89];
    }
    
    public static String getSettingsFilePath() {
        return getResourceDirectory() + AppUtils.stringTable[27];
    }
    
    public static String getRegistryFilePath() {
        return getResourceDirectory() + AppUtils.stringTable[1];
    }
    
    /**
     * Opening and closing a FileReader is the whole test. Any exception, whether the file is
     * missing, unreadable or the path is malformed, yields false. The three canRead methods below
     * follow the same pattern for their own paths.
     */
    public static boolean canReadKeyFile() {
        try {
            new FileReader(getKeyFilePath()).close();
            return true;
        }
        catch (Exception ex) {
            return false;
        }
    }
    
    public static boolean canReadRegistryFile() {
        try {
            new FileReader(getRegistryFilePath()).close();
            return true;
        }
        catch (Exception ex) {
            return false;
        }
    }
    
    public static boolean canReadLicenseFile() {
        try {
            new FileReader(getLicenseFilePath()).close();
            return true;
        }
        catch (Exception ex) {
            return false;
        }
    }
    
    public static boolean canReadSettingsFile() {
        try {
            new FileReader(getSettingsFilePath()).close();
            return true;
        }
        catch (Exception ex) {
            return false;
        }
    }
    
    /**
     * An empty disabledIds list allows every ID; only an exact match in the list blocks one.
     */
    public static boolean isIdAllowed(final int n) {
        return !AppUtils.disabledIds.contains(n);
    }
    
    public static boolean isFlagSet() {
        return AppUtils.flagSet;
    }
    
    /**
     * Both fields are reset first, so a null state leaves nothing disabled and the flag cleared
     * instead of keeping values from an earlier state.
     */
    @Override
    public void loadState(final MainWindowState mainWindowState) {
        AppUtils.disabledIds.clear();
        AppUtils.flagSet = false;
        if (mainWindowState != null) {
            AppUtils.disabledIds = mainWindowState.getDisabledIds();
            AppUtils.flagSet = mainWindowState.isFlagSet();
        }
    }
    
    /**
     * Lets the user pick a target file, starting in the last used directory when one is stored.
     * The project is written there and the outcome is reported through Logger.
     */
    public static void saveDocument() {
        final JFileChooser fileChooser = new JFileChooser();
        final ExtensionFilter defaultExtensionFilter = new DefaultExtensionFilter();
        final String lastPath = LicenseInfo.getSettings().getLastPath();
        if (lastPath != null && lastPath.length() > 0) {
            fileChooser.setCurrentDirectory(new File(lastPath));
        }
        fileChooser.setFileFilter(defaultExtensionFilter);
        final boolean controlFlag = Resources.controlFlag;
        // showSaveDialog returns 0 (JFileChooser.APPROVE_OPTION) only when the user confirms;
        // cancelling or closing skips everything below.
        if (fileChooser.showSaveDialog(null) == 0) {
            String selectedFile = fileChooser.getSelectedFile().getAbsolutePath();
            // The chosen path is stored as the new last path before any extension is added and
            // whether or not a save happens.
            LicenseInfo.getSettings().setLastPath(fileChooser.getSelectedFile().getPath());
            if (!controlFlag) {
                // Appends the filter's default extension only when the name lacks it, so "report"
                // becomes "report" plus that extension while an already suffixed name is kept.
                if (!defaultExtensionFilter.hasExtension(selectedFile)) {
                    selectedFile += defaultExtensionFilter.getExtension();
                }
                // Nothing is written when there is no open project. Editing is stopped first so
                // that pending edits are committed before save reads the project.
                if (SPVFrame.getProject() != null) {
                    SPVFrame.stopEditing();
                    try {
                        SPVFrame.stopEditing();
                        SPVFrame.getProject().save(selectedFile);
                        Logger.status(Resources.localize(AppUtils.stringTable[87]) + selectedFile);
                    }
                    catch (SaveException ex) {
                        // A failed save is reported at level 30 with a localized message instead
                        // of propagating the exception to the caller.
                        Logger.report(30, Resources.localize(AppUtils.stringTable[88]));
                    }
                    SPVFrame.setSaved(true);
                }
                return;
            }
        }
    }
    
    /**
     * Replaces each space with table entry 33 and copies every other character unchanged. For
     * example, "a b" becomes "a", then entry 33, then "b". When Resources.controlFlag is true, a
     * non-empty input is returned as it is.
     */
    public static String encodeSpaces(final String s) {
        final boolean controlFlag = Resources.controlFlag;
        final StringBuffer sb = new StringBuffer();
        int n = 0;
        while (n < s.length()) {
            if (controlFlag) {
                return s;
            }
            final char ch = s.charAt(n);
            if (ch == ' ') {
                sb.append(AppUtils.stringTable[33]);
                if (controlFlag) {
                    sb.append(ch);
                }
            }
            else {
                sb.append(ch);
            }
            ++n;
            if (controlFlag) {
                break;
            }
        }
        return sb.toString();
    }
    
    /**
     * Picks a key validator from the OS type. OsMap.cases maps the detector's enum ordinal to a
     * case number. Cases 1 and 2 use DualKeyValidator with both strings. Case 3 uses
     * SingleKeyValidator, cases 4 and 5 use BasicKeyValidator, and any other case returns false
     * without validating.
     */
    public static boolean validateKey(String s, final String s2) {
        final boolean controlFlag = Resources.controlFlag;
        boolean b = false;
        useBasicValidator: {
            switch (OsMap.cases[new OsDetector().getOsType().ordinal()]) {
                case 1:
                case 2: {
                    b = new DualKeyValidator().validate(s, s2);
                    // With Resources.controlFlag set, each case falls through to the later
                    // validators, and the result of the last one run is returned.
                    if (controlFlag) {
                        break;
                    }
                    return b;
                }
                case 3: {
                    break;
                }
                case 4:
                case 5: {
                    break useBasicValidator;
                }
                default: {
                    return b;
                }
            }
            b = new SingleKeyValidator().validate(s);
            if (!controlFlag) {
                return b;
            }
        }
        b = new BasicKeyValidator().validate(s);
        return b;
    }
    
    /**
     * Checks a key on its own by passing an empty second argument to verifyKey.
     */
    public static boolean isValidKey(final String s) {
        return verifyKey(s, "");
    }
    
    /**
     * Tries the key as given and, only if that fails, once more with entry 32 prefixed. A note at
     * level 20 is logged only when both attempts fail.
     */
    public static boolean verifyKey(String s, final String s2) {
        boolean b = validateKey(s, s2);
        if (!b) {
            s = AppUtils.stringTable[32] + s;
            b = validateKey(s, s2);
        }
        if (!b) {
            Logger.note(20, AppUtils.stringTable[31]);
        }
        return b;
    }
    
    /**
     * Returns true when the config file's content matches n and is neither expired nor blocked.
     * Otherwise it picks an error code: 4 when b is true, 1 when the config file is missing, 3
     * when expired, 7 when blocked and 2 when there is no match. On failure it returns
     * ErrorHandler.handle(code) if b2 is true, and false without calling the handler if b2 is
     * false.
     */
    static boolean checkLicenseStatus(final boolean b, final int n, final boolean b2) {
        final boolean controlFlag = Resources.controlFlag;
        int n2;
        if (b) {
            n2 = 4;
            if (!controlFlag) {
                return b2 && ErrorHandler.handle(n2);
            }
        }
        // findConfigFile runs here and again for the read below, so its log lines can appear twice
        // per check.
        if (!LicenseFile.exists(findConfigFile())) {
            n2 = 1;
            if (!controlFlag) {
                return b2 && ErrorHandler.handle(n2);
            }
        }
        String content;
        try {
            content = LicenseFile.read(findConfigFile());
        }
        catch (Exception ex) {
            content = "";
        }
        if (LicenseFile.matches(content, n)) {
            if (LicenseFile.isExpired(content)) {
                n2 = 3;
                if (!controlFlag) {
                    return b2 && ErrorHandler.handle(n2);
                }
            }
            if (!LicenseFile.isBlocked(content)) {
                return true;
            }
            n2 = 7;
            if (controlFlag) {
                return true;
            }
        }
        else {
            n2 = 2;
        }
        return b2 && ErrorHandler.handle(n2);
    }
    
    public static int getPlatformType() {
        // Returns 1 when the system property named by entry 29 is non-empty, and 0 when it is
        // empty. The XOR with 1 flips the 1/0 produced by the equals test.
        return (System.getProperty(AppUtils.stringTable[29]).equals("") ? 1 : 0) ^ 0x1;
    }
    
    public static boolean isWindows() {
        // Lowercases the property before a prefix comparison, so differences in letter case do not
        // affect the result.
        return System.getProperty(AppUtils.stringTable[25]).toLowerCase().startsWith(AppUtils.stringTable[26]);
    }
    
    public static boolean isSystemLookAndFeel() {
        // True only when both conditions hold: the OS check passes and the installed look-and-feel
        // class is the platform's system one.
        return isWindows() && UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName());
    }
    
    /**
     * Reads at most 80 characters with a single read call and trims surrounding whitespace. A
     * missing or unopenable file gives "".
     */
    static String readLocaleFile() {
        final char[] value = new char[80];
        int read;
        try {
            read = new FileReader(AppUtils.stringTable[2]).read(value);
        }
        catch (Exception ex) {
            return "";
        }
        return new String(value, 0, read).trim();
    }
    
    /**
     * Sets a system property. On platform type 0 it installs SPVFrame's look-and-feel and sets the
     * default locale from the locale file's contents. It then registers the supported locales and,
     * on Windows, sets one more property.
     */
    static void initLookAndFeel() {
        final boolean controlFlag = Resources.controlFlag;
        System.setProperty(AppUtils.stringTable[9], AppUtils.stringTable[7]);
        setup: {
            // The platform-0 branch always leaves the setup block before setFontScale, except
            // after an exception with Resources.controlFlag set. So fontScale becomes 1.2 mainly
            // when getPlatformType returns 1.
            if (getPlatformType() == 0) {
                try {
                    UIManager.setLookAndFeel(SPVFrame.getLookAndFeelName());
                    final String localeFile = readLocaleFile();
                    // Locale file contents are compared exactly against table entries. Text that
                    // matches none of them leaves the current default locale in place.
                    if (localeFile.compareTo(AppUtils.stringTable[6]) == 0) {
                        Locale.setDefault(AppLocales.EXTRA_LOCALE);
                        if (!controlFlag) {
                            break setup;
                        }
                    }
                    if (localeFile.compareTo(AppUtils.stringTable[8]) == 0) {
                        Locale.setDefault(AppLocales.PRIMARY_LOCALE);
                        if (!controlFlag) {
                            break setup;
                        }
                    }
                    if (localeFile.compareTo(AppUtils.stringTable[4]) == 0) {
                        Locale.setDefault(AppLocales.SECONDARY_LOCALE);
                        if (!controlFlag) {
                            break setup;
                        }
                    }
                    if (localeFile.compareTo(AppUtils.stringTable[11]) == 0) {
                        Locale.setDefault(AppLocales.TERTIARY_LOCALE);
                        if (!controlFlag) {
                            break setup;
                        }
                    }
                    Locale.setDefault(Locale.getDefault());
                    break setup;
                }
                catch (Exception ex) {
                    // A failure while setting the look-and-feel is logged rather than rethrown, so
                    // startup continues with whatever look-and-feel was already active.
                    Logger.error(ex.getMessage());
                    if (!controlFlag) {
                        break setup;
                    }
                }
            }
            setFontScale(1.2f);
        }
        // Each call appends these six locales again, and isSupportedLocale sees nothing until this
        // has run once.
        AppUtils.supportedLocales.add(AppLocales.PRIMARY_LOCALE_VARIANT);
        AppUtils.supportedLocales.add(AppLocales.PRIMARY_LOCALE);
        AppUtils.supportedLocales.add(AppLocales.PRIMARY_LOCALE_ALTERNATE);
        AppUtils.supportedLocales.add(AppLocales.SECONDARY_LOCALE);
        AppUtils.supportedLocales.add(AppLocales.SECONDARY_LOCALE_VARIANT);
        AppUtils.supportedLocales.add(AppLocales.TERTIARY_LOCALE);
        if (isWindows()) {
            System.setProperty(AppUtils.stringTable[5], AppUtils.stringTable[10]);
        }
    }
    
    public static boolean isSupportedLocale() {
        return AppUtils.supportedLocales.contains(Locale.getDefault());
    }
    
    /**
     * Chooses one UI font for the current locale, keeping the size of the existing UIManager font
     * at key entry 40. It installs that font under many UIManager keys, on the frame, and as the
     * name stored in MainWindowState.
     */
    static void applyFonts(final SPVFrame spvFrame) {
        final boolean controlFlag = Resources.controlFlag;
        final Locale locale = Locale.getDefault();
        final Font font = (Font)UIManager.get(AppUtils.stringTable[40]);
        try {
            // Entry 65 is the first choice and entry 46 the fallback if constructing it throws.
            // Whatever is set here stays as currentFont when no locale candidate below is
            // installed.
            AppUtils.currentFont = new Font(AppUtils.stringTable[65], 0, font.getSize());
        }
        catch (Exception ex) {
            AppUtils.currentFont = new Font(AppUtils.stringTable[46], 0, font.getSize());
        }
        // Family names are requested for Locale.US, so the comparison against candidate names does
        // not depend on the user's locale.
        final String[] availableFontFamilyNames = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.US);
        String[] candidates;
        chooseCandidates: {
            // Each locale group has its own ordered candidate list, and every list starts with
            // entry 65. With Resources.controlFlag false, the first matching group wins, and a
            // locale in no group gets the two-entry default list.
            if (locale.equals(AppLocales.PRIMARY_FONT_LOCALE) || locale.equals(AppLocales.PRIMARY_FONT_LOCALE_VARIANT)) {
                candidates = new String[] { AppUtils.stringTable[65], AppUtils.stringTable[71], AppUtils.stringTable[77], AppUtils.stringTable[55] };
                if (!controlFlag) {
                    break chooseCandidates;
                }
            }
            if (locale.equals(AppLocales.SECONDARY_FONT_LOCALE) || locale.equals(AppLocales.SECONDARY_FONT_LOCALE_VARIANT) || locale.equals(AppLocales.SECONDARY_FONT_LOCALE_ALTERNATE)) {
                candidates = new String[] { AppUtils.stringTable[65], AppUtils.stringTable[67], AppUtils.stringTable[73], AppUtils.stringTable[44] };
                if (!controlFlag) {
                    break chooseCandidates;
                }
            }
            if (locale.equals(AppLocales.TERTIARY_FONT_LOCALE) || locale.equals(AppLocales.TERTIARY_FONT_LOCALE_VARIANT)) {
                candidates = new String[] { AppUtils.stringTable[65], AppUtils.stringTable[63], AppUtils.stringTable[86], AppUtils.stringTable[62] };
                if (!controlFlag) {
                    break chooseCandidates;
                }
            }
            if (locale.equals(AppLocales.QUATERNARY_FONT_LOCALE) || locale.equals(AppLocales.QUATERNARY_FONT_LOCALE_VARIANT)) {
                candidates = new String[] { AppUtils.stringTable[65], AppUtils.stringTable[72], AppUtils.stringTable[83], AppUtils.stringTable[49] };
                if (controlFlag) {
                    candidates = new String[] { AppUtils.stringTable[65], AppUtils.stringTable[46] };
                }
            }
            else {
                candidates = new String[] { AppUtils.stringTable[65], AppUtils.stringTable[46] };
            }
        }
        // The first installed candidate font becomes the UI font
        boolean applyDefaults = true;
        // With Resources.controlFlag set, the loop exits on its first pass and applyDefaults is
        // cleared, so the UIManager defaults below are not touched.
        for (final String s : candidates) {
            if (controlFlag) {
                applyDefaults = false;
                break;
            }
            // Only an exact match in the installed family list is accepted, and the candidate
            // keeps the base font's size and plain style (0).
            if (Resources.indexOf(availableFontFamilyNames, s) > -1) {
                AppUtils.currentFont = new Font(s, 0, font.getSize());
                if (!controlFlag) {
                    break;
                }
            }
            if (controlFlag) {
                break;
            }
        }
        // UIManager defaults are read when components are created or have their UI updated, so
        // components built before this call keep their old font until they are refreshed.
        if (applyDefaults) {
            UIManager.put(AppUtils.stringTable[47], AppUtils.currentFont);
            UIManager.put(AppUtils.stringTable[76], AppUtils.currentFont);
            UIManager.put(AppUtils.stringTable[59], AppUtils.currentFont);
            UIManager.put(AppUtils.stringTable[40], AppUtils.currentFont);
            UIManager.put(AppUtils.stringTable[37], AppUtils.currentFont);
            UIManager.put(AppUtils.stringTable[70], AppUtils.currentFont);
            UIManager.put(AppUtils.stringTable[78], AppUtils.currentFont);
            UIManager.put(AppUtils.stringTable[58], AppUtils.currentFont);
            UIManager.put(AppUtils.stringTable[36], AppUtils.currentFont);
            UIManager.put(AppUtils.stringTable[61], AppUtils.currentFont);
            UIManager.put(AppUtils.stringTable[35], AppUtils.currentFont);
            UIManager.put(AppUtils.stringTable[51], AppUtils.currentFont);
            UIManager.put(AppUtils.stringTable[52], AppUtils.currentFont);
            UIManager.put(AppUtils.stringTable[39], AppUtils.currentFont);
            UIManager.put(AppUtils.stringTable[38], AppUtils.currentFont);
            UIManager.put(AppUtils.stringTable[74], AppUtils.currentFont);
            UIManager.put(AppUtils.stringTable[84], AppUtils.currentFont);
            UIManager.put(AppUtils.stringTable[57], AppUtils.currentFont);
            UIManager.put(AppUtils.stringTable[60], AppUtils.currentFont);
            UIManager.put(AppUtils.stringTable[53], AppUtils.currentFont);
            UIManager.put(AppUtils.stringTable[66], AppUtils.currentFont);
            UIManager.put(AppUtils.stringTable[45], AppUtils.currentFont);
            UIManager.put(AppUtils.stringTable[79], AppUtils.currentFont);
            UIManager.put(AppUtils.stringTable[48], AppUtils.currentFont);
            UIManager.put(AppUtils.stringTable[75], AppUtils.currentFont);
            UIManager.put(AppUtils.stringTable[81], AppUtils.currentFont);
            UIManager.put(AppUtils.stringTable[85], AppUtils.currentFont);
            UIManager.put(AppUtils.stringTable[64], AppUtils.currentFont);
            UIManager.put(AppUtils.stringTable[54], AppUtils.currentFont);
            UIManager.put(AppUtils.stringTable[82], AppUtils.currentFont);
            UIManager.put(AppUtils.stringTable[41], AppUtils.currentFont);
            UIManager.put(AppUtils.stringTable[50], AppUtils.currentFont);
            UIManager.put(AppUtils.stringTable[56], AppUtils.currentFont);
            UIManager.put(AppUtils.stringTable[43], AppUtils.currentFont);
            UIManager.put(AppUtils.stringTable[34], AppUtils.currentFont);
            UIManager.put(AppUtils.stringTable[68], AppUtils.currentFont);
            UIManager.put(AppUtils.stringTable[69], AppUtils.currentFont);
            UIManager.put(AppUtils.stringTable[80], AppUtils.currentFont);
            UIManager.put(AppUtils.stringTable[42], AppUtils.currentFont);
        }
        // The frame gets the same font even when the defaults were skipped, and its family name is
        // recorded in MainWindowState.
        spvFrame.setFont(AppUtils.currentFont);
        MainWindowState.setFontName(AppUtils.currentFont.getName());
    }
    
    public static Font getCurrentFont() {
        return AppUtils.currentFont;
    }
    
    public static boolean isVerboseMode() {
        return AppUtils.verboseMode;
    }
    
    /**
     * Every change is logged at level 10 with one of two messages, even when the value does not
     * change.
     */
    public static void setVerboseMode(final boolean b) {
        AppUtils.verboseMode = b;
        Logger.report(10, b ? AppUtils.stringTable[90] : AppUtils.stringTable[91]);
    }
    
    public static boolean showConfirmDialog(final String s, final String s2) {
        // Option type 0 is YES_NO_OPTION and message type 3 is QUESTION_MESSAGE. Only YES (0)
        // returns true, so NO or closing the dialog (-1) both return false.
        return JOptionPane.showOptionDialog(SPVFrame.instance, s, s2, 0, 3, null, null, null) == 0;
    }
    
    public static Image getAppIcon() {
        return new ImageIcon(getAppDirectory() + AppUtils.stringTable[3]).getImage();
    }
    
    /**
     * A one-character input is XORed with an extra constant first; longer inputs are returned as
     * plain char arrays for decodeString.
     */
    private static char[] buildCharArray(final String s) {
        final char[] charArray = s.toCharArray();
        if (charArray.length == 1) {
            charArray[0] ^= 'd';
        }
        return charArray;
    }
    
    // XORs every character with a repeating five-character key
    private static String decodeString(final char[] array) {
        for (int i = 0; i < array.length; ++i) {
            array[i] ^= (char)((i % 5 == 0) ? '*' : ((i % 5 == 1) ? 'l' : ((i % 5 == 2) ? 'e' : ((i % 5 == 3) ? '#' : 'd'))));
        }
        // The input array is changed in place, and the result is interned, so equal table entries
        // share one String instance.
        return new String(array).intern();
    }
    
    static {
        // Runs once when the class loads, before any static method is used, so configDir and
        // stringTable are ready for every caller.
        lightGrayColor = Color.lightGray;
        blueColor = Color.blue;
        AppUtils.currentFont = null;
        AppUtils.fontScale = 1.0f;
        configDir = decodeString(buildCharArray("")) + Resources.separator;
        AppUtils.supportedLocales = new Vector<Locale>();
        AppUtils.disabledIds = new ArrayList<Integer>();
        AppUtils.flagSet = false;
        AppUtils.verboseMode = false;
        // Holds 93 entries, indices 0 to 92. getKeyFilePath uses the highest index, 92, so adding
        // or removing entries shifts every lookup after that point.
        stringTable = new String[] {
            decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")),
            decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")),
            decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")),
            decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")),
            decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")),
            decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")),
            decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")),
            decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")),
            decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray("")),
            decodeString(buildCharArray("")), decodeString(buildCharArray("")), decodeString(buildCharArray(""))
        };
    }
}
