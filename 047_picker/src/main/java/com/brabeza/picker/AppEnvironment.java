/*
 * Static helpers for the picker application's runtime environment: building data, settings,
 * install and locale paths, making Swing buttons and gaps, setting up fonts and look and feel,
 * checking the license, filtering ids from profile settings, exporting a file and opening URLs.
 * Property keys, file names and command names come from the private strings table, which is built
 * at class load by passing each entry through decodeChars and then decodeString. Shared state
 * lives in static fields: initLookAndFeelAndLocale sets fontScale and supportedLocales, applyFonts
 * sets defaultFont, and applySettings sets disabledIds and optionFlag, so readers of these fields
 * see their initial values until the matching setup method has run.
 */
package com.brabeza.picker;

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

import com.brabeza.ExportException;
import com.brabeza.ProfileSettings;
import com.brabeza.spv.LocaleManager;

public class AppEnvironment implements Configurable{

    /**
     * Text values looked up by position throughout the class, each built once at class load by
     * decodeChars followed by decodeString; the index is the only link between a use site and its
     * text, so inserting or reordering entries shifts what every caller reads.
     */
    private static final String[] strings = {decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars(""))};

    public final static Color backgroundColor = Color.lightGray;
    public final static Color linkColor = Color.blue;

    /**
     * Stays null until applyFonts runs, so getDefaultFont returns null before font setup.
     */
    private static Font defaultFont = null;
    /**
     * Multiplier used by scaleByFontScale; initLookAndFeelAndLocale raises it to 1.2 when
     * getLookAndFeelIndex is not 0, otherwise it stays 1.0.
     */
    private static float fontScale = (float)1.0;

    /**
     * Joined after the user home in getLocaleStorePath; it already ends with Messages.sysProp, so
     * the locale subdirectory is appended straight after it.
     */
    private static final String settingsDirName = decodeString(decodeChars("")) + Messages.sysProp;
    /**
     * Only initLookAndFeelAndLocale fills this, appending six locales on each call, so
     * isSupportedLocale is false for every locale until that method has run.
     */
    private static Vector<Locale> supportedLocales = new Vector<Locale>();

    /**
     * Ids that isIdAllowed rejects; applySettings replaces this list with the one the profile
     * returns.
     */
    private static ArrayList<Integer> disabledIds = new ArrayList<Integer>();

    private static boolean optionFlag = false;

    private static boolean debugMode = false;

    public static float getFontScale() {
		return fontScale;
	}

	protected static void setFontScale(float fontScale) {
		AppEnvironment.fontScale = fontScale;
	}

	/**
	 * For example, with the 1.2 scale a value of 10 becomes 12, and with the default scale values
	 * pass through unchanged.
	 */
	public static float scaleByFontScale(float value) {
		return value * fontScale;
	}

    /**
     * For a path X + Messages.sysProp + Y this returns X, or X + Messages.sysProp when slash is
     * true; a path without Messages.sysProp gives substring(0, -1), which throws and is caught, so
     * the result is the empty string, as it is for a null path.
     */
    public static String parentDir( String path, boolean slash ){
        try{
            int i = path.lastIndexOf(Messages.sysProp);
            return path.substring(0,i) + (slash?Messages.sysProp:"");
        }catch( Exception e ) {
            return "";
        }        
    }
    
    /**
     * Takes the text after the last Messages.sysProp; a path that contains none yields the empty
     * string rather than the whole path.
     */
    public static String baseName( String path ){
    	int i = path.lastIndexOf(Messages.sysProp);
    	if( i > -1 ) {
    		String name = path.substring(i + 1, path.length());
    		// strip trailing characters matching the suffix
    		while( name.endsWith("") )
    			name = name.substring(0, name.length() - 1);
    		return name;
    	}
    		else
    			return "";    	
    }    

    /**
     * The action command is set to the label, so a shared listener can tell buttons apart through
     * getActionCommand.
     */
    public static JButton createButton(String name, ActionListener actionListener) {
        JButton button = new JButton(name);
        button.setActionCommand(name);
        button.addActionListener(actionListener);
        return button;
    }

    /**
     * A fixed 5-pixel horizontal spacer built from createHGap.
     */
    public static Component defaultHGap() {
        return createHGap(5);
    }

    public static Component createHGap(int width) {
        return Box.createRigidArea(new Dimension(width, 0));
    }

    /**
     * A fixed 10-pixel vertical spacer built from createVGap.
     */
    public static Component defaultVGap() {
        return createVGap(10);
    }

    public static Component createVGap(int height) {
        return Box.createRigidArea(new Dimension(0, height));
    }
    
    /**
     * The settings file and the application icon are both located under this path, so the base
     * directory from AppContext decides where they are read.
     */
    public static String getAppDataDir() {
    	return AppContext.getBaseDir() + strings[77];    	
    }

    public static String getSettingsFile()
    {
        return getAppDataDir() + strings[95];
    }
    
    public static String getInstallDir() {
    	return AppContext.getBaseDir() + strings[99];
    }

    /**
     * Builds a path under the user home whose subdirectory is chosen by the default locale:
     * French, German and Spanish locales each get their own table entry, and every other locale
     * keeps the default.
     */
    public static String getLocaleStorePath() {
        String userHome = System.getProperty(strings[23]);
        String localeDir = strings[19]; // default
        Locale defaultLocale = Locale.getDefault();

        // Matching uses Locale.equals, so any locale not equal to one of the listed constants,
        // such as another region of the same language, falls back to the default directory.
        if(defaultLocale.equals(LocaleManager.FRENCH) || defaultLocale.equals(LocaleManager.FRANCE) || defaultLocale.equals(LocaleManager.CANADA_FRENCH)) {
            localeDir = strings[21];
        } else if(defaultLocale.equals(LocaleManager.GERMAN) || defaultLocale.equals(LocaleManager.GERMANY)) {
            localeDir = strings[22];
        } else if(defaultLocale.equals(LocaleManager.SPANISH)) {
            localeDir = strings[18];
        }

        String settingsDir;
        // Adds Messages.sysProp only when the home path lacks it: a home H becomes H +
        // Messages.sysProp + settingsDirName, while H + Messages.sysProp is used as it is, so the
        // separator is never doubled.
        if( !userHome.endsWith(Messages.sysProp))
            settingsDir = userHome + Messages.sysProp + settingsDirName;
        else
            settingsDir = userHome + settingsDirName;

        // The result is a prefix entry, the settings directory, the locale subdirectory, a fixed
        // entry, with Messages.sysProp after each of the last two, so the path ends in
        // Messages.sysProp.
        return strings[17] + settingsDir + localeDir + Messages.sysProp + strings[20] + Messages.sysProp;
    }

    /**
     * Prefers the copy of the data file in the PropertyStore directory and otherwise falls back to
     * the install directory; each branch logs which copy was picked.
     */
    public static String resolveDataFile() {
        File file = new File(PropertyStore.ensureDirectory() + strings[5]);
        if(file.exists()) {
            ErrorLog.info(strings[3]);
            return file.getPath();
        }

        String path = getInstallDir() + strings[5];

        File dataFile = new File(path);
        // The install path is returned even when the file is missing, with only a warning logged,
        // so callers must check existence themselves, as validateLicense does through
        // Flags.exists.
        if(!dataFile.exists()) {
            ErrorLog.warn(strings[6] + path);
        } else {
            ErrorLog.info(strings[4]);
        }

        return path;
    }

    public static String getStatusFilePath() {
        return getInstallDir() + strings[16];
    }

    /**
     * Opening and closing a reader tests that the file exists and can be read; any exception, not
     * only a missing file, gives false.
     */
    public static boolean isStatusFileReadable() {
        try {
            FileReader reader = new FileReader(getStatusFilePath());
            reader.close();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Every id is allowed unless it appears in disabledIds; an empty list allows all ids.
     */
    public static boolean isIdAllowed(int id) {
        return disabledIds.contains(id) ? false : true;
    }
    
    public static boolean getOptionFlag() {
    	return optionFlag;
    }

    /**
     * Both values are reset before the profile is read, so a null profile leaves no ids disabled
     * and the flag off instead of keeping values from an earlier profile.
     */
    public void applySettings(ProfileSettings profile) {
        disabledIds.clear();
        optionFlag = false;
        if( profile != null )
        {
            disabledIds = profile.getDisabledIds();
            optionFlag = profile.isOptionFlag();
        }
    }

    public static void saveFileAs()
    {
        JFileChooser fileChooser = new JFileChooser();
        FileFilterBase exportFileFilter = new ExtensionFileFilter();

        // The stored value is the path of the last selected file, not its folder; JFileChooser
        // uses the parent when the given file is not a directory, so the dialog reopens beside the
        // previous export.
        String lastLocation = PropertyStore.getValue( strings[1] );
        if( lastLocation != null && lastLocation.length() > 0 ) {           
            fileChooser.setCurrentDirectory(new File(lastLocation));                
        }
        fileChooser.setFileFilter(exportFileFilter);

        int returnVal = fileChooser.showSaveDialog(null);
        if(returnVal == JFileChooser.APPROVE_OPTION) {
            String fileName = fileChooser.getSelectedFile().getAbsolutePath();

            // The location is remembered as soon as the user approves, before the save is
            // attempted, so it is kept even if the export later fails.
            PropertyStore.setValue( strings[1], fileChooser.getSelectedFile().getPath());            

            // The extension is added only when the name lacks it, so an entered name report
            // becomes report plus the filter's extension, while a name that already ends with it
            // is left alone.
            if(!exportFileFilter.hasExtension(fileName))
                fileName = fileName + exportFileFilter.getExtension();

            // Without a save target nothing is written and the dirty flag is left untouched.
            if(AppContext.getSaveTarget() != null) {
                AppContext.prepare();
                try {
                    AppContext.prepare();
                    AppContext.getSaveTarget().save(fileName);
                    ErrorLog.notify(Messages.getText(strings[2]) + fileName);
                } catch (ExportException e1) {
                    // An export failure is shown through ErrorLog with the localized message; the
                    // selected file name is not part of it.
                    ErrorLog.showAt(30, Messages.getText(strings[0]));
                }
                // Runs after both a successful and a failed save.
                AppContext.setDirty(true);
            }
        }
    }

    /**
     * Copies the text character by character, replacing each space with the table's replacement
     * text, so "a b" becomes "a", the replacement, then "b"; other characters are kept as they
     * are.
     */
    public static String encodeSpaces(String text) {
        StringBuffer replacement = new StringBuffer();
        for(int i = 0, iLen = text.length(); i < iLen; i++) {
            char aChar = text.charAt(i);
            if(aChar == ' ') {
                replacement.append(strings[97]);
            } else {
                replacement.append(aChar);
            }
        }
        return replacement.toString();
    }

    /**
     * Chooses a launch method from the prefix of the OS name property: a static method called by
     * reflection, a single command string, or the first command from a list of candidates that
     * responds; it returns false instead of throwing when any step fails.
     */
    public static boolean openInExternalBrowser(String urlString) {
        boolean success = true;
        String osName = System.getProperty(strings[15]);
        try {
            if (osName.startsWith(strings[85])) {
                // The class and method names come from the table, so a missing class or method
                // surfaces as a reflection exception and ends up in the catch below.
                Class fileManager = Class.forName(strings[86]);
                java.lang.reflect.Method openURL = fileManager.getDeclaredMethod(strings[92],
                        new Class[] {String.class});
                openURL.invoke(null, new Object[] {urlString});

            } else if (osName.startsWith(strings[83])) {
                // Runtime.exec with one string splits it on whitespace, so the URL is passed as
                // one or more extra arguments after the command.
                Runtime.getRuntime().exec(strings[91] + urlString);
            } else {
                String[] browsers = { strings[89], strings[78], strings[90], strings[88], strings[87], strings[81] };
                String browser = null;
                // Tries each candidate in order through a probe command and stops at the first one
                // whose exit code is 0; waitFor blocks until each probe finishes.
                for (int count = 0; count < browsers.length && browser == null; count++) {
                    if (Runtime.getRuntime().exec(
                            new String[] { strings[80], browsers[count] }).waitFor() == 0) {
                        browser = browsers[count];
                    }
                }
                if (browser == null) {
                    throw new Exception(strings[84]);
                }                
                Runtime.getRuntime().exec(new String[] { browser, urlString });
            }
        } catch (Exception e) {
            ErrorLog.logAt(20, strings[79]);
            ErrorLog.warn(Messages.getText(strings[79]) + strings[82] + e.getMessage());
            success = false;
        }
        return success;
    }

    /**
     * Checks run in a fixed order and the first failure decides the state: target platform 4,
     * missing data file 1, code not matching programId 2, expired 3, trial 7. On failure it
     * returns reportReason's result when showInfo is true and false otherwise; true comes only
     * when every check passes.
     */
    static boolean validateLicense(boolean isTargetPlatform, int programId, boolean showInfo) {

        int licenseState = 0;

        if( isTargetPlatform ) {
            licenseState = 4;
            // On the target platform the method stops here, without touching the data file.
            return showInfo ? LicenseReasons.reportReason(licenseState) : false;
        }

        if(!Flags.exists(resolveDataFile())) {
            licenseState = 1;
            return showInfo ? LicenseReasons.reportReason(licenseState) : false;
        }

        String licenseCode = "";
        try {
            // A read failure is swallowed and leaves the empty code, which then goes to
            // Flags.matches like any other code; resolveDataFile runs again here and logs a second
            // time.
            licenseCode = Flags.readLicense(AppEnvironment.resolveDataFile());
        } catch (Exception e) {}

        if(!Flags.matches(licenseCode, programId)) {
            licenseState = 2;
            return showInfo ? LicenseReasons.reportReason(licenseState) : false;
        }

        if(Flags.isExpired(licenseCode)) {
            licenseState  = 3;
            return showInfo ? LicenseReasons.reportReason(licenseState) : false;
        }

        if(Flags.isTrial(licenseCode)) {
            licenseState = 7;
            return showInfo ? LicenseReasons.reportReason(licenseState) : false;
        }

        return true;
    }

    /**
     * Returns 0 only when the table's system property equals the empty string, and 1 for any other
     * value; initLookAndFeelAndLocale uses this to choose between look-and-feel setup and font
     * scaling.
     */
    public static int getLookAndFeelIndex() {
        if(System.getProperty(strings[98]).equals("")) {
            return 0;
        }
        return 1;
    }

    /**
     * Compares a lower-cased OS name property with a table prefix.
     */
    public static boolean isTargetPlatform() {
        return System.getProperty(strings[15]).toLowerCase().startsWith(strings[14]);
    }

    /**
     * True only on the target platform and only when the installed look and feel is the platform's
     * system one, compared by class name.
     */
    public static boolean isSystemLookAndFeel() {
        return isTargetPlatform() && UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName());
    }

    /**
     * Reads at most 80 characters in one read call from the file named in the table and trims
     * them; a failure to open or read returns the empty string.
     */
    static String readSavedLocaleCode() {
        char[] buffer = new char[80];
        int charsRead;
        try {
            FileReader fileReader = new FileReader(strings[100]);
            charsRead = fileReader.read(buffer);
        } catch (Exception e) {
            return "";
        }
        return new String(buffer , 0, charsRead).trim();
    }

    /**
     * Startup setup that must run before isSupportedLocale is consulted, and before applyFonts if
     * fonts should follow the chosen locale and look and feel.
     */
    static void initLookAndFeelAndLocale() {

        // This property is set on every call, before either branch.
        System.setProperty(strings[9], strings[11]);
        
        // Index 0 installs AppContext's look and feel and sets the default locale from the saved
        // code; any other index only raises the font scale.
        if(AppEnvironment.getLookAndFeelIndex() == 0) {
            try {
                UIManager.setLookAndFeel( AppContext.getLookAndFeelClassName() );

                // A saved code matching one of three table entries picks French, German or
                // Spanish; any other code, including the empty result of a failed read, leaves the
                // current default locale in place.
                String localeCode = readSavedLocaleCode();
                if(localeCode.compareTo(strings[13]) == 0)
                    Locale.setDefault(LocaleManager.FRENCH);
                else if(localeCode.compareTo(strings[12]) == 0)
                    Locale.setDefault(LocaleManager.GERMAN);
                else if(localeCode.compareTo(strings[8]) == 0)
                    Locale.setDefault(LocaleManager.SPANISH);
                else
                    Locale.setDefault(Locale.getDefault());
            } catch (Exception e) {
                ErrorLog.warn(e.getMessage());
            }
        } else {
            AppEnvironment.setFontScale((float)1.2);
        }

        // Appended on every call, so calling this method twice leaves duplicates, which does not
        // change the result of contains.
        supportedLocales.add(LocaleManager.FRANCE);
        supportedLocales.add(LocaleManager.FRENCH);
        supportedLocales.add(LocaleManager.CANADA_FRENCH);
        supportedLocales.add(LocaleManager.GERMAN);
        supportedLocales.add(LocaleManager.GERMANY);
        supportedLocales.add(LocaleManager.SPANISH);

        // An extra system property is set only on the target platform.
        if(AppEnvironment.isTargetPlatform())
            System.setProperty(strings[7], strings[10]);
    }

    public static boolean isSupportedLocale() {
        return supportedLocales.contains(Locale.getDefault());
    }

    /**
     * Sizes come from the Font the current look and feel stores under strings[55], so that entry
     * must hold a Font when this runs.
     */
    static void applyFonts(AppContext appContext) {

        Locale locale = Locale.getDefault();
        Font componentFont = (Font)UIManager.get(strings[55]);

        try {
            // The first table family is tried first; if building it throws, a second family is
            // used with the same size.
            AppEnvironment.defaultFont = new Font(strings[58], Font.PLAIN, componentFont.getSize());
        } catch(Exception e) {
            AppEnvironment.defaultFont = new Font(strings[68], Font.PLAIN,  componentFont.getSize());
        }

        // Family names are requested in Locale.US so they compare with the English table names
        // whatever the default locale is.
        String families[] = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.US);

        String[] fontNameList;

        // Each locale group lists the shared first family followed by fonts for that script; other
        // locales get only two candidates.
        if(locale.equals(LocaleManager.JAPAN) || locale.equals(LocaleManager.JAPANESE)) {
            fontNameList = new String[] {strings[58], strings[30], strings[24], strings[75]};
        } else if(locale.equals(LocaleManager.CHINA) || locale.equals(LocaleManager.CHINESE) || locale.equals(LocaleManager.SIMPLIFIED_CHINESE)) {
            fontNameList = new String[] {strings[58], strings[31], strings[60], strings[46]};
        }  else if(locale.equals(LocaleManager.TRADITIONAL_CHINESE) || locale.equals(LocaleManager.TAIWAN)) {
            fontNameList = new String[] {strings[58], strings[61], strings[62], strings[69]};
        }  else if(locale.equals(LocaleManager.KOREA) || locale.equals(LocaleManager.KOREAN)) {
            fontNameList = new String[] {strings[58], strings[38], strings[25], strings[45]};
        } else {
            fontNameList = new String[] {strings[58], strings[68]};
        }

        // The first listed family that is installed replaces defaultFont; if none is installed the
        // font from the try block above stays.
        for(String fontName : fontNameList) {
            if(Messages.indexOf(families, fontName) > -1) {
                AppEnvironment.defaultFont = new Font(fontName, Font.PLAIN, componentFont.getSize());
                break;
            }
        }

        // The chosen font is stored under each listed UIManager key, including strings[55], whose
        // size it was built from, so later components created from these defaults share one font.
        UIManager.put( strings[53], AppEnvironment.defaultFont );
        UIManager.put( strings[74], AppEnvironment.defaultFont );
        UIManager.put( strings[39], AppEnvironment.defaultFont );
        UIManager.put( strings[55], AppEnvironment.defaultFont );
        UIManager.put( strings[76] , AppEnvironment.defaultFont );
        UIManager.put( strings[70] , AppEnvironment.defaultFont );
        UIManager.put( strings[48]   , AppEnvironment.defaultFont );
        UIManager.put( strings[59]  , AppEnvironment.defaultFont );
        UIManager.put( strings[35]  , AppEnvironment.defaultFont );
        UIManager.put( strings[34]   , AppEnvironment.defaultFont );
        UIManager.put( strings[73]  , AppEnvironment.defaultFont );
        UIManager.put( strings[32]  , AppEnvironment.defaultFont );
        UIManager.put( strings[52], AppEnvironment.defaultFont );
        UIManager.put( strings[44]  , AppEnvironment.defaultFont );
        UIManager.put( strings[67]   , AppEnvironment.defaultFont );
        UIManager.put( strings[41]   , AppEnvironment.defaultFont );
        UIManager.put( strings[47], AppEnvironment.defaultFont );
        UIManager.put( strings[54], AppEnvironment.defaultFont );
        UIManager.put( strings[29]  , AppEnvironment.defaultFont );
        UIManager.put( strings[63]  , AppEnvironment.defaultFont );
        UIManager.put( strings[71] , AppEnvironment.defaultFont );
        UIManager.put( strings[40], AppEnvironment.defaultFont );
        UIManager.put( strings[72] , AppEnvironment.defaultFont );
        UIManager.put( strings[42]    ,AppEnvironment.defaultFont );
        UIManager.put( strings[26], AppEnvironment.defaultFont );
        UIManager.put( strings[65]   , AppEnvironment.defaultFont );
        UIManager.put( strings[50]   , AppEnvironment.defaultFont );
        UIManager.put( strings[57] , AppEnvironment.defaultFont );
        UIManager.put( strings[36] , AppEnvironment.defaultFont );
        UIManager.put( strings[51] , AppEnvironment.defaultFont );
        UIManager.put( strings[37]     , AppEnvironment.defaultFont );
        UIManager.put( strings[66]   , AppEnvironment.defaultFont );
        UIManager.put( strings[28]    , AppEnvironment.defaultFont );
        UIManager.put( strings[64], AppEnvironment.defaultFont );
        UIManager.put( strings[49]    , AppEnvironment.defaultFont );
        UIManager.put( strings[56] , AppEnvironment.defaultFont );
        UIManager.put( strings[43]  , AppEnvironment.defaultFont );
        UIManager.put( strings[27]  , AppEnvironment.defaultFont );
        UIManager.put( strings[33]  , AppEnvironment.defaultFont );

        // Passes the font to the application context.
        appContext.setFont(AppEnvironment.defaultFont);

        AppEnvironment.defaultFont = AppEnvironment.defaultFont;

        // The chosen family name is persisted through ProfileSettings.
        ProfileSettings.saveFontName(AppEnvironment.defaultFont.getName());
    }

    public static Font getDefaultFont() {
        return AppEnvironment.defaultFont;
    }
    
    public static boolean isDebugMode() {
		return debugMode;
	}

	/**
	 * Each change is also reported through ErrorLog with a message for the new state.
	 */
	public static void setDebugMode(boolean debugMode) {
        AppEnvironment.debugMode = debugMode;
        ErrorLog.showAt(10, debugMode ? strings[93] : strings[94]);
	}       

    /**
     * Shows a yes/no question over AppContext.parentComponent; true comes only from the Yes
     * button, so No or closing the dialog both give false.
     */
    public static boolean confirmDialog(String message, String title) {
        int choice = JOptionPane.showOptionDialog(AppContext.parentComponent, message, title,
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
        return choice == JOptionPane.YES_OPTION;
    }

    /**
     * Loads the icon from a file in the application data directory, so it follows getAppDataDir.
     */
    public static Image getAppIcon() {
        ImageIcon imageIcon = new ImageIcon(AppEnvironment.getAppDataDir() + strings[96]);
        return imageIcon.getImage();
    }

    // single-character strings carry an extra mask on their only character
    private static char[] decodeChars(String encoded) {
        // Arrays of two or more characters are returned unchanged; only a single character gets
        // this extra XOR before decodeString applies its own mask.
        char[] chars = encoded.toCharArray();
        if(chars.length < 2) {
            if(chars.length != 0)
                chars[0] ^= 0x72;
        }
        return chars;
    }

    // unmasks each character with a key cycling over five values
    private static String decodeString(char[] chars) {
        // The mask for position i depends on i % 5: positions 0 to 3 of each group of five use the
        // XOR of two constants, and position 4 keeps the initial 114.
        int length = chars.length;
        int i = 0;

        do {
            int mask = 114;
            switch (i % 5) {
                case 0: mask = 0x72 ^ 0x71; break;
                case 1: mask = 0x72 ^ 0x64; break;
                case 2: mask = 0x72 ^ 0x28; break;
                case 3: mask = 0x72 ^ 0x3A; break;
            }
            chars[i] ^= mask;
            i++;
        } while(i < length);

        // Interning makes equal table entries share a single String instance.
        return new String(chars).intern();
    }
}
