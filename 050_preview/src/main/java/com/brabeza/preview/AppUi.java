/*
 * Static helpers for a Swing desktop application. They build buttons and rigid-area gaps sized by
 * a shared scale factor, compose install, settings, user and help paths from AppContext's base
 * directory and entries of the strings table, probe for files, check license keys and install
 * state, and set up look-and-feel, locale and fonts. Almost all literal text comes from the
 * strings array, which is filled at class load through decodeChars and decodeString. Instances act
 * only as a ProjectListener whose loadSettings replaces the shared exclusion list and loaded flag.
 * scale and supportedLocales keep their starting values until initLookAndFeel runs, which affects
 * defaultVerticalGap and isSupportedLocale.
 */
package com.brabeza.preview;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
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
 * @noinspection ALL
 */
public class AppUi implements ProjectListener {

    public static final Color lightGray = Color.lightGray;
    public static final Color blue = Color.blue;

    /**
     * Font chosen by applyFonts and returned by getFont; null until applyFonts has run.
     */
    private static Font font = null;

    /**
     * Factor applied by scaled; it stays 1 unless setScale is called, which initLookAndFeel does
     * with 1.2 when getPlatformFlag is not 0.
     */
    private static float scale = 1;

    public static float getScale() {
        return scale;
    }

    protected static void setScale(float scale) {
        AppUi.scale = scale;
    }

    /**
     * For example, scale 1.2 and size 10 give 12.0; callers that cast to int truncate the
     * fraction.
     */
    public static float scaled(float size) {
        return scale * size;
    }

    public AppUi() {
    }

    /**
     * Returns the text before the last separator, with the separator appended when include is
     * true; for "a/b/c" with "/" that is "a/b" or "a/b/". With no separator, lastIndexOf gives -1
     * and substring throws, so the catch returns ""; a null path also ends in the catch.
     */
    public static String parentPath(final String path, final boolean include) {
        try {
            final int index = path.lastIndexOf(Localizer.separator);
            return path.substring(0, index) + (include ? Localizer.separator : "");
        } catch (final Exception ex) {
            return "";
        }
    }

    public static String baseName(final String path) {
        final boolean verbose = Localizer.verbose;
        // Only text after the last separator is kept; a path with no separator yields "" rather
        // than the whole path.
        final int index = path.lastIndexOf(Localizer.separator);
        if (index > -1) {
            String temp = path.substring(index + 1, path.length());
            while (temp.endsWith("")) {
                temp = temp.substring(0, temp.length() - 1);
                if (verbose)
                    break;
            }
            return temp;
        } else {
            return "";
        }
    }


    /**
     * The action command equals the label, so one listener shared by several buttons can tell them
     * apart with getActionCommand.
     */
    public static JButton createButton(final String name, final ActionListener listener) {
        final JButton result = new JButton(name);
        result.setActionCommand(name);
        result.addActionListener(listener);
        return result;
    }


    /**
     * This gap is a fixed 5 pixels and ignores scale, unlike defaultVerticalGap.
     */
    public static Component defaultHorizontalGap() {

        return horizontalStrut(5);
    }

    public static Component horizontalStrut(final int value) {
        // A rigid area of zero height takes up width only, so it spaces items along a horizontal
        // row.
        return Box.createRigidArea(new Dimension(value, 0));
    }

    public static Component defaultVerticalGap() {

        // scaled(10) is truncated to int, giving 12 pixels at scale 1.2 and 10 at the default
        // scale.
        return verticalStrut((int) scaled(10));
    }

    public static Component verticalStrut(final int value) {

        return Box.createRigidArea(new Dimension(0, value));
    }

    /** The space left between two components of a form row. */
    public static Component createSpacer() {
        return defaultHorizontalGap();
    }

    /** Opens the page of the address in the browser. */
    public static void open(final String address) {
        com.brabeza.spv.SPVUtils.openUrl(address);
    }

    public static String getInstallDir() {

        // No separator is added between the base dir and the entry, so the entry itself must
        // supply one; the settings, bin and user dirs are built the same way.
        return AppContext.getBaseDir() + strings[38];
    }

    public static String getBinDir() {

        return AppContext.getBaseDir() + strings[0];
    }

    public static String getSettingsDir() {

        // Settings live under the install dir, so changing getInstallDir moves them too.
        return getInstallDir() + strings[17];
    }

