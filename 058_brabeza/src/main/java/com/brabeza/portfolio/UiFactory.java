/*
 * Shared static helpers for the Swing application: UI scaling and spacing struts, file locations
 * built from home directories plus entries of a decoded constant table, checks that user files can
 * be opened, key-file lookup and license checks, and startup setup of look and feel, default
 * locale and fonts. The one instance method, applySettings, comes from SettingsListener and
 * replaces the disabled-index list and override flag that isIndexAllowed and isOverrideFlag read.
 * initLookAndFeel may change the default locale and fills supportedLocales. applyFonts,
 * isSupportedLocale and getLocalizedPath read those, so their results depend on initLookAndFeel
 * having run first.
 */
package com.brabeza.portfolio;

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

/**
 * Nearly everything here is static. An instance is needed only so it can be registered as a
 * SettingsListener, and applySettings then writes the shared static fields.
 */
public class UiFactory implements SettingsListener {
    /**
     * The static block at the end of the class assigns this table. It is null while the field
     * initializers above that block run, so none of them may read it. Methods look entries up by
     * fixed index, so the order of the entries in that block must not change.
     */
    private static final String[] encodedStrings;
    public static final Color grayColor   = Color.lightGray;
    public static final Color blueColor    = Color.blue;

    /**
     * Multiplier for scaled pixel sizes. It stays 1 unless setScale is called, and initLookAndFeel
     * calls it with 1.2 only on the paths that reach the end of its labelled block.
     */
    private static float scale = 1;

    /**
     * Built during class initialization from a decoded constant followed by the path separator.
     * getLocalizedPath places it between the user path and the locale subfolder.
     */
    private static final String dataFolder = decodeString(toXorChars("")) + Messages.systemProperty;

    /**
     * Filled by initLookAndFeel, which appends the same six locales on every call. Repeated calls
     * leave duplicates, which does not change what contains() reports.
     */
    private static Vector<Locale> supportedLocales = new Vector<Locale>();
    /**
     * Holds indices that isIndexAllowed rejects. applySettings replaces the whole list object
     * rather than copying entries into it.
     */
    private static ArrayList<Integer> disabledIndices = new ArrayList<Integer>();
    private static boolean overrideFlag = false;
    /**
     * Stays null until applyFonts runs, so getAppFont returns null before then.
     */
    private static Font font = null;
    private static boolean verbose = false;

    protected static void setScale(float scale) {
        UiFactory.scale = scale;
    }

    public static float getScale() {
        return scale;
    }

    /**
     * Example: with scale 1.2, a value of 10 becomes 12.0, and verticalGap truncates that to a
     * 12-pixel strut.
     */
    public static float scaleValue(float val) {
        return val * scale;
    }

    /**
     * Returns the text before the last separator, with the separator added back when inclusive is
     * true. With no separator, pos is -1 and substring throws; the catch turns that, and a null
     * path, into an empty result.
     */
    public static String parentDir(String path, boolean inclusive) {
        try {
            int pos = path.lastIndexOf(Messages.systemProperty);
            return path.substring(0, pos) + (inclusive ? Messages.systemProperty: ""); }
        catch (Exception e) {
            return "";
        }
    }

    public static String baseName(String path) {
        boolean doubleInit = Messages.enabled;
        // pos + 1 below skips exactly one character, so it assumes a one-character separator. A
        // path with no separator returns an empty result.
        int pos = path.lastIndexOf(Messages.systemProperty);
        if (pos > -1) {
            String result = path.substring(pos + 1, path.length());
            while (result.endsWith("")) {
                result = result.substring(0, result.length() - 1);
                if (doubleInit) break;
            }
            return result;
        }
        else
            return "";
    }

    /**
     * The caption doubles as the action command, so one listener shared by several buttons can
     * tell them apart with getActionCommand().
     */
    public static JButton createButton(String caption, ActionListener listener) {
        JButton result = new JButton(caption);
        result.setActionCommand(caption);
        result.addActionListener(listener);
        return result;
    }

