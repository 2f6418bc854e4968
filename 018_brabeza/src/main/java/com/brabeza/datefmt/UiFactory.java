/*
 * Supplies static helpers for the desktop UI: Swing buttons and spacers that follow a scale
 * factor, paths built from the base directory reported by SPVFrame, opening a browser, exporting
 * the open document through a save dialog, and license checks. Start-up code is expected to call
 * initLookAndFeel before applyFonts. The first picks a look and feel, a default locale and the
 * scale, and fills the supported-locale list; the second picks a font for that locale and installs
 * it in UIManager and on the frame. Static state such as scale, defaultFont, excludedIds and the
 * flags is shared by all callers, and loadFrom is the only instance method. Constant text is kept
 * as encoded literals and produced at each use by toCharArrayScrambled followed by
 * unscrambleChars.
 */
package com.brabeza.datefmt;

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

import com.brabeza.FilterProvider;
import com.brabeza.SaveException;
import com.brabeza.spv.ErrorReporter;
import com.brabeza.spv.ExportFilter;
import com.brabeza.spv.LocaleIds;
import com.brabeza.spv.SaveFilter;

/**
 * UI factory
 */
public class UiFactory implements Loadable {

    public static final Color lightGrayColor = Color.lightGray;
    public static final Color blueColor = Color.blue;
    /**
     * Stays null until applyFonts runs, so getFont returns null before then.
     */
    private static Font defaultFont = null;
    /**
     * Stays 1 unless initLookAndFeel takes the branch for a non-zero look mode, which sets 1.2.
     */
    private static float scale = 1;
    /**
     * Built once when the class loads; buildLaunchArgs inserts it between the base path and the
     * locale-specific file name.
     */
    private final static String fileBase = unscrambleChars(toCharArrayScrambled("")) + Translator.separator;

    /**
     * Filled by initLookAndFeel and read by isSupportedLocale through equals-based contains.
     */
    private static Vector<Locale> supportedLocales = new Vector<Locale>();
    /**
     * loadFrom replaces this with whatever list the filter provider returns, so isIdAllowed reads
     * the provider's list from then on.
     */
    private static ArrayList<Integer> excludedIds = new ArrayList<Integer>();
    private static boolean extraFlag = false;
    private static boolean debugMode = false;

    public static float getScale() {
        return scale;
    }

    protected static void setScale(float scale) {
        UiFactory.scale = scale;
    }

    /**
     * Apply scaling to the value
     * @param value unscaled value
     * @return scaled value
     */
    public static float applyScale(float value) {
        // With scale 1.2, applyScale(10) returns 12.0, which verticalSpacer truncates to a
        // 12-pixel strut.
        return value * scale;
    }