    public static String getUserDir() {

        return AppContext.getBaseDir() + strings[10];
    }

    public static String getHelpPath() {

        // The root comes from a system property; if that property is unset, rootPath is null and
        // the endsWith check below throws.
        final String rootPath = System.getProperty(strings[22]);

        // set default help file value
        String appendix = strings[21];

        // check for country specific help
        final Locale locale = Locale.getDefault();
        // The locale checks run in sequence and each match overwrites appendix, so a later group
        // would win over an earlier one.
        if (locale.equals(AppLocales.FIRST_HELP_LOCALE) || locale.equals(AppLocales.FIRST_HELP_LOCALE_VARIANT)
                || locale.equals(AppLocales.FIRST_HELP_LOCALE_ALTERNATE)) {
            appendix = strings[23];
        }
        if (locale.equals(AppLocales.SECOND_HELP_LOCALE) || locale.equals(AppLocales.SECOND_HELP_LOCALE_VARIANT)) {
            appendix = strings[24];
        }
        if (locale.equals(AppLocales.THIRD_HELP_LOCALE)) {
            appendix = strings[26];
        }

        String rootPostfix = "";
        // A separator is added only when the root lacks one, so roots with and without a trailing
        // separator give the same result.
        if (!rootPath.endsWith(Localizer.separator))
            rootPostfix = Localizer.separator;
        final String separator = rootPostfix + dataPathPrefix;
        // The result is a prefix, the root, dataPathPrefix, the locale appendix and one more
        // entry, joined by separators and always ending in a separator.
        return strings[20] + rootPath + separator + appendix + Localizer.separator + strings[25] + Localizer.separator;
    }

    /**
     * Looks first in the profile folder and then under the directory named by a system property. A
     * path is always returned, even when no file exists there, so callers must check existence
     * themselves; every call shows at least one message box.
     */
    public static String locateDataFile() {

        final boolean verbose = Localizer.verbose;

        final ProfileFolder holder
                = new ProfileFolder(AppSettings.getRootDir(), AppSettings.getProfileName());
        final String path = holder.getPath() + File.separator + strings[3];
        File inputFile = new File(path);
        // A hit in the profile folder returns at once, and the alternate location is never
        // examined.
        if (inputFile.exists()) {
            MessageBox.info(strings[6]);
            return inputFile.getPath();
        }
        final String basePath = System.getProperty(strings[5]);
        // Built from the system property, a subfolder entry and the same file name used in the
        // profile folder.
        final String altPath
                = basePath + File.separator + strings[2] + File.separator + strings[3];
        inputFile = new File(altPath);
        if (!inputFile.exists()) {
            MessageBox.error(strings[4] + altPath);
            if (!verbose)
                return altPath;
        }

        MessageBox.info(strings[7]);

        return altPath;
    }

    public static String getUserFile() {

        return getUserDir() + strings[37];
    }

    public static String getCacheFile() {

        return getUserDir() + strings[19];
    }

    public static String getLogFile() {

        return getUserDir() + strings[39];
    }

    public static String getIndexFile() {

        return getUserDir() + strings[36];
    }

    /**
     * Probes by opening a FileReader and closing it at once. Any exception, whether the file is
     * missing or unreadable, leaves result false. hasIndexFile, hasCacheFile and hasLogFile use
     * the same probe.
     */
    public static boolean hasUserFile() {

        boolean result = false;

        try {
            final FileReader fr = new FileReader(getUserFile());
            fr.close();
            result = true;
        } catch (final Exception e) {
        }
        return result;
    }

    public static boolean hasIndexFile() {

        boolean result = false;

        try {
            final FileReader fr = new FileReader(getIndexFile());
            fr.close();
            result = true;
        } catch (final Exception e) {
        }
        return result;
    }

    public static boolean hasCacheFile() {

        boolean result = false;

        try {
            final FileReader fr = new FileReader(getCacheFile());
            fr.close();
            result = true;
        } catch (final Exception e) {
        }
        return result;
    }

    public static boolean hasLogFile() {

        boolean result = false;

        try {
            final FileReader fr = new FileReader(getLogFile());
            fr.close();
            result = true;
        } catch (final Exception e) {
        }
        return result;
    }

    public static boolean isNotExcluded(final int id) {

        // The int is autoboxed and contains compares by equals, so any Integer of the same value
        // counts as excluded.
        return !excludedIds.contains(id);
    }