    /**
     * The horizontal gap is a fixed 5 pixels, while verticalGap follows the UI scale.
     */
    public static Component horizontalGap() {
        return horizontalStrut(5);
    }

    public static Component horizontalStrut(int gap) {
        return Box.createRigidArea(new Dimension(gap, 0));
    }

    public static Component verticalGap() {
        return verticalStrut((int) scaleValue(10));
    }

    public static Component verticalStrut(int gap) {
        return Box.createRigidArea(new Dimension(0, gap));
    }

    /**
     * Application directory: the home directory followed by a fixed suffix. getConfigDir nests
     * below it; getUserDir is a separate sibling path under the same home.
     */
    public static String getAppDir() {
        return SPVFrame.getHomeDir() + encodedStrings[33];
    }

    public static String getConfigDir() {
        return getAppDir() + encodedStrings[91];
    }

    public static String getUserDir() {
        return SPVFrame.getHomeDir() + encodedStrings[14];
    }

    /**
     * Chooses a documentation subfolder from the default locale, checking the primary, then
     * secondary, then tertiary locale groups. Normally the first match leaves the labelled block.
     * When Messages.enabled is set, the later checks also run, and a later match overwrites
     * subPath.
     */
    public static String getLocalizedPath() {
        boolean doubleInit = Messages.enabled;
        String userPath = System.getProperty(encodedStrings[28]);
        String subPath = encodedStrings[31];
        Locale defLocale = Locale.getDefault();

        select:
        {
            if (defLocale.equals(LocaleConstants.PRIMARY_DOCS_LOCALE) ||
                defLocale.equals(LocaleConstants.PRIMARY_DOCS_ALT_LOCALE) ||
                defLocale.equals(LocaleConstants.PRIMARY_DOCS_REGIONAL_LOCALE)) {
                subPath = encodedStrings[29];

                if (!doubleInit) break select;
            }
            if (defLocale.equals(LocaleConstants.SECONDARY_DOCS_LOCALE) || defLocale.equals(LocaleConstants.SECONDARY_DOCS_ALT_LOCALE)) {

                subPath = encodedStrings[32];

                if (!doubleInit) break select;
            }
            if (defLocale.equals(LocaleConstants.TERTIARY_DOCS_LOCALE)) {

                subPath = encodedStrings[30];
            }
        }

        // A separator is inserted only when the user path does not already end with one, so the
        // result never has a doubled separator at that join.
        String slash = "";
        if (!userPath.endsWith(Messages.systemProperty)) {
            slash = Messages.systemProperty;
        }

        // Joined in this order: fixed prefix, user path, optional separator, data folder, locale
        // subfolder, separator, fixed name, trailing separator.
        return encodedStrings[27] + userPath + slash + dataFolder + subPath + Messages.systemProperty +
            encodedStrings[26] +
            Messages.systemProperty;
    }

    /**
     * Prefers a key file in the per-user application data directory for the configured vendor and
     * product, and returns that path only if the file exists.
     */
    public static String findKeyFile() {
        AppDataDir loc = new AppDataDir(AppSettings.getVendorName(), AppSettings.getProductName());

        String keyPath  = loc.getPath() + File.separator + encodedStrings[18];
        File keyFile = new File(keyPath);

        if (keyFile.exists()) {
            Logger.info(encodedStrings[21]);
            return keyFile.getPath();
        }

        // Fallback location built from a system property plus two fixed path parts.
        String newPath = System.getProperty(encodedStrings[19]) + File.separator +
            encodedStrings[17] + File.separator +
            encodedStrings[18];

        // A missing fallback file is only logged. The same path is returned whether or not it
        // exists, so callers must still check for the file themselves.
        if (!new File(newPath).exists()) {
            Logger.warn(encodedStrings[20] + newPath);
            if (!Messages.enabled) return newPath;
        }

        Logger.info(encodedStrings[22]);

        return newPath;
    }

    /**
     * The settings, history, log and bookmark files all live directly under getUserDir(), each
     * with its own fixed name from the table.
     */
    public static String getSettingsFile() {
        return UiFactory.getUserDir() + encodedStrings[25];
    }

