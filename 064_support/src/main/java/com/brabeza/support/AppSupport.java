package com.brabeza.support;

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

import com.brabeza.AppSettings;
import com.brabeza.SaveException;

/**
 * Holds application specific helpers:
 * - paths to application resources
 * - methods for building GUI components (buttons) and spaces between them
 * - look and feel and font settings
 * - license checks
 */
public class AppSupport implements SettingsLoader {

    public static final Color lightGrayColor = Color.lightGray;
    public static final Color blueColor = Color.blue;


    private static Font font = null;
    private static float scale = 1.0f;

    // key of the string decryptor; declared before any encrypted string is decoded
    private static final int[] key = new int[] {
        0x66, 0x64, 0x28, 0x15, 0x68
    };

    /**
     * Returns the scale which is used to resize dialogs and the application window.
     */
    public static float getScale() {
        return scale;
    }

    protected static void setScale(float scale) {
        AppSupport.scale = scale;
    }

    /**
     * Scales the original value using the current scale
     *
     * @param value value to scale
     */
    public static float scaled(float value) {
        return value * scale;
    }

    /**
     * Return parent's directory for the given abstract path
     *
     * @param path path to get a parent
     * @param useSlash if {@code true}, the separator is appended to the result
     */
    public static String parentPath(String path, boolean useSlash) {
        try {
            int pos = path.lastIndexOf(Strings.separator);
            return path.substring(0, pos) + (useSlash? Strings.separator: "");
        } catch(Exception e) {
            return "";
        }

    }

    /**
     * Returns the name of the file from the given absolute path
     * @param path
     */
    public static String fileName(String path) {
        int k = path.lastIndexOf(Strings.separator);
        if(k > -1) {
            String result = path.substring(k + 1 , path.length());
            while (result.endsWith("")) {
                result = result.substring(0, result.length() -1);
            }
            return result;
        }
        return "";
    }

    /**
     * Create the button with the given text as label and action command
     *
     * @param text
     * @param listener
     */
    public static JButton createButton(String text, ActionListener listener) {
        JButton button = new JButton(text);
        button.setActionCommand(text);
        button.addActionListener(listener);
        return button;
    }

    /**
     * Returns the standard horizontal spacer
     */
    public static Component horizontalSpacer() {
        return horizontalGap(5);
    }

    public static Component horizontalGap(int width) {
        return Box.createRigidArea(new Dimension(width, 0));
    }

    /**
     * Returns the standard vertical spacer
     */
    public static Component verticalSpacer() {
        return verticalGap((int) scaled(10));
    }

    public static Component verticalGap(int height) {
        return  Box.createRigidArea(new Dimension(0, height));
    }

    public static String getDataPath() {
        return AppContext.getBasePath() + strings[29];
    }

    public static String getConfigPath() {
        return AppContext.getBasePath() + strings[12];
    }

    public static String getLibPath() {
        return getDataPath() + strings[20];
    }

    public static String getAppPath() {
        return AppContext.getBasePath() + strings[94];
    }

    public static String getHelpPath() {

        final String property = System.getProperty(strings[37]);
        final Locale locale = Locale.getDefault();
        String apPostFix = strings[33];

        if (locale.equals(LocaleConstants.primaryLocale)  || locale.equals(LocaleConstants.primaryRegionalLocale) || locale.equals(LocaleConstants.primaryVariantLocale)) {
            apPostFix = strings[39];
        } else if (locale.equals(LocaleConstants.secondaryLocale) || locale.equals(LocaleConstants.secondaryVariantLocale)) {
            apPostFix = strings[34];
        } else if (locale.equals(LocaleConstants.tertiaryLocale)) {
            apPostFix = strings[35];
        }
        String psPostFixSlash = "";
        if(!(property.endsWith(Strings.separator)))
            psPostFixSlash = Strings.separator;
        final String appPathSlashEnd = AppSupport.basePath;
        return
                strings[36] + property + psPostFixSlash + appPathSlashEnd + apPostFix + Strings.separator +
                        strings[38] + Strings.separator;
    }