    /**
     * Reassigned wholesale by loadSettings, so a later clear acts on whichever list was last
     * assigned.
     */
    private static ArrayList<Integer> excludedIds = new ArrayList<Integer>();

    private static boolean loaded = false;

    public static boolean isLoaded() {
        return loaded;
    }

    /**
     * An instance method that writes static state, so every AppUi instance sees the last load.
     */
    public void loadSettings(final com.brabeza.AppSettings model) {

        // Resetting first means a null model leaves no exclusions and loaded false.
        excludedIds.clear();
        loaded = false;

        if (model != null) {

            excludedIds = model.getExcludedIds();
            loaded = model.isLoaded();
        }
    }

    public static void exportFile() {

        // A save dialog using the project filter; it opens in the last used directory when one is
        // stored and non-empty.
        JFileChooser jfc = new JFileChooser();
        PluginBase filter = new ProjectFileFilter();
        final String lastDir = AppSettings.getInstance().getLastDir();
        if ((lastDir != null) && (lastDir.length() > 0))
            jfc.setCurrentDirectory(new File(lastDir));
        jfc.setFileFilter(filter);
        if (jfc.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
            String fileName = jfc.getSelectedFile().getAbsolutePath();
            AppSettings.getInstance().setLastDir(jfc.getSelectedFile().getPath());
            if (!Localizer.verbose) {
                // Adds the filter's extension only when the name lacks it, so a typed "plan" is
                // saved as "plan" plus that extension.
                if (!filter.hasExtension(fileName))
                    fileName += filter.getExtension();

                // Nothing is written when no project is open, though the chosen location is still
                // remembered.
                if (AppContext.getProject() != null) {
                    AppContext.prepare();
                    try {
                        AppContext.prepare();
                        AppContext.getProject().save(fileName);

                        MessageBox.success(Localizer.localize(strings[12]) + fileName);
                    } catch (final com.brabeza.SaveException imageDiff) {
                        MessageBox.show(30, Localizer.localize(strings[11]));
                    }

                    // Runs after both a successful and a failed save.
                    AppContext.setBusy(true);
                }
            }
        }
    }


    /**
     * Replaces each space with the strings[1] entry and copies every other character, so "a b"
     * becomes "a", that entry, then "b"; an empty name gives "".
     */
    public static String encodeSpaces(final String name) {

        final boolean verbose = Localizer.verbose;

        final StringBuffer builder = new StringBuffer();
        int i = 0, numChars = name.length();
        while (!verbose && (i < numChars)) {
            final char c = name.charAt(i);
            if (c == ' ')
                builder.append(strings[1]);
            else
                builder.append(c);
            i++;
        }
        // When verbose is set, the input is returned unchanged.
        return !verbose ? builder.toString() : name;
    }

    /**
     * Chooses a validator by build edition. When verbose is false, each group breaks after its own
     * validator, so only one check decides the result. Editions with no case leave result false.
     */
    public static boolean checkLicense(final String key, final String expiryString) {

        boolean result = false;
        final boolean verbose = Localizer.verbose;
        final BuildInfo buildInfo = new BuildInfo();
        switch (buildInfo.getEdition()) {
            case PLAYER:
            case UNIVERSAL:
                LicenseValidator autoTest = new LicenseValidator();
                result = autoTest.validate(key, expiryString);
                if (!verbose) break;
            case HROKYRIES_ZIPCARD:
                result = new SerialValidator().validate(key);
                if (!verbose) break;
            case HROKYRIES:
            case HROKYRIES_GLOBAL:
                result = new ActivationValidator().check(key);
        }
        return result;
    }

    public static boolean validateKey(final String key) {

        // An empty expiry string is passed for keys that carry no expiry.
        return verifyLicense(key, "");
    }

    public static boolean verifyLicense(final String key, final String expiryString) {

        // A key that fails as given is tried again with the strings[14] prefix; the warning with
        // code 20 appears only when both attempts fail.
        boolean result = checkLicense(key, expiryString);
        if (!result)
            result = checkLicense(strings[14] + key, expiryString);
        if (!result)
            MessageBox.warn(20, strings[13]);
        return result;
    }

    /**
     * Changed only by setDebugMode, which also shows a message.
     */
    private static boolean debugMode = false;