    public static String getHistoryFile() {
        return UiFactory.getUserDir() + encodedStrings[13];
    }

    public static String getLogFile() {
        return UiFactory.getUserDir() + encodedStrings[12];
    }

    public static String getBookmarksFile() {
        return UiFactory.getUserDir() + encodedStrings[16];
    }

    /**
     * Opening and then closing a reader proves only that the file can be opened. Any failure, such
     * as a missing file, a directory or denied access, yields false, and the content is never
     * checked.
     */
    public static boolean canReadSettings() {
        try {
            new FileReader(getSettingsFile()).close();
            return true;
        } catch (Exception ignore) {
            return false;
        }
    }

    public static boolean canReadBookmarks() {
        try {
            new FileReader(getBookmarksFile()).close();
            return true;
        } catch (Exception ignore) {
            return false;
        }
    }

    public static boolean canReadHistory() {
        try {
            new FileReader(getHistoryFile()).close();
            return true;
        } catch (Exception ignore) {
            return false;
        }
    }

    public static boolean canReadLog() {
        try {
            new FileReader(getLogFile()).close();
            return true;
        } catch (Exception ignore) {
            return false;
        }
    }

    /**
     * idx is boxed to an Integer, so contains() compares by value and not by list position.
     */
    public static boolean isIndexAllowed(int idx) {
        return !disabledIndices.contains(idx);
    }

    public static boolean isOverrideFlag() {
        return overrideFlag;
    }

    /**
     * Resets to no disabled indices and no override first, so a null source leaves exactly that
     * state. clear() empties whichever list is currently held, including one taken from an earlier
     * source, before the reference is replaced.
     */
    public void applySettings(com.brabeza.EntrySource entrySource) {
        disabledIndices.clear();
        overrideFlag = false;
        if (entrySource != null) {
            disabledIndices = entrySource.getDisabledIndices();
            overrideFlag = entrySource.getOverrideFlag();
        }
    }

    /**
     * Opens a save dialog in the last-used directory. Cancelling changes nothing. On approval the
     * chosen path is remembered as the last path before any check that may skip the actual save.
     */
    public static void saveToFile() {
        JFileChooser jfc = new JFileChooser();
        ExtensionFilter filter = new SaveFileFilter();
        String currentDir = AppSettings.getInstance().getLastPath();
        if (currentDir != null && currentDir.length() > 0) {
            jfc.setCurrentDirectory(new File(currentDir));
        }
        jfc.setFileFilter(filter);

        int res = jfc.showSaveDialog(null);
        if (res == JFileChooser.APPROVE_OPTION) {
            String path = jfc.getSelectedFile().getAbsolutePath();
            AppSettings.getInstance().setLastPath(jfc.getSelectedFile().getPath());
            if (Messages.enabled) return;

            // Adds the filter's extension when the typed name does not already match the filter,
            // so for example a bare name gets the extension appended.
            if (!filter.accepts(path)) {
                path += filter.getExtension();
            }

            // Without an open project there is nothing to save, and the saved flag is left as it
            // was.
            if (SPVFrame.getProject() == null) return;

            SPVFrame.prepareSave();
            try {
                SPVFrame.prepareSave();
                SPVFrame.getProject().saveAs(path);
                Logger.status(Messages.getMessage(encodedStrings[34]) + path);
            } catch (com.brabeza.SaveException e) {
                Logger.report(30, Messages.getMessage(encodedStrings[35]));
            }

            SPVFrame.setSaved(true);
        }
    }

    /**
     * Builds a copy in which each space is replaced by a fixed token from the table and every
     * other character is copied as is. For example, two words joined by one space come back as the
     * two words joined by that token. An empty input yields an empty result.
     */
    public static String encodeSpaces(String path) {
        boolean doubleInit = Messages.enabled;
        StringBuffer result = new StringBuffer();
        int pos = 0;
        int len = path.length();
        while (pos < len) {
            // When Messages.enabled is set, the input is returned unchanged.
            if (doubleInit) return path;
            char ch = path.charAt(pos);
            if (ch == ' ') {
                result.append(encodedStrings[92]);
                if (doubleInit) result.append(ch);
            }
            else
                result.append(ch);
            pos++;
            if (doubleInit) break;
        }
        return result.toString();
    }

