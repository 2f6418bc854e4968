/*
 * Static helpers shared across the application: widget scaling, spacer and button factories, paths
 * to the config, data, index and help files, a save dialog, browser launching, license validation,
 * look-and-feel and locale setup, and font selection pushed into the Swing UI defaults. Keys,
 * paths and messages come from the encodedStrings table, which is built once at class load by
 * passing literals through xorChars and then decodeString. initLookAndFeel fills supportedLocales
 * and may change the scale, so isSupportedLocale and scaleValue depend on it having run.
 * applyFonts sets the font that getFont returns. The single instance method, applySettings,
 * replaces the shared exclusion list and restricted flag that the static queries read.
 */
package com.brabeza.dateselect;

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
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import com.brabeza.AppException;
import com.brabeza.RowMatcher;

import net.roydesign.mac.MRJAdapter;

/**
 * Initializes application
 *
 */
public class AppSupport implements Configurable {

    // Constants

    public static final Color lightGrayColor = Color.lightGray;

    public static final Color blueColor = Color.blue;
    // Members

    /**
     * Main font for application
     */
    private static Font defaultFont = null;

    // Start scale of 1.0 and adjust based on platform
    private static float scale = 1F;

    /**
     * Built during class initialisation from the decoding helpers and ending in the separator;
     * getHelpPath inserts it between the help property value and the locale-specific entry file.
     */
    private final static String installPath = decodeString(xorChars("")) + StringDecoder.separator;

    /**
     * Filled only by initLookAndFeel. Each call appends all six locales again, so repeated calls
     * leave duplicates, which contains() tolerates.
     */
    private static Vector supportedLocales = new Vector();

    /**
     * A raw list read by isNotExcluded through contains() with an autoboxed int, so a match needs
     * Integer elements. applySettings can point this field at the list taken from the settings
     * object.
     */
    private static ArrayList excludedIds = new ArrayList();

    /**
     * Set only by applySettings and read through isRestricted.
     */
    private static boolean restricted = false;

    /**
     * Changed through setVerbose, which also reports the change.
     */
    private static boolean verbose = false;