    /**
     * Returns true only when the data file is present, matches version, is not damaged and is not
     * restricted. The parameter verbose decides whether a problem is reported: because of &&,
     * InstallProblems.report runs only when verbose is true, and otherwise the result is simply
     * false. The local debug, read from Localizer.verbose, keeps the checks running past a failure
     * instead of returning early.
     */
    static boolean isValidInstall(final boolean debugVersion, final int version, final boolean verbose) {

        final boolean debug = Localizer.verbose;

        int problemCode = 1;

        // A debug build records code 4 and stops here unless debug is set.
        if (debugVersion) {
            problemCode = 4;
            if (!debug)
                return verbose && InstallProblems.report(problemCode);
        }

        // A missing data file records code 1; locateDataFile is called again below, so its message
        // boxes appear twice.
        if (!DataFileCheck.isPresent(locateDataFile())) {
            problemCode = 1;
            if (!debug)
                return verbose && InstallProblems.report(problemCode);
        }

        String fileData = "";
        try {
            // A read failure leaves fileData empty, and that empty text goes on to the version
            // check.
            fileData = DataFileCheck.read(locateDataFile());
        } catch (final Exception e) {
        }

        if (DataFileCheck.matchesVersion(fileData, version)) {
            if (DataFileCheck.isDamaged(fileData)) {
                problemCode = 3;
                if (!debug)
                    return verbose && InstallProblems.report(problemCode);
            }

            // An unrestricted file passes. A restricted one records code 7 and passes only when
            // debug is set.
            if (!DataFileCheck.isRestricted(fileData))
                return true;
            problemCode = 7;
            if (debug)
                return true;
        } else {
            // A version mismatch records code 2 and falls through to the final report.
            problemCode = 2;
        }

        return verbose && InstallProblems.report(problemCode);
    }

    public static int getPlatformFlag() {

        // Returns 0 when the property is exactly empty and 1 otherwise; an unset property makes
        // equals throw.
        return System.getProperty(strings[18]).equals("") ? 0 : 1;
    }

    public static boolean isPrimaryPlatform() {

        // Only the property value is lowercased, so the entry it is compared with must already be
        // lowercase to match.
        return System.getProperty(strings[15]).toLowerCase().startsWith(strings[16]);
    }