    /**
     * Picks a key matcher by how the application was launched. Jar and class launches also compare
     * the challenge value; exe, dmg and app launches use only the key. A launch type matching no
     * case leaves the result false.
     */
    public static boolean matchKey(String key, String challenge_result) {
        boolean doubleInit = Messages.enabled;
        boolean result = false;
        LaunchDetector jarDirDetector  = new LaunchDetector();

        // Cases fall through on purpose when the flow flag is set.
        switch (jarDirDetector.getLaunchType()) {
            case CASE_JAR:
            case CASE_CLASS:
                result = new JarKeyMatcher().matches(key, challenge_result);
                if (!doubleInit) return result;
            // When the flag is set, execution falls through to the later matchers, and the last
            // one run, the app matcher, decides the result.
            case CASE_EXE:
                result = new ExeKeyMatcher().matches(key);
                if (!doubleInit) return result;
            case CASE_DMG:
            case CASE_APP:
                result = new AppKeyMatcher().matches(key);
                return result;
        }

        return result;
    }

    /**
     * Checks a key with an empty challenge value.
     */
    public static boolean verifyKeyDefault(String key) {
        return verifyKey(key, "");
    }

    /**
     * Tries the key as given first, then again with a fixed prefix from the table, so a key
     * entered with or without that prefix can match. A failure of both tries is logged at level
     * 20.
     */
    public static boolean verifyKey(String key, String challenge_result) {
        boolean result = UiFactory.matchKey(key, challenge_result);

        if (!result) {
            result = UiFactory.matchKey(encodedStrings[9] + key, challenge_result);
        }

        if (!result) {
            Logger.log(20, encodedStrings[10]);
        }

        return result;
    }

    /**
     * Returns true when the key read from the key file is valid for the license group and not
     * blocked. Each failure stage sets its own code: 4 for showOnExpiration, 1 for a missing key
     * file, 3 for an expired key, 7 for a blocked key, and 2 for a key not valid for the group.
     */
    static boolean checkLicenseState(boolean showOnExpiration, int licenseGroup, boolean isSignatureRequired) {
        boolean doubleInit = Messages.enabled;

        int errorCode;

        if (showOnExpiration) {
            errorCode = 4;
            // Because of the &&, the license dialog is shown only when isSignatureRequired is
            // true. Otherwise the result is false without any dialog.
            if (!doubleInit) return isSignatureRequired && LicenseDialog.show(errorCode);
        }

        if (!LicenseKeys.keyFileExists(findKeyFile())) {
            errorCode = 1;
            if (!doubleInit) return isSignatureRequired && LicenseDialog.show(errorCode);
        }

        String key;
        try {
            // findKeyFile is called a second time here and may log again. A key file that cannot
            // be read is treated as an empty key, which then goes through the validity check.
            key = LicenseKeys.readKey(findKeyFile());
        } catch (Exception e) {
            key = "";
        }

        if (LicenseKeys.isValidFor(key, licenseGroup)) {
            if (LicenseKeys.isExpired(key)) {
                errorCode = 3;
                if (!doubleInit) return isSignatureRequired && LicenseDialog.show(errorCode);
            }

            if (!LicenseKeys.isBlocked(key)) {
                return true;
            }
            errorCode = 7;
            if (doubleInit) return true;
        } else {
            errorCode = 2;
        }

        return isSignatureRequired && LicenseDialog.show(errorCode);
    }

    /**
     * Returns 0 when the looked-up property's value is empty, otherwise 1. In initLookAndFeel,
     * code 0 selects the path that applies the platform look and feel and the locale file.
     */
    public static int getPlatformCode() {
        return System.getProperty(encodedStrings[0]).equals("") ? 0 : 1;
    }