    /**
     * Read by position throughout the class, with indices as high as 86. Inserting or removing an
     * entry shifts every later index and silently changes which key, path or message each caller
     * gets.
     */
    private static String[] encodedStrings = {decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars(""))};

    /**
     * @return float scale for widget sizes
     */
    public static float getScale() {
        // Starts at 1.0. initLookAndFeel raises it to 1.2 when getOsFlag is non-zero.
        return scale;
    }

    /**
     * Allow overriding adjustment
     *
     * @param scale
     */
    protected static void setScale(float scale) {
        AppSupport.scale = scale;
    }

    /**
     * Modify the given value based on the OS scaling
     *
     * @param value
     * @return adjusted value
     */
    public static float scaleValue(float value) {
        // The value is multiplied by the current scale, so 10 becomes 12 once the scale is 1.2.
        return value * scale;
    }

    /**
     * Returns the text before the last separator, with the separator added back when slash is
     * true. For P + sep + name it returns P, or P + sep. If there is no separator, lastIndexOf
     * gives -1 and substring throws; a null source also throws. The empty catch turns both cases
     * into an empty result.
     */
    public static String trimToDirectory(final String source, boolean slash) {
        String trimmed = "";
        try {
            final int posn = source.lastIndexOf(StringDecoder.separator);
            trimmed = source.substring(0, posn) + (slash ? StringDecoder.separator : "");
        } catch (final Exception ex) {
        }
        return trimmed;
    }

    /**
     * getBaseName - returns the 'base filename' part of the given path.
     */
    public static String getBaseName(final String source) {
        // Meant to return the text after the last separator.
        String fileName = "";
        int posn = source.lastIndexOf(StringDecoder.separator);
        String base;
        // A path with no separator gives an empty result, not the whole source.
        if (posn > -1) {
            base = source.substring(posn + 1, source.length());
            while (base.endsWith("")) {
                base = base.substring(0, base.length() - 1);
            }
            fileName = base;
        }
        return fileName;
    }

    /**
     * Create a JButton object with optional ActionListener
     *
     * @param text   button label and ActionCommand
     * @param action if not null the event listener
     * @return the button widget
     */
    public static JButton createButton(final String text, final ActionListener action) {

        // The label doubles as the action command, so a listener shared by several buttons can
        // tell them apart through getActionCommand. Swing's listener list ignores a null listener,
        // so a button with no action is allowed.
        final JButton btn = new JButton(text);
        btn.setActionCommand(text);
        btn.addActionListener(action);

        return btn;
    }

    /**
     * Create a small horizontal gap
     */
    public static Component smallHorizontalSpacer() {
        // Fixed at 5 pixels and not passed through scaleValue, so it does not grow on scaled
        // platforms.
        return horizontalSpacer(5);
    }

    /**
     * Create an empty horizontal rigid area
     *
     * @param size amount of space to create
     * @return horizontal spacer component
     */
    public static Component horizontalSpacer(final int size) {
        // A rigid area of the given width and zero height keeps a constant gap in a horizontal Box
        // layout.
        return Box.createRigidArea(new Dimension(size, 0));
    }

    /**
     * Create a small vertical gap
     */
    public static Component smallVerticalSpacer() {
        // Fixed at 10 pixels and not scaled.
        return verticalSpacer(10);
    }

    /**
     * Create an empty vertical rigid area
     *
     * @param size amount of space to create
     * @return vertical spacer component
     */
    public static Component verticalSpacer(final int size) {
        // Zero width and the given height, for vertical Box layouts.
        return Box.createRigidArea(new Dimension(0, size));
    }

    /**
     * getConfigDir - return main configuration directory
     */
    public static String getConfigDir() {

        // The base directory and the fixed suffix are joined directly, with no separator inserted
        // here.
        return new StringBuilder(MainWindow.getBaseDir()).append(encodedStrings[29]).toString();
    }

    /**
     * getSettingsDir - return directory added for configs
     */
    public static String getSettingsDir() {

        // The settings directory sits under getConfigDir and is built by appending one more fixed
        // suffix.
        return new StringBuilder(getConfigDir()).append(encodedStrings[84]).toString();
    }

    /**
     * getDataDir - return directory containing data and licensing files
     */
    public static String getDataDir() {

        // Built from the same base directory as the config dir but with a different suffix.
        // getDataFile and getIndexFile both build on it.
        return new StringBuilder(MainWindow.getBaseDir()).append(encodedStrings[20]).toString();
    }

    /**
     * getHelpPath - return location of online help files
     *
     * @return file path or URL
     */
    public static String getHelpPath() {
        // The help root comes from a system property. If the property is not set, getProperty
        // returns null and the endsWith call below throws NullPointerException.
        String fileList = System.getProperty(encodedStrings[11]);
        String entryFile = encodedStrings[8];
        final Locale deflt = Locale.getDefault();

        // The default locale picks the entry file. The first group accepts three locale forms, the
        // second two and the third one. Any other locale keeps encodedStrings[8].
        if (deflt.equals(LocaleIds.FIRST_HELP_LOCALE) || deflt.equals(LocaleIds.FIRST_HELP_LOCALE_BASE) || deflt.equals(LocaleIds.FIRST_HELP_LOCALE_VARIANT)) {
            entryFile = encodedStrings[10];
        } else if (deflt.equals(LocaleIds.SECOND_HELP_LOCALE) || deflt.equals(LocaleIds.SECOND_HELP_LOCALE_VARIANT)) {
            entryFile = encodedStrings[12];
        } else if (deflt.equals(LocaleIds.THIRD_HELP_LOCALE)) {
            entryFile = encodedStrings[7];
        }

        String sep;
        // This adds a separator only when the property value lacks a trailing one, so the two are
        // never doubled.
        if (!fileList.endsWith(StringDecoder.separator)) {
            sep = StringDecoder.separator;
        } else {
            sep = "";
        }

        final StringBuilder sb = new StringBuilder();
        sep += installPath;
        // The result is the prefix, then the property value, the optional separator, installPath,
        // the entry file, a separator, a fixed name and a closing separator. The later appends at
        // the next step complete it.
        entryFile = new StringBuilder(encodedStrings[9]).append(fileList).append(sep).append(entryFile).toString();
        sb.append(entryFile);

        sb.append(StringDecoder.separator)
                .append(encodedStrings[13])
                .append(StringDecoder.separator);

        return sb.toString();
    }

    /**
     * getDataFile - return name of data storage file
     *
     * @return non-null with filename
     */
    public static String getDataFile() {
        // A copy in SettingsStore's config directory takes precedence and is returned as soon as
        // it exists.
        final File fsa = new File(SettingsStore.getConfigDir() + encodedStrings[24]);
        if (fsa.exists()) {
            Messages.debug(encodedStrings[26]);
            return fsa.getPath();
        }

        // The fallback path under the data directory is returned even when the file is missing.
        // The error is only logged, so callers always get a non-null path and have to check
        // existence themselves, as checkLicense does.
        final String fSb = getDataDir() + encodedStrings[24];
        final File f = new File(fSb);
        if (!f.exists()) {
            Messages.error(encodedStrings[27] + fSb);
            return fSb;
        }
        Messages.debug(encodedStrings[25]);
        return fSb;
    }

    /**
     * getIndexFile - return name of file indexing data file
     *
     * @return non-null with filename
     */
    public static String getIndexFile() {
        // Only builds the path and does not check it; isIndexReadable does that.
        return getDataDir() + encodedStrings[19];
    }

    /**
     * isIndexReadable - test that index file exists and is readable
     *
     * @return true if possible
     */
    public static boolean isIndexReadable() {
        // Opening a FileReader succeeds only if the file exists and can be opened for reading. The
        // reader is closed at once, and any exception, including a missing file, yields false.
        boolean success = true;
        try {
            final FileReader fileReader = new FileReader(AppSupport.getIndexFile());
            fileReader.close();
        } catch (final Exception Ex) {
            success = false;
        }
        return success;
    }

    /**
     * isNotExcluded - test whether id is not excluded
     *
     * @return true if include
     */
    public static boolean isNotExcluded(final int id) {
        // The int is boxed to Integer for contains(), so the list needs Integer elements to match.
        return !excludedIds.contains(id);
    }

    public static boolean isRestricted() {
        return restricted;
    }

    /**
     * applySettings -- apply runtime settings
     */
    public void applySettings(final RowMatcher s) {

        // Clear excluded ids
        excludedIds.clear();
        // Both values are reset first, so a null settings object leaves nothing excluded and
        // nothing restricted.
        restricted = false;

        if (s != null) {
            // Take excluded ids from the settings
            excludedIds = s.getExcludedIds();
            restricted = s.isRestricted();
        }
    }

    /**
     * saveWithChooser - select a filename then save current data to file
     */
    public static void saveWithChooser() {

        final JFileChooser fc = new JFileChooser();
        final ExtensionFilter filter = new SaveFileFilter();

        // The last chosen path is stored as a file path. JFileChooser.setCurrentDirectory uses the
        // parent when given a non-directory, so the dialog reopens in the folder used last time.
        final String oldPath = SettingsStore.getSetting(encodedStrings[22]);
        if (oldPath != null && oldPath.length() > 0) {
            fc.setCurrentDirectory(new File(oldPath));
        }
        fc.setFileFilter(filter);

        final int returnVal = fc.showSaveDialog(null);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            String fileName = fc.getSelectedFile().getAbsolutePath();

            // The setting is stored before the extension is appended, so it holds the name as the
            // user chose it.
            SettingsStore.putSetting(encodedStrings[22], fc.getSelectedFile().getPath());

            // If the chosen name lacks the filter's extension, the extension is appended. For
            // example, "report" becomes "report" followed by getExtension().
            if (!filter.hasExtension(fileName)) {
                fileName = fileName + filter.getExtension();
            }
            // Nothing is written when no document is open. prepareSave runs before saveAs so the
            // document is ready to be written.
            if (MainWindow.getDocument() != null) {
                MainWindow.prepareSave();
                try {
                    MainWindow.prepareSave();
                    MainWindow.getDocument().saveAs(fileName);
                    Messages.status(StringDecoder.translate(encodedStrings[23]) + fileName);
                } catch (final AppException ax) {
                    // A failed save is reported under code 30 with a translated message, and the
                    // exception is not rethrown.
                    Messages.report(30, StringDecoder.translate(encodedStrings[21]));
                }
                MainWindow.setSaved(true);
            }
        }
    }

    /**
     * Only the plain space character is replaced by encodedStrings[14]; tabs and other whitespace
     * are copied unchanged. For example, "a b" becomes "a", the replacement, then "b". A null
     * argument throws when length() is called.
     */
    public static String encodeSpaces(final String wordsWithSpaces) {
        final StringBuffer newString = new StringBuffer();
        final int xyz = wordsWithSpaces.length();
        for (int i = 0; i < xyz; i++) {
            final char c = wordsWithSpaces.charAt(i);
            if (c == ' ') {
                newString.append(encodedStrings[14]);
            } else {
                newString.append(c);
            }
        }
        return newString.toString();
    }

    /**
     * openUrl - launch a URL in browser
     *
     * @param url to apply
     */
    public static boolean openUrl(final String url) {
        // If Mac platform, try MRJ libraries
        if (AppSupport.isMacOs()) {
            // On macOS the MRJAdapter call is tried alone. If it throws IOException, the error is
            // shown and logged but the method still returns true, and BrowserLauncher is not
            // tried.
            try {
                MRJAdapter.openURL(url);
                return true;
            } catch (final IOException ioe) {
                ioe.printStackTrace();
                Messages.show(20, encodedStrings[86]);
                Messages.error(StringDecoder.translate(encodedStrings[86]) + encodedStrings[85] + ioe.getMessage());
                return true;
            }
        }

        // Launch using Browser Launcher lib
        try {
            // On other platforms BrowserLauncher opens the URL. The method returns false only when
            // this call throws IOException.
            BrowserLauncher.openURL(url);
            return true;
        } catch (final IOException io) {
            io.printStackTrace();
            Messages.show(20, encodedStrings[86]);
            Messages.error(StringDecoder.translate(encodedStrings[86]) + encodedStrings[85] + io.getMessage());
        }
        return false;
    }

    /**
     * checkLicense -  look for valid support file
     *
     * @param enableWarnings if user should be prompted
     * @return true if valid
     */
    static boolean checkLicense(boolean expired, final int freeDays, final boolean enableWarnings) {

        // Each check runs only while valid is still true, so the first failure fixes the reason
        // code. The codes are 4 for the expired argument, 1 for a missing data file, 2 for data
        // that fails isValid, 3 for over allotment and 7 for expiry recorded in the data. For
        // example, an existing file with valid data that is over allotment gives reason 3, and the
        // expiry check is skipped.
        int reason = 0;
        boolean valid = true;

        if (expired) {
            reason = 4;
            valid = false;
        }

        if (valid) {
            if (!LicenseCheck.exists(getDataFile())) {
                reason = 1;
                valid = false;
            }
        }

        if (valid) {
            String data = "";
            try {
                // A read failure is swallowed. The initial value of data is then passed to
                // isValid, which decides the outcome.
                data = LicenseCheck.read(getDataFile());
            } catch (final Exception ex) {
            }

            if (LicenseCheck.isValid(data, freeDays)) {
                valid = true;

                if (LicenseCheck.isOverAllotment(data)) {
                    valid = false;
                    reason = 3;
                }

                if (valid) {
                    if (LicenseCheck.isExpired(data)) {
                        valid = false;
                        reason = 7;
                    }
                }
            } else {
                valid = false;
                reason = 2;
            }
        }

        if (!valid && enableWarnings) {
            // When warnings are enabled, the prompt's answer replaces the result, so an invalid
            // license can still return true. With warnings off, the computed value is returned
            // unchanged.
            valid = TrialPrompt.show(reason);
        }

        return valid;
    }

    public static int getOsFlag() {
        // The flag is 0 when the system property equals the empty string and 1 otherwise. A
        // missing property makes equals throw NullPointerException. initLookAndFeel treats 0 and
        // non-zero as two separate setup paths.
        return System.getProperty(encodedStrings[30]).equals("") ? 0 : 1;
    }

    /**
     * isMacOs - does this application run on a Mac?
     */
    public static boolean isMacOs() {

        // The property value is lowercased before the prefix test, so the prefix in
        // encodedStrings[16] must be lowercase to match.
        final String operatingSystem = System.getProperty(encodedStrings[15]).toLowerCase();
        return operatingSystem.startsWith(encodedStrings[16]);
    }

    public static boolean isMacNativeLaf() {
        // True only on macOS when the installed look and feel has the same class name as the
        // system one.
        return isMacOs() && UIManager.getSystemLookAndFeelClassName().equals(
                UIManager.getLookAndFeel().getClass().getName());
    }

    /**
     * readLocaleFile - try reading the language override from its file
     */
    static String readLocaleFile() {

        // The file is read once into an 80-character buffer. Longer content is cut off, and a
        // short read returns only what arrived.
        int bytesRead = 0;
        final char buffer[] = new char[80];

        try {
            final FileReader fr = new FileReader(encodedStrings[28]);
            bytesRead = fr.read(buffer);
        } catch (final Exception ex) {
            // A missing or unreadable file gives an empty result, which matches none of the locale
            // names in initLookAndFeel.
            return "";
        }

        // return the text read, trimmed
        return new String(buffer, 0, bytesRead).trim();
    }

    /**
     * Setup L&F for display
     */
    static void initLookAndFeel() {
        // This system property is set first, on every platform, before any look and feel is
        // installed.
        System.setProperty(encodedStrings[5], encodedStrings[4]);

        if (AppSupport.getOsFlag() == 0) {

            try {
                // The look-and-feel name comes from MainWindow. If installing it throws, the
                // locale override below is skipped because both steps share one try block.
                UIManager.setLookAndFeel(MainWindow.getLookAndFeelName());

                // Apply any saved language override
                String localeName = readLocaleFile();
                // compareTo returning 0 means an exact, case-sensitive match. Any other text
                // leaves the default locale as it was, because the final branch sets it back to
                // itself.
                if (localeName.compareTo(encodedStrings[0]) == 0) {
                    Locale.setDefault(LocaleIds.FIRST_HELP_LOCALE);
                } else if (localeName.compareTo(encodedStrings[6]) == 0) {
                    Locale.setDefault(LocaleIds.SECOND_HELP_LOCALE);
                } else if (localeName.compareTo(encodedStrings[2]) == 0) {
                    Locale.setDefault(LocaleIds.THIRD_HELP_LOCALE);
                } else {
                    Locale.setDefault(Locale.getDefault());
                }

            } catch (final Exception e) {
                Messages.error(e.getMessage());
            }

        } else {
            // Enlarge widget scale
            setScale(1.2F);
        }

        // Languages that are supported
        supportedLocales.add(LocaleIds.FIRST_HELP_LOCALE_BASE);
        // The list is filled after the platform branch, so isSupportedLocale works on both paths.
        // It must be called after this method.
        supportedLocales.add(LocaleIds.FIRST_HELP_LOCALE);
        supportedLocales.add(LocaleIds.FIRST_HELP_LOCALE_VARIANT);
        supportedLocales.add(LocaleIds.SECOND_HELP_LOCALE);
        supportedLocales.add(LocaleIds.SECOND_HELP_LOCALE_VARIANT);
        supportedLocales.add(LocaleIds.THIRD_HELP_LOCALE);

        // Apply special setting if running Mac OS
        if (AppSupport.isMacOs()) {
            // This property is set only on macOS, after the look and feel and locales have been
            // handled.
            System.setProperty(encodedStrings[3], encodedStrings[1]);
        }
    }

    public static boolean isSupportedLocale() {
        // Locale.equals compares language, country and variant exactly, so a variant not added
        // above counts as unsupported.
        return supportedLocales.contains(Locale.getDefault());
    }

    /**
     * Apply font override if possible
     *
     * @param app
     */
    static void applyFonts(final MainWindow app) {
        // Find flag for language
        final Locale locale = Locale.getDefault();

        // The size of this existing UI default is reused for every font built below, so only the
        // family changes.
        final Font uiDefaultFont = (Font) UIManager.get(encodedStrings[43]);

        // Adjust selection for best default
        try {
            // This is the first choice, kept unless a family from the candidate list below is
            // found installed.
            AppSupport.defaultFont = new Font(encodedStrings[64], Font.PLAIN, uiDefaultFont.getSize());
        } catch (final Exception ex) {
            AppSupport.defaultFont = new Font(encodedStrings[39],
                    Font.PLAIN, uiDefaultFont.getSize());
        }

        String[] options;
        // Family names are requested in Locale.US, so candidates are matched by their English
        // names.
        final String envFontList[] = GraphicsEnvironment.getLocalGraphicsEnvironment()
                .getAvailableFontFamilyNames(Locale.US);

        final ArrayList possibles = new ArrayList();
        // The candidate lists are in order of preference. Each list starts with
        // encodedStrings[64], the same family tried first above, followed by families suited to
        // the locale group. Locales outside the four groups get two candidates.
        if (locale.equals(LocaleIds.FIRST_FONT_LOCALE) || locale.equals(LocaleIds.FIRST_FONT_LOCALE_VARIANT)) {
            possibles.add(encodedStrings[64]);
            possibles.add(encodedStrings[51]);
            possibles.add(encodedStrings[40]);
            possibles.add(encodedStrings[78]);
        } else if (locale.equals(LocaleIds.SECOND_FONT_LOCALE) || locale.equals(LocaleIds.SECOND_FONT_LOCALE_VARIANT) || locale.equals(LocaleIds.SECOND_FONT_LOCALE_EXTRA)) {
            possibles.add(encodedStrings[64]);
            possibles.add(encodedStrings[74]);
            possibles.add(encodedStrings[65]);
            possibles.add(encodedStrings[45]);
        } else if (locale.equals(LocaleIds.THIRD_FONT_LOCALE) || locale.equals(LocaleIds.THIRD_FONT_LOCALE_VARIANT)) {
            possibles.add(encodedStrings[64]);
            possibles.add(encodedStrings[72]);
            possibles.add(encodedStrings[52]);
            possibles.add(encodedStrings[63]);
        }  else if (locale.equals(LocaleIds.FOURTH_FONT_LOCALE) || locale.equals(LocaleIds.FOURTH_FONT_LOCALE_VARIANT)) {
            possibles.add(encodedStrings[64]);
            possibles.add(encodedStrings[73]);
            possibles.add(encodedStrings[44]);
            possibles.add(encodedStrings[35]);
        } else {
            possibles.add(encodedStrings[64]);
            possibles.add(encodedStrings[39]);
        }

        // Use the first of the options supported by the environment
        options = (String[]) possibles.toArray(new String[]{});

        // The first candidate found in the installed family list wins. If none is installed, the
        // font chosen above stays in place.
        for (int k = 0; k < options.length; k++) {
            if (StringDecoder.indexOf(envFontList, options[k]) > -1) {
                AppSupport.defaultFont = new Font(options[k], Font.PLAIN, uiDefaultFont.getSize());
                break;
            }
        }

        // Apply the font to the UI defaults
        UIManager.put(encodedStrings[79], AppSupport.defaultFont);
        UIManager.put(encodedStrings[41], AppSupport.defaultFont);
        UIManager.put(encodedStrings[54], AppSupport.defaultFont);

        UIManager.put(encodedStrings[43], AppSupport.defaultFont);
        UIManager.put(encodedStrings[50], AppSupport.defaultFont);
        UIManager.put(encodedStrings[66], AppSupport.defaultFont);
        UIManager.put(encodedStrings[62], AppSupport.defaultFont);
        UIManager.put(encodedStrings[67], AppSupport.defaultFont);
        UIManager.put(encodedStrings[56], AppSupport.defaultFont);
        UIManager.put(encodedStrings[32], AppSupport.defaultFont);
        UIManager.put(encodedStrings[59], AppSupport.defaultFont);
        UIManager.put(encodedStrings[47], AppSupport.defaultFont);
        UIManager.put(encodedStrings[42], AppSupport.defaultFont);
        UIManager.put(encodedStrings[33], AppSupport.defaultFont);
        UIManager.put(encodedStrings[83], AppSupport.defaultFont);
        UIManager.put(encodedStrings[49], AppSupport.defaultFont);
        UIManager.put(encodedStrings[46], AppSupport.defaultFont);
        UIManager.put(encodedStrings[81], AppSupport.defaultFont);
        UIManager.put(encodedStrings[34], AppSupport.defaultFont);
        UIManager.put(encodedStrings[58], AppSupport.defaultFont);
        UIManager.put(encodedStrings[76], AppSupport.defaultFont);
        UIManager.put(encodedStrings[57], AppSupport.defaultFont);
        UIManager.put(encodedStrings[70], AppSupport.defaultFont);
        UIManager.put(encodedStrings[82], AppSupport.defaultFont);
        UIManager.put(encodedStrings[69], AppSupport.defaultFont);
        UIManager.put(encodedStrings[68], AppSupport.defaultFont);
        UIManager.put(encodedStrings[75], AppSupport.defaultFont);
        UIManager.put(encodedStrings[61], AppSupport.defaultFont);
        UIManager.put(encodedStrings[48], AppSupport.defaultFont);
        UIManager.put(encodedStrings[38], AppSupport.defaultFont);
        UIManager.put(encodedStrings[31], AppSupport.defaultFont);
        UIManager.put(encodedStrings[55], AppSupport.defaultFont);
        UIManager.put(encodedStrings[80], AppSupport.defaultFont);
        UIManager.put(encodedStrings[36], AppSupport.defaultFont);
        UIManager.put(encodedStrings[71], AppSupport.defaultFont);
        UIManager.put(encodedStrings[77], AppSupport.defaultFont);
        UIManager.put(encodedStrings[37], AppSupport.defaultFont);
        UIManager.put(encodedStrings[60], AppSupport.defaultFont);
        UIManager.put(encodedStrings[53], AppSupport.defaultFont);
        app.setFont(AppSupport.defaultFont);
        AppSupport.defaultFont = AppSupport.defaultFont;

        // RowMatcher receives the name passed to the Font constructor, so it uses the same family
        // as the UI.
        RowMatcher.setFontName(AppSupport.defaultFont.getName());
    }

    /**
     * getFont - return the main font to use for display
     */
    public static Font getFont() {
        // This is null until applyFonts has run.
        return defaultFont;
    }

    public static boolean isVerbose() {
        return verbose;
    }

    public static void setVerbose(final boolean enabled) {
        verbose = enabled;
        // The change is always reported under code 10, with a different message for on and off.
        Messages.report(10, enabled ? encodedStrings[17] : encodedStrings[18]);
    }

    /**
     * Ask user to confirm an action
     *
     * @param question
     * @param title
     * @return true if ok
     */
    public static boolean confirmDialog(final String question,
                                        final String title) {
        // With YES_NO_OPTION, Yes returns 0, which equals OK_OPTION, so it gives true. No returns
        // 1 and closing the dialog returns -1, so both give false.
        final int confirm = JOptionPane.showOptionDialog(MainWindow.frame,
                question, title,
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null, null, null);
        return (confirm == JOptionPane.OK_OPTION);
    }

    // Single-character strings get their only character XORed with 0x2f
    private static char[] xorChars(final String strToo) {
        // Strings of two or more characters are returned as their raw characters, so only
        // decodeString transforms them.
        final char[] stringChars = strToo.toCharArray();
        if (stringChars.length < 2) {
            stringChars[0] ^= 0x2f;
        }
        return stringChars;
    }

    // XOR every character with a key that rotates over five values
    private static String decodeString(final char[] charsToo) {
        // The key depends on position: index 6 gives 6 % 5 = 1 and key 62, and index 4 falls
        // through to the default of 47. The array is changed in place, and intern() makes equal
        // decoded strings share one instance.
        for (int j = 0; j < charsToo.length; j++) {
            int xKey = 47;
            switch (j % 5) {
                case 0: xKey = 97; break;
                case 1: xKey = 62; break;
                case 2: xKey = 127; break;
                case 3: xKey = 95; break;
            }
            charsToo[j] = (char) (charsToo[j] ^ xKey);
        }
        return new String(charsToo).intern();
    }
}