    public static boolean isSystemLookAndFeel() {

        // True only on the primary platform while the installed look-and-feel class is the system
        // one.
        return isPrimaryPlatform()
                && UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName());
    }

    /**
     * Makes one read call of at most 80 characters and trims the result, so any line break inside
     * those characters stays unless it sits at either end. If the file cannot be opened or read,
     * it returns "".
     */
    static String readFirstLine() {

        final char[] data = new char[80];
        int read;
        try (final FileReader reader = new FileReader(strings[27])) {
            read = reader.read(data);
        } catch (final Exception e) {
            return "";
        }
        return new String(data, 0, read).trim();
    }

    public static void initLookAndFeel() {

        // Set before any look-and-feel work, whichever branch follows.
        System.setProperty(strings[30], strings[31]);
        // On platform flag 0 the look-and-feel and locale come from settings and the file;
        // otherwise only the scale changes.
        if (getPlatformFlag() == 0) {
            try {
                UIManager.setLookAndFeel(AppContext.getLookAndFeel());

                final String localeCode = readFirstLine();
                // compareTo == 0 requires an exact, case-sensitive match with each entry, so
                // surrounding whitespace is removed beforehand by the trim in readFirstLine.
                if (localeCode.compareTo(strings[29]) == 0)
                    Locale.setDefault(AppLocales.BASE_LOCALE);
                if (localeCode.compareTo(strings[28]) == 0)
                    Locale.setDefault(AppLocales.FIRST_HELP_LOCALE);
                if (localeCode.compareTo(strings[35]) == 0)
                    Locale.setDefault(AppLocales.SECOND_HELP_LOCALE);
                if (localeCode.compareTo(strings[33]) == 0)
                    Locale.setDefault(AppLocales.THIRD_HELP_LOCALE);
                Locale.setDefault(Locale.getDefault());
            } catch (final Exception e) {
                MessageBox.error(e.getMessage());
            }
        } else {
            setScale((float) 1.2);
        }
        // Each call appends all six locales again, so repeated calls add duplicates; contains is
        // unaffected.
        supportedLocales.add(AppLocales.FIRST_HELP_LOCALE_VARIANT);
        supportedLocales.add(AppLocales.FIRST_HELP_LOCALE);
        supportedLocales.add(AppLocales.FIRST_HELP_LOCALE_ALTERNATE);
        supportedLocales.add(AppLocales.SECOND_HELP_LOCALE);
        supportedLocales.add(AppLocales.SECOND_HELP_LOCALE_VARIANT);
        supportedLocales.add(AppLocales.THIRD_HELP_LOCALE);
        if (isPrimaryPlatform()) {
            System.setProperty(strings[32], strings[34]);
        }
    }

    /**
     * Empty until initLookAndFeel runs, so isSupportedLocale returns false before then.
     */
    private static Vector<Locale> supportedLocales = new Vector<Locale>();

    public static boolean isSupportedLocale() {

        final Locale locale = Locale.getDefault();
        // Locale equality compares language, country and variant, so a locale differing only in
        // country is not supported.
        if (supportedLocales.contains(locale))
            return true;
        return false;
    }

    /**
     * Cannot use strings, because that array is initialized later in textual order and is still
     * null here. It ends in a separator and sits between the root and the locale appendix in
     * getHelpPath.
     */
    private static final String dataPathPrefix
            = decodeString(decodeChars("")) + Localizer.separator;

    static void applyFonts(final Container container) {

        final boolean verbose = Localizer.verbose;

        final Locale locale = Locale.getDefault();

        // Every font created below copies this size, so scale is not applied to fonts.
        final Font defaultFont = (Font) UIManager.get(strings[65]);
        // The starting font uses the strings[70] family, with strings[86] as the fallback if
        // construction throws.
        try {
            font = new Font(strings[70], Font.PLAIN, defaultFont.getSize());
        } catch (final Exception fontexception) {
            font = new Font(strings[86], Font.PLAIN, defaultFont.getSize());
        }

        // Families are listed by their US names, so the candidate names must be written that way
        // to be found.
        final String[] fontFamilies = GraphicsEnvironment.getLocalGraphicsEnvironment()
                .getAvailableFontFamilyNames(Locale.US);

        // Locale groups may replace this default list; each list begins with the strings[70]
        // family.
        String[] fontFamilyNames = new String[]{strings[70], strings[86]};
        if (locale.equals(AppLocales.FIRST_FONT_LOCALE) || locale.equals(AppLocales.FIRST_FONT_LOCALE_VARIANT)) {
            fontFamilyNames = new String[]{strings[70], strings[78], strings[42],
                    strings[60]};
        }
        if (locale.equals(AppLocales.SECOND_FONT_LOCALE) || locale.equals(AppLocales.SECOND_FONT_LOCALE_VARIANT)
                || locale.equals(AppLocales.SECOND_FONT_LOCALE_ALTERNATE)) {
            fontFamilyNames = new String[]{strings[70], strings[63], strings[80],
                    strings[56]};
        }
        if (locale.equals(AppLocales.THIRD_FONT_LOCALE) || locale.equals(AppLocales.THIRD_FONT_LOCALE_VARIANT)) {
            fontFamilyNames = new String[]{strings[70], strings[61], strings[46],
                    strings[91]};
        }
        if (locale.equals(AppLocales.FOURTH_FONT_LOCALE) || locale.equals(AppLocales.FOURTH_FONT_LOCALE_VARIANT)) {
            fontFamilyNames = new String[]{strings[70], strings[48], strings[64],
                    strings[92]};
        }

        // The first candidate that is installed is used; if none is, font keeps the starting value
        // chosen above.
        for (final String fontFamilyName : fontFamilyNames) {
            if (verbose)
                break;
            if (Localizer.indexOf(fontFamilies, fontFamilyName) > -1) {
                font = new Font(fontFamilyName, Font.PLAIN, defaultFont.getSize());
                if (!verbose) break;
            }
        }

        final Font fontUIResource = font;

        // The same font is stored under 39 UIManager keys, so components whose UI is installed
        // afterwards take it up.
        UIManager.put(strings[53], fontUIResource);
        UIManager.put(strings[43], fontUIResource);
        UIManager.put(strings[52], fontUIResource);
        UIManager.put(strings[65], fontUIResource);
        UIManager.put(strings[79], fontUIResource);
        UIManager.put(strings[83], fontUIResource);
        UIManager.put(strings[94], fontUIResource);
        UIManager.put(strings[57], fontUIResource);
        UIManager.put(strings[59], fontUIResource);
        UIManager.put(strings[82], fontUIResource);
        UIManager.put(strings[90], fontUIResource);
        UIManager.put(strings[72], fontUIResource);
        UIManager.put(strings[87], fontUIResource);
        UIManager.put(strings[58], fontUIResource);
        UIManager.put(strings[77], fontUIResource);
        UIManager.put(strings[68], fontUIResource);
        UIManager.put(strings[49], fontUIResource);
        UIManager.put(strings[62], fontUIResource);
        UIManager.put(strings[75], fontUIResource);
        UIManager.put(strings[44], fontUIResource);
        UIManager.put(strings[93], fontUIResource);
        UIManager.put(strings[84], fontUIResource);
        UIManager.put(strings[51], fontUIResource);
        UIManager.put(strings[89], fontUIResource);
        UIManager.put(strings[47], fontUIResource);
        UIManager.put(strings[71], fontUIResource);
        UIManager.put(strings[45], fontUIResource);
        UIManager.put(strings[85], fontUIResource);
        UIManager.put(strings[81], fontUIResource);
        UIManager.put(strings[54], fontUIResource);
        UIManager.put(strings[50], fontUIResource);
        UIManager.put(strings[74], fontUIResource);
        UIManager.put(strings[88], fontUIResource);
        UIManager.put(strings[67], fontUIResource);
        UIManager.put(strings[73], fontUIResource);
        UIManager.put(strings[66], fontUIResource);
        UIManager.put(strings[76], fontUIResource);
        UIManager.put(strings[69], fontUIResource);
        UIManager.put(strings[55], fontUIResource);


        // The container itself is set directly because it already exists.
        container.setFont(font);

        // The chosen family name is recorded in the settings.
        com.brabeza.AppSettings.setFontName(font.getName());
    }


    public static Font getFont() {
        return font;
    }


    /**
     * Table of all text this class uses, each entry built at class load by decodeString over
     * decodeChars. Code throughout refers to entries by index, so inserting or removing one shifts
     * every later index and changes the meaning of those references.
     */
    private static final String[] strings = {
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars(""))
    };

    public static boolean isDebugMode() {

        return debugMode;
    }

    public static void setDebugMode(final boolean value) {

        debugMode = value;
        // Message code 10 shows strings[41] when debug mode is on and strings[40] when it is off.
        MessageBox.show(10, debugMode ? strings[41] : strings[40]);
    }

    public static boolean confirm(final String question, final String title) {
        // A Yes/No question centred on AppContext.frame; closing the dialog returns CLOSED_OPTION,
        // so only Yes gives true.
        return JOptionPane.showOptionDialog(AppContext.frame, question, title, JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE, null, null, null) == JOptionPane.YES_OPTION;
    }

    public static Image getIconImage() {
        Image iconImage;

        // Preview mode selects strings[9] and other modes strings[8], both under the install dir.
        if (AppContext.isPreview())
            iconImage = new ImageIcon(AppUi.getInstallDir() + strings[9]).getImage();
        else
            iconImage = new ImageIcon(AppUi.getInstallDir() + strings[8]).getImage();
        return iconImage;
    }

    private static char[] decodeChars(String s) {
        // toCharArray returns a new array, so the changes below never touch the string passed in.
        char ac[] = s.toCharArray();
        // Arrays of length 2 or more are returned untouched; only a single character is changed,
        // by XOR of that character with 0x21.
        if (ac.length >= 2)
            return ac;
        // an empty input is returned as it is
        if (ac.length == 0)
            return ac;
        ac[0] ^= 0x21;
        return ac;
    }

    /**
     * Changes the given array in place, XORing each character with a key picked by its position
     * modulo 5. For example, index 7 gives 7 % 5 = 2 and key 58. Both operands fit in 16 bits, so
     * the cast back to char loses nothing. intern makes equal results share one String instance.
     */
    private static String decodeString(char ac[]) {
        char ac1[] = ac;
        for (int i = 0; i < ac1.length; i++) {
            char c = ac1[i];
            int j;
            switch (i % 5) {
                case 0:
                    j = 113;
                    break;
                case 1:
                    j = 126;
                    break;
                case 2:
                    j = 58;
                    break;
                case 3:
                    j = 7;
                    break;
                default:
                    j = 33;
                    break;
            }
            ac1[i] = (char) (c ^ j);
        }
        return (new String(ac1)).intern();
    }

}