    /**
     * Case-insensitive prefix test of a system property against a fixed prefix from the table.
     */
    public static boolean isMacOs() {
        return System.getProperty(encodedStrings[24]).toLowerCase().startsWith(encodedStrings[23]);
    }

    /**
     * True only when the prefix test above passes and the installed look and feel is the system
     * one, compared by class name.
     */
    public static boolean isSystemLookAndFeel() {
        return UiFactory.isMacOs() && UIManager.getSystemLookAndFeelClassName().equals(
            UIManager.getLookAndFeel().getClass().getName());
    }

    /**
     * Reads up to 80 characters in a single read call and trims surrounding whitespace. If the
     * file cannot be opened or read, the result is an empty string.
     */
    static String readLocaleFile() {
        String result = "";
        char[] localeName = new char[80];
        int bytesRead = 0;
        try {
            bytesRead = new FileReader(encodedStrings[11]).read(localeName);
        } catch (Exception e) {
            return result;
        }
        result = new String(localeName, 0, bytesRead).trim();
        return result;
    }

    static void initLookAndFeel() {
        boolean doubleInit = Messages.enabled;
        String result = "";
        // Sets this property first, before any look and feel is installed.
        System.setProperty(encodedStrings[4],
            encodedStrings[7]);

        setup:
        {
            // On platform code 0, a locale file matching one of four fixed values sets the
            // matching default locale and leaves the block. Example: a match on the second value
            // sets the primary documentation locale and skips setScale, so the scale stays 1. If
            // nothing matches, the default locale is set to itself and the block is left as well.
            if (UiFactory.getPlatformCode() == 0) {
                try {
                    UIManager.setLookAndFeel(SPVFrame.getPlatformLookAndFeel());
                    result = UiFactory.readLocaleFile();

                    if (result.compareTo(encodedStrings[5]) == 0) {
                        Locale.setDefault(LocaleConstants.EXTRA_LOCALE);
                        if (!doubleInit) break setup;
                    }
                    if (result.compareTo(encodedStrings[2]) == 0) {
                        Locale.setDefault(LocaleConstants.PRIMARY_DOCS_LOCALE);
                        if (!doubleInit) break setup;
                    }
                    if (result.compareTo(encodedStrings[1]) == 0) {
                        Locale.setDefault(LocaleConstants.SECONDARY_DOCS_LOCALE);
                        if (!doubleInit) break setup;
                    }
                    if (result.compareTo(encodedStrings[6]) == 0) {
                        Locale.setDefault(LocaleConstants.TERTIARY_DOCS_LOCALE);
                        if (!doubleInit) break setup;
                    }
                    Locale.setDefault(Locale.getDefault());
                    break setup;
                } catch (Exception e) {
                    Logger.warn(e.getMessage());
                    // A failure while applying the look and feel is logged. The block is then
                    // left, unless the flag is set, so the scale stays 1 on that path.
                    if (!doubleInit) break setup;
                }
            }
            // Reached when the platform code is not 0, or when the flag let execution continue
            // past a break, so only those paths use the 1.2 scale.
            setScale(1.2f);
        }
        // These six locales are what isSupportedLocale accepts.
        supportedLocales.add(LocaleConstants.PRIMARY_DOCS_ALT_LOCALE);
        supportedLocales.add(LocaleConstants.PRIMARY_DOCS_LOCALE);
        supportedLocales.add(LocaleConstants.PRIMARY_DOCS_REGIONAL_LOCALE);
        supportedLocales.add(LocaleConstants.SECONDARY_DOCS_LOCALE);
        supportedLocales.add(LocaleConstants.SECONDARY_DOCS_ALT_LOCALE);
        supportedLocales.add(LocaleConstants.TERTIARY_DOCS_LOCALE);

        if (UiFactory.isMacOs()) {
            System.setProperty(encodedStrings[3],
                encodedStrings[8]);
        }
    }

    public static boolean isSupportedLocale() {
        return supportedLocales.contains(Locale.getDefault());
    }