    /**
     * @param path path to a file
     * @param withSeparator true if add ending separator for non-empty result
     * @return path of the parent folder for the file, or an empty string on failure
     */
    public static String getParentPath(String path, boolean withSeparator) {
        // With no separator in the path, lastIndexOf gives -1 and substring(0, -1) throws, so the
        // catch returns ""; a null path ends the same way.
        try {
            int idx = path.lastIndexOf(Translator.separator);
            // For "a/b/c.txt" with separator "/", this gives "a/b", or "a/b/" when withSeparator
            // is true.
            return path.substring(0, idx) + (withSeparator ? Translator.separator : "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns the last element of a path with the trailing suffix stripped.
     * @param path path to a file
     * @return last path element, or an empty string if the path has no separator
     */
    public static String getBaseName(String path) {
        int idx = path.lastIndexOf(Translator.separator);
        if ( idx > -1 ) {
            // The element starts one past the last separator, so a path that ends with the
            // separator yields an empty element.
            String dbPath = path.substring(idx + 1, path.length());
            while (true) {
                if (dbPath.endsWith("")) {
                    dbPath = dbPath.substring(0, dbPath.length() - 1);
                } else {
                    return dbPath;
                }
            }
        } else
            return "";
    }
    
    public static JButton createButton(String txt, ActionListener handler)
    {
		JButton b = new JButton(txt);
		// The action command equals the label, so one shared handler can tell buttons apart with
		// getActionCommand.
		b.setActionCommand(txt);
		b.addActionListener(handler);
		
		return b;
	}

    public static Component horizontalSpacer() {
        // The width is a fixed 5 pixels and does not follow the scale, unlike verticalSpacer.
        return UiFactory.horizontalStrut(5);
    }

    public static Component horizontalStrut(int width) {
        return Box.createRigidArea(new Dimension(width, 0));
    }

    /**
     * Vertical spacer should depend on scale
     * @return spacer suitable for dialogs etc
     */
    public static Component verticalSpacer() {
        return UiFactory.verticalStrut((int)applyScale(10));
    }

    public static Component verticalStrut(int height) {
        return Box.createRigidArea(new Dimension(0, height));
    }

    public static String getDataDir() {
        // The data directory, like the install directory, is a suffix appended to SPVFrame's base
        // directory.
        return SPVFrame.getBaseDir() + unscrambleChars(toCharArrayScrambled(""));
    }

    public static String getConfigDir() {
        // The config directory is nested inside the data directory, so it moves if getDataDir
        // changes.
        return getDataDir() + unscrambleChars(toCharArrayScrambled(""));
    }

    public static String getInstallDir() {
        return SPVFrame.getBaseDir() + unscrambleChars(toCharArrayScrambled(""));
    }
	
	public static String buildLaunchArgs()
	{
        String result = "";
		// The property must be set, because endsWith is called on the result without a null check.
		String basePath = System.getProperty(unscrambleChars(toCharArrayScrambled("")));
		String fileName = unscrambleChars(toCharArrayScrambled(""));
		Locale locale = Locale.getDefault();
		// The file name has a general default and is replaced for the Chinese variants, the Korean
		// variants and English; any other default locale keeps the general name.
		if (locale.equals(LocaleIds.CHINESE_SIMPLIFIED) || locale.equals(LocaleIds.CHINESE) || locale.equals(LocaleIds.CHINESE_HONG_KONG))
            fileName = unscrambleChars(toCharArrayScrambled(""));
        else
        if (locale.equals(LocaleIds.KOREAN) || locale.equals(LocaleIds.KOREAN_KR))
            fileName = unscrambleChars(toCharArrayScrambled(""));
        else
        if (locale.equals(LocaleIds.ENGLISH))
            fileName = unscrambleChars(toCharArrayScrambled(""));

        // Adds a separator only when one is missing, so the base path never ends up with a doubled
        // separator.
        if ( !basePath.endsWith(Translator.separator) )
			basePath += Translator.separator;
		
		basePath += fileBase + fileName + Translator.separator + unscrambleChars(toCharArrayScrambled(""));
		
		// The result is a constant prefix, then the full path, then a trailing separator.
		result = unscrambleChars(toCharArrayScrambled("")) + basePath + Translator.separator;
		
		return result;
	}

    /**
     * Locate and return the license
     * @return path to license file
     */
    public static String getLicenseFile() {
        // A license copy in the user's data directory takes precedence over the one in the install
        // directory.
        File userLicense = new File(SettingsStore.getDataDirectory() + unscrambleChars(toCharArrayScrambled("")));
        if ( userLicense.exists() )
            return userLicense.getPath();
        else {
            String defaultFile = getInstallDir() + unscrambleChars(toCharArrayScrambled(""));
            File df = new File(defaultFile);
            // The default path is returned even when the file is missing, after a message naming
            // it, so callers must check that it exists.
            if ( !df.exists() ) {
                Dialogs.showMessage(unscrambleChars(toCharArrayScrambled("")) + defaultFile);
                return defaultFile;
            }
            Dialogs.showInfo(unscrambleChars(toCharArrayScrambled("")));
            return defaultFile;
        }
    }

    public static String getSettingsFile() {
        return getInstallDir() + unscrambleChars(toCharArrayScrambled(""));
    }

    public static boolean canReadSettings() {
        try {
            // Opens and closes a reader only to test access; any exception, including a missing
            // file, makes the result false.
            new FileReader(UiFactory.getSettingsFile()).close();
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    public static boolean isIdAllowed(int id) {
        // The int is boxed, so contains matches by Integer.equals on the value.
        return !excludedIds.contains(id);
    }

    public static boolean isFlagSet() {
        return extraFlag;
    }

    public void loadFrom(FilterProvider provider) {
        // Resets to an empty list and false first, so a null provider leaves no ids excluded and
        // the flag off.
        excludedIds.clear();
        extraFlag = false;

        if (provider != null) {
            excludedIds = provider.getExcludedIds();
            extraFlag = provider.getExtraFlag();
        }
    }

    public static void exportFile() {
        JFileChooser chooser = new JFileChooser();
        ExportFilter xf = new SaveFilter();
        String baseDir = SettingsStore.getSetting(unscrambleChars(toCharArrayScrambled("")));
        // The dialog opens in the directory kept in settings only when that setting is non-empty;
        // otherwise JFileChooser uses its own default.
        if ( baseDir != null && baseDir.length() > 0 )
            chooser.setCurrentDirectory(new File(baseDir));
        chooser.setFileFilter(xf);
        int retVal = chooser.showSaveDialog(null);
        if( retVal == JFileChooser.APPROVE_OPTION) {
            String fileName= chooser.getSelectedFile().getAbsolutePath();

            SettingsStore.setSetting(unscrambleChars(toCharArrayScrambled("")), chooser.getSelectedFile().getPath());

            // A name the filter does not accept gets the filter's extension appended, so "report"
            // becomes "report" plus that extension.
            if ( !xf.accepts(fileName) )
                fileName += xf.getExtension();
            // Saving happens only when a document is open; with none, the path is still recorded
            // in settings.
            if ( SPVFrame.getDocument() != null ) {
                SPVFrame.beforeSave();
                try {
                    SPVFrame.beforeSave();
                    SPVFrame.getDocument().save(fileName);
                    Dialogs.showStatus(Translator.translate(unscrambleChars(toCharArrayScrambled(""))) + fileName);
                } catch( SaveException e ) {
                    // A SaveException is reported with coded message 30 instead of the success
                    // status.
                    Dialogs.showCodedMessage(30, Translator.translate(unscrambleChars(toCharArrayScrambled(""))));
                }
                // Runs after either outcome of the save.
                SPVFrame.updateState(true);
            }
        }
    }

    /**
     * Replaces every space in the text with a replacement sequence
     * @param text text to encode
     * @return text with spaces replaced
     */
    public static String encodeSpaces(String text) {
        // Copies each character in turn and replaces every space with the constant sequence; empty
        // text gives an empty string.
        StringBuffer result = new StringBuffer();
        int len = text.length();
        for (int i = 0; i < len; i++) {
            char ch = text.charAt(i);
            if (ch == ' ') {
                result.append(unscrambleChars(toCharArrayScrambled("")));
            } else {
                result.append(ch);
            }
        }
        return result.toString();
    }

    public static boolean openInBrowser(String url) {
        // The value of a system property chooses one of three launch strategies by its prefix.
        String os = System.getProperty(unscrambleChars(toCharArrayScrambled("")));
        try {
            if (os.startsWith(unscrambleChars(toCharArrayScrambled("")))) {
                // This branch loads a class by name and reflectively invokes a static method that
                // takes one String, passing the URL.
                Class.forName(unscrambleChars(toCharArrayScrambled(""))).getDeclaredMethod(unscrambleChars(toCharArrayScrambled("")), new Class[]{String.class}).invoke(null, new String[]{url});
            } else if (os.startsWith(unscrambleChars(toCharArrayScrambled("")))) {
                // This branch runs a single command string with the URL appended directly.
                Runtime.getRuntime().exec(unscrambleChars(toCharArrayScrambled("")) + url);
            } else {
                String[] browsers = {unscrambleChars(toCharArrayScrambled("")), unscrambleChars(toCharArrayScrambled("")), unscrambleChars(toCharArrayScrambled("")), unscrambleChars(toCharArrayScrambled("")), unscrambleChars(toCharArrayScrambled("")), unscrambleChars(toCharArrayScrambled(""))};
                String browser = null;
                // Probes each candidate with a command and stops at the first whose exit code is
                // 0; waitFor blocks until each probe ends.
                for (int count = 0; count < browsers.length && browser == null; count++) {
                    if (Runtime.getRuntime().exec(new String[]{unscrambleChars(toCharArrayScrambled("")), browsers[count]}).waitFor() == 0) {
                        browser = browsers[count];
                    }
                }
                if (browser == null) {
                    // The thrown message reaches the user through the catch below.
                    throw new Exception(unscrambleChars(toCharArrayScrambled("")));
                } else {
                    // The URL goes as a separate argument, so spaces in it stay inside one
                    // argument.
                    Runtime.getRuntime().exec(new String[]{browser, url});
                }
            }
            return true;
        } catch (Exception e) {
            // Any failure, including one thrown by reflection or exec, shows coded notice 20 and
            // then a message with the exception text, and returns false.
            Dialogs.showCodedNotice(20, unscrambleChars(toCharArrayScrambled("")));
            Dialogs.showMessage(Translator.translate(unscrambleChars(toCharArrayScrambled(""))) + unscrambleChars(toCharArrayScrambled("")) + e.getMessage());
            return false;
        }
    }

    /**
     * The checks run in a fixed order, and each failure has its own code: trialAllowed gives 4, a
     * missing file 1, an invalid license 2, a trial license 3 and an expired license 7. Only a
     * valid, non-trial, unexpired license returns true. With showError false every failure returns
     * false; otherwise the result comes from ErrorReporter.report.
     */
    static boolean checkLicense(boolean trialAllowed, int productId, boolean showError) {
        int errCode = 0;
        if (trialAllowed) {
            errCode = 4;
            if (showError)
                return ErrorReporter.report(errCode);
            else
                return false;
        }
        // getLicenseFile is called here and again below, and each call can show its own dialog.
        if (!LicenseFile.exists(getLicenseFile())) {
            errCode = 1;
            if (showError)
                return ErrorReporter.report(errCode);
            else
                return false;
        }
        String licenseContent = "";
        try {
            // A read failure leaves the content empty, and that empty content is then passed to
            // isValid.
            licenseContent = LicenseFile.read(getLicenseFile());
        } catch (Exception e) {
        }

        if (LicenseFile.isValid(licenseContent, productId)) {
            if (LicenseFile.isTrial(licenseContent)) {
                errCode = 3;
                if (showError)
                    return ErrorReporter.report(errCode);
                else
                    return false;
            } else {
                if (LicenseFile.isExpired(licenseContent)) {
                    errCode = 7;
                } else
                    return true;
            }
        } else
            errCode = 2;

        if (showError)
            return ErrorReporter.report(errCode);
        else
            return false;
    }

    public static int getLookMode() {
        // Look mode is 0 when the property value is empty and 1 otherwise; the property must be
        // set, or equals throws.
        String value = System.getProperty(unscrambleChars(toCharArrayScrambled("")));
        if ( value.equals("") )
            return 0;
        else
            return 1;
    }

    public static boolean isNativePlatform() {
        // The property value is lower-cased before the prefix test, so the match ignores case.
        return System.getProperty(unscrambleChars(toCharArrayScrambled(""))).toLowerCase().startsWith(unscrambleChars(toCharArrayScrambled("")));
    }

    public static boolean isSystemLookAndFeel() {
        // True only on the native platform when the installed look and feel is the one UIManager
        // reports as the system look and feel.
        return isNativePlatform() && UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName());
    }

    static String readLocaleFile() {
        int rc;
        // Only one read call is made, so at most the first 80 characters of the file are used.
        char[] buffer = new char[80];

        try {
            FileReader reader = new FileReader(unscrambleChars(toCharArrayScrambled("")));
            try {
                rc = reader.read(buffer);
            } finally {
                // Closing in finally releases the file even when read throws.
                reader.close();
            }
        } catch (Exception e) {
            return "";
        }
        // A read that reports end of stream returns "" instead of building a string from a
        // negative length.
        if (rc < 0)
            return "";

        return new String(buffer, 0, rc).trim();
    }

    static void initLookAndFeel() {
        // This property is set before any look and feel is chosen.
        System.setProperty(unscrambleChars(toCharArrayScrambled("")), unscrambleChars(toCharArrayScrambled("")));
        if (UiFactory.getLookMode() == 0) {
            try {
                // In mode 0 the look and feel comes from SPVFrame, and the locale file then picks
                // the default locale; content that matches none of the three leaves the default
                // unchanged.
                UIManager.setLookAndFeel(SPVFrame.getLookAndFeel());
                String locale = readLocaleFile();
                if ( locale.compareTo(unscrambleChars(toCharArrayScrambled(""))) == 0 )
                    Locale.setDefault(LocaleIds.CHINESE_SIMPLIFIED);
                else
                if ( locale.compareTo(unscrambleChars(toCharArrayScrambled("")) ) == 0 )
                    Locale.setDefault(LocaleIds.KOREAN);
                else
                if ( locale.compareTo(unscrambleChars(toCharArrayScrambled("")) ) == 0 )
                    Locale.setDefault(LocaleIds.ENGLISH);
                else
                    Locale.setDefault(Locale.getDefault());
            } catch (Exception e) {
                // Any failure while setting the look and feel or the locale only shows the
                // exception message; start-up carries on.
                Dialogs.showMessage(e.getMessage());
            }
        } else {
            // Mode 1 keeps the current look and feel and only enlarges the scale, which
            // verticalSpacer and applyScale callers then use.
            UiFactory.setScale(1.2f);
        }

        // Registered on every call, whichever look mode ran.
        supportedLocales.add(LocaleIds.CHINESE);
        supportedLocales.add(LocaleIds.CHINESE_SIMPLIFIED);
        supportedLocales.add(LocaleIds.CHINESE_HONG_KONG);
        supportedLocales.add(LocaleIds.KOREAN);
        supportedLocales.add(LocaleIds.KOREAN_KR);
        supportedLocales.add(LocaleIds.ENGLISH);

        if ( isNativePlatform() ) {
            System.setProperty(unscrambleChars(toCharArrayScrambled("")), unscrambleChars(toCharArrayScrambled("")));
        }
    }

    public static boolean isSupportedLocale() {
        return supportedLocales.contains(Locale.getDefault());
    }

    /**
     * Define and set default fonts
     */
    static void applyFonts(SPVFrame frame) {
        Locale firstLocale = Locale.getDefault();
        // The base size for every font below comes from this UIManager entry.
        Font generalFont = (Font)UIManager.get(unscrambleChars(toCharArrayScrambled("")));
        try {
            defaultFont = new Font(unscrambleChars(toCharArrayScrambled("")), Font.PLAIN, generalFont.getSize());
        } catch (Exception e) {
            // Used when building the preferred font throws; it becomes the font kept if no
            // candidate below is installed.
            defaultFont = new Font(unscrambleChars(toCharArrayScrambled("")), Font.PLAIN, generalFont.getSize());
        }

        GraphicsEnvironment ge =
                GraphicsEnvironment.getLocalGraphicsEnvironment();
        // Family names are requested in US form so they can be compared with the fixed candidate
        // names whatever the current locale is.
        String[] fontFamilies = ge.getAvailableFontFamilyNames(Locale.US);

        String[] lsFonts;
        // French, German, Spanish and Italian locales, with their regional variants, each get four
        // candidates; every other locale gets two.
        if (
                firstLocale.equals(LocaleIds.FRENCH) ||
                        firstLocale.equals(LocaleIds.FRENCH_CA)
                ) {
            lsFonts = new String[]{unscrambleChars(toCharArrayScrambled("")), unscrambleChars(toCharArrayScrambled("")), unscrambleChars(toCharArrayScrambled("")), unscrambleChars(toCharArrayScrambled(""))};
        } else if (
                firstLocale.equals(LocaleIds.GERMAN) ||
                        firstLocale.equals(LocaleIds.GERMAN_AT) ||
                        firstLocale.equals(LocaleIds.GERMAN_CH)
                ) {
            lsFonts = new String[]{unscrambleChars(toCharArrayScrambled("")), unscrambleChars(toCharArrayScrambled("")), unscrambleChars(toCharArrayScrambled("")), unscrambleChars(toCharArrayScrambled(""))};
        } else if (
                firstLocale.equals(LocaleIds.SPANISH) ||
                        firstLocale.equals(LocaleIds.SPANISH_MX)
                ) {
            lsFonts = new String[]{unscrambleChars(toCharArrayScrambled("")), unscrambleChars(toCharArrayScrambled("")), unscrambleChars(toCharArrayScrambled("")), unscrambleChars(toCharArrayScrambled(""))};
        } else if (
                firstLocale.equals(LocaleIds.ITALIAN) ||
                        firstLocale.equals(LocaleIds.ITALIAN_CH)
                ) {
            lsFonts = new String[]{unscrambleChars(toCharArrayScrambled("")), unscrambleChars(toCharArrayScrambled("")), unscrambleChars(toCharArrayScrambled("")), unscrambleChars(toCharArrayScrambled(""))};
        } else {
            lsFonts = new String[]{unscrambleChars(toCharArrayScrambled("")), unscrambleChars(toCharArrayScrambled(""))};
        }

        // the first installed font from the list wins
        for (String fontName : lsFonts) {
            if (Translator.indexOf(fontFamilies, fontName) > -1) {
                defaultFont = new Font(fontName, Font.PLAIN, generalFont.getSize());
                break;
            }
        }

        // The same font is put under each listed UIManager key; components created after these
        // puts use it.
        UIManager.put(unscrambleChars(toCharArrayScrambled("")), defaultFont);
        UIManager.put(unscrambleChars(toCharArrayScrambled("")), defaultFont);
        UIManager.put(unscrambleChars(toCharArrayScrambled("")), defaultFont);
        UIManager.put(unscrambleChars(toCharArrayScrambled("")), defaultFont);
        UIManager.put(unscrambleChars(toCharArrayScrambled("")), defaultFont);
        UIManager.put(unscrambleChars(toCharArrayScrambled("")), defaultFont);
        UIManager.put(unscrambleChars(toCharArrayScrambled("")), defaultFont);

        UIManager.put(unscrambleChars(toCharArrayScrambled("")), defaultFont);
        UIManager.put(unscrambleChars(toCharArrayScrambled("")), defaultFont);
        UIManager.put(unscrambleChars(toCharArrayScrambled("")), defaultFont);
        UIManager.put(unscrambleChars(toCharArrayScrambled("")), defaultFont);
        UIManager.put(unscrambleChars(toCharArrayScrambled("")), defaultFont);
        UIManager.put(unscrambleChars(toCharArrayScrambled("")), defaultFont);
        UIManager.put(unscrambleChars(toCharArrayScrambled("")), defaultFont);
        UIManager.put(unscrambleChars(toCharArrayScrambled("")), defaultFont);
        UIManager.put(unscrambleChars(toCharArrayScrambled("")), defaultFont);
        UIManager.put(unscrambleChars(toCharArrayScrambled("")), defaultFont);
        UIManager.put(unscrambleChars(toCharArrayScrambled("")), defaultFont);
        UIManager.put(unscrambleChars(toCharArrayScrambled("")), defaultFont);
        UIManager.put(unscrambleChars(toCharArrayScrambled("")), defaultFont);
        UIManager.put(unscrambleChars(toCharArrayScrambled("")), defaultFont);
        UIManager.put(unscrambleChars(toCharArrayScrambled("")), defaultFont);
        UIManager.put(unscrambleChars(toCharArrayScrambled("")), defaultFont);
        UIManager.put(unscrambleChars(toCharArrayScrambled("")), defaultFont);
        UIManager.put(unscrambleChars(toCharArrayScrambled("")), defaultFont);
        UIManager.put(unscrambleChars(toCharArrayScrambled("")), defaultFont);
        UIManager.put(unscrambleChars(toCharArrayScrambled("")), defaultFont);
        UIManager.put(unscrambleChars(toCharArrayScrambled("")), defaultFont);
        UIManager.put(unscrambleChars(toCharArrayScrambled("")), defaultFont);
        UIManager.put(unscrambleChars(toCharArrayScrambled("")), defaultFont);
        UIManager.put(unscrambleChars(toCharArrayScrambled("")), defaultFont);
        UIManager.put(unscrambleChars(toCharArrayScrambled("")), defaultFont);
        UIManager.put(unscrambleChars(toCharArrayScrambled("")), defaultFont);
        UIManager.put(unscrambleChars(toCharArrayScrambled("")), defaultFont);
        UIManager.put(unscrambleChars(toCharArrayScrambled("")), defaultFont);
        UIManager.put(unscrambleChars(toCharArrayScrambled("")), defaultFont);
        UIManager.put(unscrambleChars(toCharArrayScrambled("")), defaultFont);
        UIManager.put(unscrambleChars(toCharArrayScrambled("")), defaultFont);
        UIManager.put(unscrambleChars(toCharArrayScrambled("")), defaultFont);

        // The frame also receives the font directly.
        frame.setFont(defaultFont);

        defaultFont = defaultFont;

        // Set current font for name filter
        FilterProvider.setFontName(defaultFont.getName());
    }

    public static Font getFont() {
        return defaultFont;
    }

    public static boolean isDebug() {
        return debugMode;
    }

    public static void setDebug(boolean debug) {
        debugMode = debug;
        // Shows coded message 10 with one of two texts, depending on the new state.
        Dialogs.showCodedMessage(10, debug ? unscrambleChars(toCharArrayScrambled("")) : unscrambleChars(toCharArrayScrambled("")));
    }

    public static boolean confirm(String message, String title) {
        // YES_NO_OPTION with null options shows the standard buttons, parented to
        // SPVFrame.parentWindow.
        int result = JOptionPane.showOptionDialog(SPVFrame.parentWindow,
                message, title,
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE,
                null,
                null, null);
        // A "No" answer or closing the dialog both give false.
        return (result == JOptionPane.YES_OPTION);
    }

    public static Image getAppIcon() {
        return new ImageIcon(getDataDir() + unscrambleChars(toCharArrayScrambled(""))).getImage();
    }

    /**
     * First stage of decoding a string constant
     */
    private static char[] toCharArrayScrambled(String source) {
        // Only a one-character array has its character XOR-ed with 0x51; empty and longer arrays
        // are returned unchanged. The array comes from toCharArray, so the source literal itself
        // is untouched.
        char[] charBuf;
        charBuf = source.toCharArray();
        if (charBuf.length < 2) {
            if (charBuf.length > 0) {
                charBuf[0] ^= 0x51;
            }
        }
        return charBuf;
    }

    /**
     * Second stage of decoding a string constant
     */
    private static String unscrambleChars(char[] charBuf) {
        // XOR-s each character in place with a key chosen by its position modulo 5, so index 7
        // uses 7 % 5 = 2, the key 0x70. The passed array is changed, and the string has the same
        // length as the array.
        int len = charBuf.length;
        int i;
        for (i = 0; i < len; i++) {
            int cc;
            switch (i % 5) {
                case 0:
                    cc = 0x6d;
                    break;
                case 1:
                    cc = 0x6a;
                    break;
                case 2:
                    cc = 0x70;
                    break;
                case 3:
                    cc = 0x46;
                    break;
                default:
                    cc = 0x51;
                    break;
            }
            charBuf[i] ^= cc;
        }
        String result = new String(charBuf);

        // Interning makes equal decoded texts share one String instance.
        result = result.intern();
        return result;
    }

}