    /**
     * Returns path to the file with the license key
     */
    public static String getLicensePath() {

        final UserDirectory dir = new UserDirectory(Settings.getVendorName(), Settings.getProductName());
        final String licensePath = dir.getPath() + File.separator + strings[9];

        if(new File(licensePath).exists()){
            Dialogs.info(strings[8]);
            return new File(licensePath).getPath();
        }

        String appData = System.getProperty(strings[6]);
        String keyFilePath = appData + File.separator + strings[7] + File.separator + strings[9];

        if (!new File(keyFilePath).exists()) {
            Dialogs.warn(strings[5] + keyFilePath);
            return keyFilePath;
        }
        Dialogs.info(strings[4]);

        return keyFilePath;
    }

    public static String getSettingsPath() {
        return getAppPath() + strings[3];
    }

    public static String getBackupPath() {
        return getAppPath() + strings[40];
    }

    public static String getLogPath() {
        return getAppPath() + strings[16];
    }

    public static String getTempPath() {
        return getAppPath() + strings[0];
    }

    public static boolean canReadSettings() {
        try {
            final FileReader fileIn = new FileReader(getSettingsPath());
            fileIn.close();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static boolean canReadBackup() {
        try {
            final FileReader fileIn = new FileReader(getTempPath());
            fileIn.close();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static boolean canReadLog() {
        try {
            final FileReader fileIn = new FileReader(getBackupPath());
            fileIn.close();
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static boolean canReadTemp() {
        try {
            final FileReader fileIn = new FileReader(getLogPath());
            fileIn.close();
        } catch (Exception e) {
            return false;
        }
        return true;
    }






    private static final String basePath = decryptChars(decryptString("")) + Strings.separator;

    private static Vector<Locale> supportedLocales = new Vector<Locale>();
    private static ArrayList<Integer> selectedIds = new ArrayList<Integer>();
    private static boolean flag = false;
    private static boolean enabled = false;

    public static boolean notSelected(int id) {
        return !selectedIds.contains(id);
    }

    /**
     * Returns the flag loaded from the application settings
     */
    public static boolean isFlagSet() {
        return flag;
    }

    /**
     * Restores settings loaded from the application settings
     *
     * @param set application settings
     */
    public void loadSettings(final AppSettings set) {
        selectedIds.clear();
        flag = false;
        if (set != null) {
            selectedIds = set.getSelectedIds();
            flag = set.isFlagSet();
        }
    }




    /**
     * Offers user to select a file and saves current document into it
     */
    public static void saveFile( ) {
        JFileChooser fc = new JFileChooser();
        Plugin xmlFilter = new DescribedPlugin();

        // initialise JFileChooser
        final String path = Settings.getInstance().getLastDirectory();
        // if we have remembered file path ....
        if (path != null && path.length() > 0) {
            // ... set this path in file chooser
            fc.setCurrentDirectory(new File(path));
        }

        fc.setFileFilter(xmlFilter);
        int returnVal = fc.showSaveDialog(null);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            String filePath = fc.getSelectedFile().getAbsolutePath();
            Settings.getInstance().setLastDirectory(fc.getSelectedFile().getPath());

            // if file hasn't correct extension
            if (!xmlFilter.hasExtension(filePath)) {
                // add extension
                filePath += xmlFilter.getExtension();
            }

            // saves document to this file
            if (AppContext.getDocument() != null) {
                AppContext.commitEdits();
                try {
                    AppContext.commitEdits();
                    AppContext.getDocument().save(filePath);
                    Dialogs.status(Strings.translate(strings[14]) + filePath);
                } catch (SaveException e) {
                    Dialogs.show(30, Strings.translate(strings[15]));
                }

                AppContext.setSaved(true);
            }
        }
    }

    public static String encodeSpaces(String str) {
        StringBuffer strBuffer = new StringBuffer();
        final int len = str.length();

        for (int i = 0; i < len; i++) {
            char data = str.charAt(i);

            if (data == ' ')
                strBuffer.append(strings[13]);
            else
                strBuffer.append(data);
        }
        str = strBuffer.toString();
        return str;
    }




    /**
     * Verifies if the given license key is correct
     *
     * @param licenseKey license key to check
     * @param productName name of the product to check or empty string
     * @return {@code true} if given key is correct for the given product name
     */
    public static boolean verify(final String licenseKey, final String productName) {
        boolean result = false;

        LicenseState ls = new LicenseState();
        switch (LicenseTypeMap.typeIndex[ls.getType().ordinal()]) {
            case 1:
            case 2:
                result = new KeyVerifier().verify(licenseKey, productName);
                break;
            case 3:
                result = new ExpiryVerifier().verify(licenseKey);
                break;
            case 4:
            case 5:
                result = new DefaultVerifier().verify(licenseKey);
                break;
        }

        return result;
    }

    /**
     * Verifies if the given license key is correct, with an empty product name
     *
     * @param licenseKey license key to check
     * @return {@code true} if given key is correct
     */
    public static boolean verify(String licenseKey) {
        return verifyWithFallback(licenseKey, "");
    }

    /**
     * Verifies if the given license key is correct.
     * If the verification returns false, checks again with a prefixed key
     *
     * @param licenseKey license key to check
     * @param productName name of the product to check or empty string
     * @return {@code true} if one of the checks succeeds
     */
    public static boolean verifyWithFallback(String licenseKey, String productName) {
        boolean result = verify(licenseKey, productName);

        if (!result) {
            result = verify(strings[31] + licenseKey, productName);
        }

        if (!result) {
            Dialogs.alert(20, strings[30]);
        }

        return result;
    }

    /**
     * Checks the license key file
     *
     * @param silent         if {@code true}, the check fails at once with error code 4
     * @param requiredStatus status the key read from the file is validated against
     * @param checkSignature if {@code false}, a failure is returned without passing it to the error reporter
     * @return {@code false} if there are problems with the license key
     */
    static boolean checkStatus(boolean silent, int requiredStatus, boolean checkSignature) {
        int errorCode = 0;

        if (silent) {
            errorCode = 4;
            return checkSignature && ErrorReporter.report(errorCode);
        }

        // check if file exists
        if (!LicenseFile.exists(getLicensePath())) {
            errorCode = 1;
            return checkSignature && ErrorReporter.report(errorCode);
        }

        // try to read key from the license key file
        String line = "";
        try {
            line = LicenseFile.readKey(getLicensePath());
        } catch (Exception e) {
        }

        boolean totalOk = LicenseFile.isValid(line, requiredStatus);

        if (!totalOk) {
            errorCode = 2;
            return checkSignature && ErrorReporter.report(errorCode);
        }

        if (LicenseFile.isExpired(line)) {
            errorCode = 3;
            return checkSignature && ErrorReporter.report(errorCode);
        }

        if (LicenseFile.isRevoked(line)) {
            errorCode = 7;
            return checkSignature && ErrorReporter.report(errorCode);
        }

        return true;
    }

    /**
     * Returns a flag which is read from a system property.
     *
     * @return 0 if the property is empty else 1
     */
    public static int getOsFlag() {
        return (System.getProperty(strings[17]).equals("")) ? 0 :
                1;
    }

    /**
     * Returns {@code true} if the lower-cased system property starts with the expected prefix
     */
    public static boolean matchesPlatform() {
        return System.getProperty(strings[10]).toLowerCase().startsWith(strings[11]);
    }

    /**
     * Checks if currently used Look and Feel matches the system Look and Feel
     * @return false if the platform doesn't match or the Look and Feel classes differ
     */

    public static boolean isSystemLookAndFeel() {

        return matchesPlatform() &&
                UIManager.getSystemLookAndFeelClassName().equals(
                        UIManager.getLookAndFeel().getClass().getName());
    }

    /**
     * Reads up to 80 characters from a fixed file and trims them
     */
    static String readFirstLine() {

        final char[] buffer = new char[80];
        int len;

        try {
            FileReader fr = new FileReader(strings[32]);
            len = fr.read(buffer);
        } catch (Exception e) {
            return "";
        }
            return new String(buffer, 0, len).trim();
    }

    /**
     * Sets current look and feel
     */
    public static void initLookAndFeel( )
    {
        System.setProperty(strings[23], strings[28]);

        if (getOsFlag() == 0) {
                try {
                    UIManager.setLookAndFeel(AppContext.getLookAndFeel());

                    // the default locale is chosen by the value read from the file
                    String loc = readFirstLine();
                    if (loc.compareTo(strings[26]) == 0) Locale.setDefault(LocaleConstants.additionalLocale);
                    else if (loc.compareTo(strings[25]) == 0) Locale.setDefault(LocaleConstants.primaryLocale);
                    else if (loc.compareTo(strings[24]) == 0) Locale.setDefault(LocaleConstants.secondaryLocale);
                    else if (loc.compareTo(strings[21]) == 0) Locale.setDefault(LocaleConstants.tertiaryLocale);
                        // using default
                    else Locale.setDefault(Locale.getDefault());

                } catch (Exception e) {
                    Dialogs.warn(e.getMessage());
                }
        } else {
                setScale(1.2f);
        }

        supportedLocales.add(LocaleConstants.primaryRegionalLocale);
        supportedLocales.add(LocaleConstants.primaryLocale);
        supportedLocales.add(LocaleConstants.primaryVariantLocale);
        supportedLocales.add(LocaleConstants.secondaryLocale);
        supportedLocales.add(LocaleConstants.secondaryVariantLocale);
        supportedLocales.add(LocaleConstants.tertiaryLocale);

        if (matchesPlatform()) {
            System.setProperty(strings[22], strings[27]);
        }

    }

    /**
     * Returns {@code true} if the current locale is supported by application
     */
    public static  boolean isSupportedLocale() {
        return supportedLocales.contains(Locale.getDefault());
    }

    static void applyFonts(Container c) {

        // this method applies font to the UI. It searches the font from the families listed for current locale
        // and if none of them is available, the fallback font created first is kept

        final Locale locale = Locale.getDefault();

        // the current default font supplies the font size
        final Font defaultFont = (Font) UIManager.get(strings[72]);

        // prepare a safe one in case something goes wrong ;)
        try {
            font = new Font(strings[59], Font.PLAIN, defaultFont.getSize());
        } catch (Exception e) {
            font = new Font(strings[93], Font.PLAIN, defaultFont.getSize());
        }

        // retrieve the list of available font family names for US
        final String[] availableFamilies = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.US);

        // default font families listed in priority for this font ...
        String[] preferredFontFamilies;

        // apply font according to specified Locale
        if (locale.equals(LocaleConstants.firstFontLocale) || locale.equals(LocaleConstants.firstFontVariantLocale)) {
            preferredFontFamilies = new String[]{strings[59], strings[52], strings[69], strings[77]};
        } else if (locale.equals(LocaleConstants.secondFontLocale) || locale.equals(LocaleConstants.secondFontVariantLocale) || locale.equals(LocaleConstants.secondFontRegionalLocale)) {
            preferredFontFamilies = new String[]{strings[59], strings[56], strings[41], strings[46]};
        } else if (locale.equals(LocaleConstants.thirdFontLocale) || locale.equals(LocaleConstants.thirdFontVariantLocale)) {
            preferredFontFamilies = new String[]{strings[59], strings[66], strings[48], strings[64]};
        } else if (locale.equals(LocaleConstants.fourthFontLocale) || locale.equals(LocaleConstants.fourthFontVariantLocale)) {
            preferredFontFamilies = new String[]{strings[59], strings[75], strings[63], strings[81]};
        } else {
            // other locales
            preferredFontFamilies = new String[]{strings[59], strings[93]};
        }

        // look through the list of preferred fonts and find the first from the list which exists on system
        for (String item : preferredFontFamilies) {
            if (Strings.indexOf(availableFamilies, item) > -1) {
                font = new Font(item, Font.PLAIN, defaultFont.getSize());
                break;
            }
        }

        // apply the font to the UI controls
        UIManager.put(strings[71], font);
        UIManager.put(strings[83], font);
        UIManager.put(strings[89], font);
        UIManager.put(strings[72], font);
        UIManager.put(strings[86], font);
        UIManager.put(strings[79], font);
        UIManager.put(strings[58], font);
        UIManager.put(strings[82], font);
        UIManager.put(strings[53], font);
        UIManager.put(strings[43], font);
        UIManager.put(strings[45], font);
        UIManager.put(strings[80], font);
        UIManager.put(strings[91], font);
        UIManager.put(strings[61], font);
        UIManager.put(strings[73], font);
        UIManager.put(strings[42], font);
        UIManager.put(strings[57], font);
        UIManager.put(strings[65], font);
        UIManager.put(strings[68], font);
        UIManager.put(strings[85], font);
        UIManager.put(strings[50], font);
        UIManager.put(strings[88], font);
        UIManager.put(strings[84], font);
        UIManager.put(strings[60], font);
        UIManager.put(strings[92], font);
        UIManager.put(strings[47], font);
        UIManager.put(strings[55], font);
        UIManager.put(strings[87], font);
        UIManager.put(strings[54], font);
        UIManager.put(strings[76], font);
        UIManager.put(strings[62], font);
        UIManager.put(strings[49], font);
        UIManager.put(strings[67], font);
        UIManager.put(strings[78], font);
        UIManager.put(strings[74], font);
        UIManager.put(strings[90], font);
        UIManager.put(strings[51], font);
        UIManager.put(strings[70], font);
        UIManager.put(strings[44], font);

        c.setFont(font);
        font = font;
        AppSettings.setFontName(font.getName());
    }

    public static Font getFont() {
        return font;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled(boolean enabled) {
        AppSupport.enabled = enabled;
        Dialogs.show(10, (enabled)? strings[2] : strings[1]);
    }

    public static boolean confirm(String message, String title) {
        return JOptionPane.showOptionDialog(AppContext.mainFrame
                , message, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,  null, null, null)
                    == JOptionPane.YES_OPTION;
    }


    public static Image getIcon() {
        if(AppContext.useAlternateIcon()) {
            return new ImageIcon(getDataPath() + strings[18]).getImage();
        } else {
            return new ImageIcon(getDataPath() + strings[19]).getImage();
        }
    }

    /*****************************************************************************************************************
     *   S T R I N G   D E C R Y P T O R
     ****************************************************************************************************************/

    private static final String[] strings = {
        decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")),
        decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")),
        decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")),
        decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")),
        decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")),
        decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")),
        decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")),
        decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")),
        decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")),
        decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")),
        decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")),
        decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")),
        decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")),
        decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")),
        decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")),
        decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")),
        decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")),
        decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")),
        decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString("")), decryptChars(decryptString(""))
    };



    private static char[] decryptString(String s) {

        char[] c = s.toCharArray();
        if(c.length < 2) {

        if(c.length ==  0) {
            return c;
        }
        // single characters are masked once more
        c[0] = (char) (c[0] ^ 0x68);
        }

        return c;
    }

    private static String decryptChars(char[] c) {
        for(int i = 0; i < c.length; i++) {
        c[i] = (char) (c[i] ^ (char) key[i % 5]);
        }

        return new String(c).intern();
    }
}