    static void applyFonts(SPVFrame parent) {
        boolean doubleInit = Messages.enabled;
        Locale defLocale = Locale.getDefault();

        // The size of this UIManager default becomes the size for every font created below.
        Font defaultFont = (Font) UIManager.get(encodedStrings[44]);
        try {
            // Starting font, which is kept when no candidate below is installed.
            font = new Font(encodedStrings[49], Font.PLAIN, defaultFont.getSize());
        } catch (Exception e) {
            font = new Font(encodedStrings[82], Font.PLAIN, defaultFont.getSize());
        }

        // Installed font family names, listed in their US-English form so they can be compared
        // with the fixed candidate names.
        String[] fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.US);
        String[] selectedFonts;

        // Each supported locale group gets its own ordered list of four candidates; any other
        // locale gets a two-entry list. When Messages.enabled is set, every group falls back to
        // that two-entry list.
        if (defLocale.equals(LocaleConstants.FIRST_FONT_SET_LOCALE) || defLocale.equals(LocaleConstants.FIRST_FONT_SET_ALT_LOCALE)) {
            selectedFonts = new String[]{
                encodedStrings[49],
                encodedStrings[56],
                encodedStrings[58],
                encodedStrings[61]};
            if (doubleInit) selectedFonts = new String[]{
                encodedStrings[49],
                encodedStrings[82]};
        } else if (defLocale.equals(LocaleConstants.SECOND_FONT_SET_LOCALE) ||
            defLocale.equals(LocaleConstants.SECOND_FONT_SET_ALT_LOCALE) ||
            defLocale.equals(LocaleConstants.SECOND_FONT_SET_REGIONAL_LOCALE)) {
            selectedFonts = new String[]{
                encodedStrings[49],
                encodedStrings[60],
                encodedStrings[85],
                encodedStrings[75]};
            if (doubleInit) selectedFonts = new String[]{
                encodedStrings[49],
                encodedStrings[82]};
        } else if (defLocale.equals(LocaleConstants.THIRD_FONT_SET_LOCALE) ||
            defLocale.equals(LocaleConstants.THIRD_FONT_SET_ALT_LOCALE)) {
            selectedFonts = new String[]{
                encodedStrings[49],
                encodedStrings[59],
                encodedStrings[70],
                encodedStrings[67]};
            if (doubleInit) selectedFonts = new String[]{
                encodedStrings[49],
                encodedStrings[82]};
        } else if (defLocale.equals(LocaleConstants.FOURTH_FONT_SET_LOCALE) ||
            defLocale.equals(LocaleConstants.FOURTH_FONT_SET_ALT_LOCALE)) {
            selectedFonts = new String[]{
                encodedStrings[49],
                encodedStrings[74],
                encodedStrings[54],
                encodedStrings[45]};
            if (doubleInit) selectedFonts = new String[]{
                encodedStrings[49],
                encodedStrings[82]};
        } else {
            selectedFonts = new String[]{
                encodedStrings[49],
                encodedStrings[82]};

        }

        install:
        {
            // The first available candidate font wins.
            for (String s : selectedFonts) {
                // When the flag is set, the loop exits the whole labelled block, so none of the
                // UIManager defaults below are replaced, though the parent frame still gets the
                // starting font.
                if (doubleInit) break install;
                if (Messages.indexOf(fonts, s) > -1) {
                    font = new Font(s, Font.PLAIN, defaultFont.getSize());
                    if (!doubleInit) break;
                }
            }

            // Installs the chosen font under each of these UIManager keys so that components
            // created later pick it up.
            UIManager.put(encodedStrings[87], font);
            UIManager.put(encodedStrings[50], font);
            UIManager.put(encodedStrings[73], font);
            UIManager.put(encodedStrings[44], font);
            UIManager.put(encodedStrings[40], font);
            UIManager.put(encodedStrings[51], font);
            UIManager.put(encodedStrings[43], font);
            UIManager.put(encodedStrings[68], font);
            UIManager.put(encodedStrings[76], font);
            UIManager.put(encodedStrings[52], font);
            UIManager.put(encodedStrings[86], font);
            UIManager.put(encodedStrings[42], font);
            UIManager.put(encodedStrings[62], font);
            UIManager.put(encodedStrings[57], font);
            UIManager.put(encodedStrings[66], font);
            UIManager.put(encodedStrings[69], font);
            UIManager.put(encodedStrings[90], font);
            UIManager.put(encodedStrings[39], font);
            UIManager.put(encodedStrings[78], font);
            UIManager.put(encodedStrings[41], font);
            UIManager.put(encodedStrings[38], font);
            UIManager.put(encodedStrings[64], font);
            UIManager.put(encodedStrings[71], font);
            UIManager.put(encodedStrings[80], font);
            UIManager.put(encodedStrings[65], font);
            UIManager.put(encodedStrings[63], font);
            UIManager.put(encodedStrings[83], font);
            UIManager.put(encodedStrings[89], font);
            UIManager.put(encodedStrings[84], font);
            UIManager.put(encodedStrings[55], font);
            UIManager.put(encodedStrings[79], font);
            UIManager.put(encodedStrings[88], font);
            UIManager.put(encodedStrings[72], font);
            UIManager.put(encodedStrings[48], font);
            UIManager.put(encodedStrings[53], font);
            UIManager.put(encodedStrings[47], font);
            UIManager.put(encodedStrings[77], font);
            UIManager.put(encodedStrings[81], font);
            UIManager.put(encodedStrings[46], font);
        }

        // The frame's font, this class's cached font and the EntrySource font name are kept in
        // step so that all of them report the same family.
        parent.setFont(font);
        UiFactory.font = font;
        com.brabeza.EntrySource.setFontName(font.getName());
    }

    public static Font getAppFont() {
        return font;
    }

    public static boolean getVerbose() {
        return verbose;
    }

    /**
     * Each change is logged at level 10 with one of two fixed messages.
     */
    public static void setVerbose(boolean verbose) {
        UiFactory.verbose = verbose;
        Logger.report(10, (verbose ? encodedStrings[37] : encodedStrings[36]));
    }

    /**
     * Shows a Yes/No question over the main window. JOptionPane.OK_OPTION has the same value as
     * YES_OPTION, so only Yes returns true; No and closing the dialog return false.
     */
    public static boolean confirm(String text, String title) {
        return JOptionPane.showOptionDialog(SPVFrame.mainWindow, text, title, JOptionPane.YES_NO_OPTION,
            JOptionPane.QUESTION_MESSAGE, null, null, null) == JOptionPane.OK_OPTION;
    }

    /**
     * Loads the icon from a fixed file under the application directory.
     */
    public static Image getIconImage() {
        return new ImageIcon(getAppDir() + encodedStrings[15]).getImage();
    }

    // Single-character constants get an extra XOR pass on their only character.
    private static char[] toXorChars(String s) {
        // Arrays of two or more characters are returned unchanged. Only a one-character array has
        // its character XORed with 0x16 before it goes to decodeString.
        char[]  result     = s.toCharArray();
        int len;
        do {
            len      = result.length;
            if (len >= 2) {
                return result;
            }
        } while (len == 0);
        result[0] = (char) (result[0] ^ 0x16);
        return result;
    }

    // XORs every character with a repeating five-value key.
    private static String decodeString(char[] chars) {
        // The key for each position comes from its index modulo 5: 0, 1, 2 and 3 choose their own
        // case, and 4 keeps the initial 22. For example, index 7 gives 7 % 5 = 2, so key 22.
        char[] array = chars;
        int len      = chars.length;
        int idx = 0;

        do {
            final char c = array[idx];
            int key = 22;
            switch (idx % 5) {
                case 0: key = 84;
                    break;
                case 1: key = 73;
                    break;
                case 2: key = 22;
                    break;
                case 3: key = 38;
                    break;
            }
            array[idx] = (char) (c ^ key);
            idx++;
        } while (idx < len);

        // intern() returns the pooled instance, so equal decoded constants share one String
        // object.
        return new String(array).intern();
    }

    static {
        // Runs last during class initialization, after every field initializer above. The position
        // of each entry is its index in the table.
        encodedStrings = new String[]{
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars(""))};
    }

}
