/*
 * Gathers static helpers for the viewer's Swing front end: path building, layout spacers,
 * look-and-feel, locale and font setup, license checks and a save-and-export dialog. Every literal
 * it needs comes from a private table of strings decoded once at class load by toXoredChars and
 * then decodeChars, and methods refer to entries by index. The static state is shared.
 * initLookAndFeel sets the default locale, the font scale and the supported locale list.
 * applyFonts sets the custom font. applyConfig, the only instance method, replaces the disabled id
 * list and filter flag that isIdEnabled and isFiltered read. initLookAndFeel should run before
 * isSupportedLocale, createVerticalGap and applyFonts so they see its locale and scale.
 */
package com.brabeza.spv;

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

import com.brabeza.ConfigData;
import com.brabeza.ExportException;
import com.brabeza.gui.AppDirectory;
import com.brabeza.gui.AppSettings;
import com.brabeza.gui.DefaultPathChecker;
import com.brabeza.gui.DescribedItem;
import com.brabeza.gui.ErrorReporter;
import com.brabeza.gui.LicenseDialog;
import com.brabeza.gui.LicenseStore;
import com.brabeza.gui.LinkOpener;
import com.brabeza.gui.LocaleConstants;
import com.brabeza.gui.Messages;
import com.brabeza.gui.SPVFrame;
import com.brabeza.gui.SystemEnvironment;
import com.brabeza.gui.UnixPathChecker;

/**
 * Every member but applyConfig is static, so an instance matters only as the SettingsListener that
 * receives configuration.
 */
public class Utilities implements SettingsListener
{
    //*******************************************************************************
    //                                       Variables                              *
    //********************************************************************************
    private static final String[] strings = {
        decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")),
        decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")),
        decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")),
        decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")),
        decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")),
        decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")),
        decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")),
        decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")),
        decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")),
        decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")),
        decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")),
        decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")),
        decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")),
        decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")),
        decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")),
        decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")),
        decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")),
        decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")),
        decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars("")), decodeChars(toXoredChars(""))
    };
    /**
     * Shared colors exposed for other classes; nothing in this class reads them.
     */
    public static final Color backgroundColor = Color.lightGray;
    public static final Color accentColor = Color.blue;
    /**
     * Null until applyFonts runs; getCustomFont returns it as is, so callers before then get null.
     */
    private static Font customFont = null;
    /**
     * Multiplier used by scaleValue; stays 1 unless initLookAndFeel runs in launch mode 1, which
     * sets it to 1.2.
     */
    private static float fontScale = 1;
    /**
     * Decoded folder name with the separator appended; getLocaleSuffix places it just before the
     * language segment.
     */
    private static final String dataFolder = decodeChars(toXoredChars("")) + Messages.systemProperty;
    /**
     * Filled by initLookAndFeel; it is empty before that, so isSupportedLocale returns false until
     * then.
     */
    private static Vector<Locale> supportedLocales = new Vector<>();
    /**
     * Ids that isIdEnabled rejects; applyConfig replaces this reference with the list the config
     * returns.
     */
    private static ArrayList<Integer> disabledIds = new ArrayList<>();
    private static boolean filtered = false;
    private static boolean verbose = false;

    //*******************************************************************************
    //                                        Getters/Setters                       *
    //********************************************************************************
    public static float getFontScale()
    {
        return fontScale;
    }

    protected static void setFontScale(float pNewScale)
    {
        fontScale = pNewScale;
    }

    /**
     * Multiplies by the current scale, e.g. 10 becomes 12 after initLookAndFeel sets 1.2; callers
     * that cast to int drop any fraction.
     */
    public static float scaleValue(float pValue)
    {
        return pValue * fontScale;
    }

    //*******************************************************************************
    //                                        Methods                               *
    //********************************************************************************
    public static String parentPath(String pString, boolean pAppendSeparator)
    {
        try
        {
            // lastIndexOf gives -1 when the separator is absent, and substring(0, -1) throws, so
            // the catch turns that case and a null path into an empty result. With separator '/',
            // 'a/b/c.txt' gives 'a/b', or 'a/b/' when pAppendSeparator is true.
            int sep = pString.lastIndexOf(Messages.systemProperty);
            //The separator but not everything past it
            return (pString.substring(0, sep) + (pAppendSeparator ? Messages.systemProperty : ""));
        }
        catch (Exception e)
        {
            return "";
        }
    }

    public static String getFileName(String pPathname)
    {
        String fileName = "";
        // Despite the name this finds the last separator, so the name is whatever follows it; a
        // path with no separator yields an empty name rather than the whole string. The +1 skips
        // one character, matching a one-character separator.
        int posFirstSlash = pPathname.lastIndexOf(Messages.systemProperty);

        if (posFirstSlash > -1)
        {
            fileName = pPathname.substring(posFirstSlash + 1, pPathname.length());
            while (fileName.endsWith(""))
            {
                fileName = fileName.substring(0, fileName.length() - 1);
            }
        }

        return fileName;
    }

    public static JButton createButton(String pText, ActionListener pListener)
    {
        // The button text doubles as its action command, so a shared listener can tell buttons
        // apart by getActionCommand.
        JButton b = new JButton(pText);
        b.setActionCommand(pText);
        b.addActionListener(pListener);
        return b;
    }

    public static Component createHorizontalGap()
    {
        // Fixed at 5 pixels and not scaled, unlike createVerticalGap.
        return createHorizontalSpacer(5);
    }

    public static Component createHorizontalSpacer(int pSpace)
    {
        // Zero height keeps this spacer purely horizontal.
        return Box.createRigidArea(new Dimension(pSpace, 0));
    }

    public static Component createVerticalGap()
    {
        // Scaled by fontScale and truncated: 10 at scale 1, 12 at scale 1.2.
        return createVerticalSpacer((int)scaleValue(10));
    }

    public static Component createVerticalSpacer(int pSpace)
    {
        return Box.createRigidArea(new Dimension(0, pSpace));
    }

    public static String getBaseDir()
    {     
        // Each directory is the launch argument plus a decoded suffix, joined with no separator
        // inserted between them.
        return SPVFrame.getLaunchArgument()+strings[80];
    }

    public static String getConfigDir()
    {
        return SPVFrame.getLaunchArgument()+strings[81];
    }

    public static String getLogDir()
    {
        // Nested under the base directory, so it follows any change of the launch argument.
        return (getBaseDir() + strings[85]);
    }

    public static String getResourceDir()
    {
        return SPVFrame.getLaunchArgument()+strings[12];
    }

    public static String getLocaleSuffix()
    {
        // Reads a system property for the root directory; a separator is added after it only when
        // the value does not already end with one.
        String file = System.getProperty(strings[92]);
        String lang = strings[91];
        Locale current = Locale.getDefault();

        // The language segment depends on the default locale set by initLookAndFeel; any locale
        // outside the three groups keeps the fallback segment from strings[91].
        if (current.equals(LocaleConstants.ENGLISH) || current.equals(LocaleConstants.DEFAULT) || current.equals(LocaleConstants.ENGLISH_US)){lang = strings[87];}
        else if (current.equals(LocaleConstants.JAPANESE) || current.equals(LocaleConstants.JAPANESE_JAPAN)){lang = strings[88];}
        else if (current.equals(LocaleConstants.CHINESE)){lang = strings[86];}
        String path = (file.endsWith(Messages.systemProperty) ? "" : Messages.systemProperty);
        // The result reads prefix, root, optional separator, data folder (already ending in a
        // separator), language, separator, fixed leaf name, separator, so it always ends with the
        // separator.
        return (strings[90] + file + path + dataFolder + lang + Messages.systemProperty + strings[89] + Messages.systemProperty);
    }

    public static String findDataFile()
    {
        // First looks in the per-application directory; an existing file there is returned at
        // once.
        AppDirectory counter = new AppDirectory(SystemEnvironment.getDirectoryBase(), SystemEnvironment.getDirectoryName());
        String file = counter.getPath() + File.separator + strings[18];
        File f = new File(file);

        if (f.exists())
        {
            ErrorReporter.log(strings[17]);
            return f.getPath();
        }

        // Otherwise a path is built under a directory named by a system property. That path is
        // returned whether or not the file exists: a missing file only adds a warning, and mode 0
        // merely skips the final log line.
        String profiledir = System.getProperty(strings[14]);
        profiledir = profiledir + File.separator + strings[15] + File.separator + strings[18];
        if (!new File(profiledir).exists())
        {
            ErrorReporter.warn(strings[16] + profiledir);
            if (Messages.mode == 0)
            {
                return profiledir;
            }
        }

        ErrorReporter.log(strings[13]);
        return profiledir;
    }

    public static String getPrimaryFilePath()
    {
        // The primary, secondary, tertiary and alt paths all sit directly in the resource
        // directory and differ only in the decoded file name.
        return getResourceDir() + strings[20];
    }

    public static String getSecondaryFilePath()
    {
        return getResourceDir() + strings[19];
    }

    public static String getTertiaryFilePath()
    {
        return getResourceDir() + strings[94];
    }
    public static String getAltFilePath(){
        return getResourceDir() + strings[82];
    }

    public static boolean isPrimaryReadable()
    {
        try
        {
            // Readability is probed by opening and at once closing a reader; a missing file, a
            // directory or denied access all surface as an exception and yield false.
            FileReader fr = new FileReader(getPrimaryFilePath());
            fr.close();
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }
    public static boolean isAltReadable(){
        try{
            // Same open-and-close probe as isPrimaryReadable, applied to the alt path.
            FileReader fr = new FileReader(getAltFilePath());
            fr.close();
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    public static boolean isSecondaryReadable()
    {
        try
        {
            // Same open-and-close probe, applied to the secondary path.
            FileReader fr = new FileReader(getSecondaryFilePath());
            fr.close();
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    public static boolean isTertiaryReadable()
    {
        try
        {
            // Same open-and-close probe, applied to the tertiary path.
            FileReader fr = new FileReader(getTertiaryFilePath());
            fr.close();
            return true;
        }
        catch (Exception e)
        {
            return false;
        }
    }

    public static boolean isIdEnabled(int pId)
    {
        // An id is enabled unless the list set by applyConfig contains it, so with no config every
        // id is enabled.
        return (!disabledIds.contains(pId));
    }

    public static boolean isFiltered()
    {
        return filtered;
    }

    @Override
    public void applyConfig(ConfigData pConfig)
    {
        // Resetting first means a null config leaves no disabled ids and filtering off; a non-null
        // config then replaces both values.
        disabledIds.clear();
        filtered = false;
        if (pConfig != null)
        {
            disabledIds = pConfig.getDisabledIds();
            filtered = pConfig.isFiltered();
        }
    }

    public static void chooseSaveFile()
    {
        JFileChooser chooser = new JFileChooser();
        // The filter both restricts the chooser and later supplies the extension appended to bare
        // names.
        ExtensionFilter cv_filter = new DescribedItem();
        String outPutDirectory = AppSettings.getInstance().getLastSavePath();
        // The chooser starts in the last save location when one is stored.
        if(outPutDirectory!=null && outPutDirectory.length()>0) {
            chooser.setCurrentDirectory(new File(outPutDirectory));
        }
        chooser.setFileFilter(cv_filter);

        int returnVal = chooser.showSaveDialog(null);

        if (returnVal == JFileChooser.APPROVE_OPTION)
        {
            String path = chooser.getSelectedFile().getAbsolutePath();
            // The remembered path is the selection as chosen, before any extension is added.
            AppSettings.getInstance().setLastSavePath(chooser.getSelectedFile().getPath());
            // Export happens only in mode 0 and only when a document is open; otherwise choosing a
            // file just updates the remembered path.
            if (Messages.mode == 0)
            {
                // Example: choosing 'report' without the filter's extension saves as 'report'
                // followed by that extension.
                if (!cv_filter.hasExtension(path))
                {
                    path = path + cv_filter.getExtension();
                }
                if (SPVFrame.getDocument() != null)
                {
                    SPVFrame.beginBusy();
                    try
                    {
                        SPVFrame.beginBusy();
                        SPVFrame.getDocument().exportTo(path);
                        // On success the localized message is reported together with the final
                        // path.
                        String message = Messages.lookup(strings[24]);
                        ErrorReporter.report(10, message + path);
                    }
                    catch (ExportException e)
                    {
                        // An export failure is logged under a localized message instead of
                        // reaching the caller.
                        ErrorReporter.log(30, Messages.lookup(strings[25]));
                    }

                    // Reached after success and after an ExportException alike, ending the busy
                    // state.
                    SPVFrame.releaseBusy(true);
                }
            }
        }
    }

    //Replaces every space with a fixed replacement text
    public static String encodeSpaces(String pInput)
    {
        // Walks the characters by index and stops at the length check, so an empty input returns
        // an empty string.
        int i = 0;
        char character;
        StringBuffer sb = new StringBuffer();
        String result = "";

        while (true)
        {
            if (i >= pInput.length())
            {
                result = sb.toString();
                break;
            }

            character = pInput.charAt(i);

            // Code 32 is the ASCII space; each one becomes strings[93], so 'a b' becomes 'a', the
            // replacement, then 'b'.
            if (character == 32)
            {
                sb.append(strings[93]);
            }
            else
            {
                sb.append(character);
            }

            i++;
        }
        return result;
    }

    public static boolean checkWithValidator(String testKey, String name)
    {
        boolean result = false;
        // The checker is picked by operating system; only the Windows branch uses name, and any OS
        // value not listed leaves the result false.
        OsDetector osDetector = new OsDetector();
        switch (osDetector.getOs())
        {
            case WINDOWS:
            case WINDOWS_NT:
                result = new LinkOpener().openLink(testKey, name);
                break;
            case MAC:
                result = new DefaultPathChecker().check(testKey);
                break;
            case LINUX:
            case UNIX:
                result = new UnixPathChecker().check(testKey);
                break;
        }
        return result;
    }

    public static boolean validate(String pKey)
    {
        // Shorthand that passes an empty name.
        return(validateLicense(pKey, ""));
    }

    public static boolean validateLicense(String pKey, String pName)
    {
        // Tries the key as given, then again with a decoded prefix; a level-20 log entry is
        // written only when both attempts fail.
        boolean result = checkWithValidator(pKey, pName);
        if (!result)
        {
            result = checkWithValidator(strings[84] + pKey, pName);
        }

        if (!result)
        {
            ErrorReporter.log(20, strings[83]);
        }

        return result;
    }

    //Returns true if the validated license is good to go, false otherwise
    //If prompt is true but conditions are not good, shows the license dialog with a reason code
    public static boolean checkLicense(boolean pIncludeTrial, int pLicenseType, boolean pPrompt, String pLicense)
    {
        // With pIncludeTrial set, no stored license is read: the result is just whether prompting
        // is on and preflight code 4 passes.
        if (pIncludeTrial)
        {
            // Every failing branch returns pPrompt && runPreflight(code); with pPrompt false the
            // && short-circuits to false without showing anything, otherwise the dialog's result
            // is returned.
            return (pPrompt && LicenseDialog.runPreflight(4));
        }

        if (pLicense == null || pLicense.isEmpty())
        {
            // An empty argument with no stored license file gives code 1.
            if (!LicenseStore.exists(findDataFile()))
            {
                return (pPrompt && LicenseDialog.runPreflight(1));
            }
        }

        if (pLicense == null || pLicense.isEmpty())
        {
            try
            {
                // Otherwise the key comes from the stored file; a read failure becomes an empty
                // key, which then goes on to isValid.
                pLicense = LicenseStore.read(findDataFile());
            }
            catch (Exception e)
            {
                pLicense = "";
            }
        }
        // pLicenseType is used only here. A valid license that is expired gives code 3, one that
        // is not current returns true outright, and a current one goes to the dialog with code 7;
        // an invalid key gives code 2.
        if (LicenseStore.isValid(pLicense, pLicenseType))
        {
            if (LicenseStore.isExpired(pLicense))
            {
                return (pPrompt && LicenseDialog.runPreflight(3));
            }

            if (!LicenseStore.isCurrent(pLicense))
            {
                return true;
            }
            return (pPrompt && LicenseDialog.runPreflight(7));
        }

        return (pPrompt && LicenseDialog.runPreflight(2));
    }

    public static int getLaunchMode()
    {
        String launcher = System.getProperty(strings[23]);
        // Mode 0 when the property is an empty string, 1 for any other value.
        return (launcher.equals("") ? 0 : 1);
    }

    public static boolean isWindows()
    {
        // Case-insensitive substring match on a system property.
        String sysname = System.getProperty(strings[22]).toLowerCase();
        return sysname.contains(strings[21]);
    }

    public static boolean isSystemLookAndFeel()
    {
        // True only on Windows, and only while the installed look and feel is the platform's own
        // class.
        return (isWindows() && 
                        UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName()));
    }

    static String readLocaleFile()
    {
        int readCount = 0;

        // At most 80 characters are read in one call; any exception, such as a missing file,
        // returns an empty string before the buffer is used.
        char[] buffer = new char[80];
        try
        {
            FileReader fr = new FileReader(strings[79]);
            readCount = fr.read(buffer);
        }
        catch (Exception e)
        {
            return "";
        }

        // Trimmed so surrounding whitespace such as a trailing newline does not break the exact
        // comparisons in initLookAndFeel.
        return new String(buffer, 0, readCount).trim();
    }

    public static void initLookAndFeel()
    {
        // This property is set in both launch modes, before any look and feel is installed.
        System.setProperty(strings[1], strings[7]);
        // Try to set the look and feel
        if (getLaunchMode() == 0)
        {
            try
            {
                // Mode 0 installs the frame's look and feel, then maps the locale file's text to a
                // default locale by exact match; unknown or empty text keeps the current default.
                // Any exception here is only warned about, so the locale step is skipped if the
                // look and feel cannot be set.
                UIManager.setLookAndFeel(SPVFrame.getLookAndFeel());
                String language = readLocaleFile();

                if (language.compareTo(strings[6]) == 0)
                {
                    Locale.setDefault(LocaleConstants.ENGLISH_ALTERNATE);
                }
                else if (language.compareTo(strings[5]) == 0)
                {
                    Locale.setDefault(LocaleConstants.ENGLISH);
                }
                else if (language.compareTo(strings[0]) == 0)
                {
                    Locale.setDefault(LocaleConstants.JAPANESE);
                }
                else if (language.compareTo(strings[4]) == 0)
                {
                    Locale.setDefault(LocaleConstants.CHINESE);
                }
                else
                {
                    Locale.setDefault(Locale.getDefault());
                }
            }
            catch (Exception e)
            {
                ErrorReporter.warn(e.getMessage());
            }
        }
        else
        {
            // Mode 1 keeps the current look and feel and locale but enlarges scaled values by 1.2.
            setFontScale(1.2f);
        }
        // Appended on every call; the list is only tested for membership, so repeats do not change
        // isSupportedLocale.
        supportedLocales.add(LocaleConstants.DEFAULT);
        supportedLocales.add(LocaleConstants.ENGLISH);
        supportedLocales.add(LocaleConstants.ENGLISH_US);
        supportedLocales.add(LocaleConstants.JAPANESE);
        supportedLocales.add(LocaleConstants.JAPANESE_JAPAN);
        supportedLocales.add(LocaleConstants.CHINESE);

        if (isWindows())
        {
            // A second property is set only on Windows.
            System.setProperty(strings[3], strings[2]);
        }
    }

    public static boolean isSupportedLocale()
    {
        // Uses exact Locale equality, so a language-only locale does not match a
        // language-and-country entry unless both are listed.
        return supportedLocales.contains(Locale.getDefault());
    }

    static void applyFonts(Container pContainer)
    {
        Locale cur = Locale.getDefault();
        // The base size comes from the font stored under this key; it must be read before the puts
        // below overwrite that same key.
        Font browse = (Font) UIManager.get(strings[68]);
        try
        {
            // Preset font kept when no candidate below is installed; the second name is used only
            // if constructing the first throws.
            customFont = new Font(strings[75], Font.PLAIN, browse.getSize());
        }
        catch (Exception e)
        {
            customFont = new Font(strings[44], Font.PLAIN, browse.getSize());
        }

        // Family names are requested in Locale.US so matching the candidate names does not depend
        // on the default locale.
        String[] groups = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.US);
        String[] fontCandidates;
        // Each locale group lists candidates in preference order, every list led by strings[75];
        // the last branch covers all other locales.
        if (cur.equals(LocaleConstants.KOREAN_KOREA) || cur.equals(LocaleConstants.KOREAN))
        {
            fontCandidates = new String[]{strings[75], strings[26], strings[31], strings[48]};
        }
        else if (cur.equals(LocaleConstants.JAPAN) || cur.equals(LocaleConstants.JAPAN_ALTERNATE) || cur.equals(LocaleConstants.JAPAN_EXTENDED))
        {
            fontCandidates = new String[]{strings[75], strings[33], strings[46], strings[32]};
        }
        else if (cur.equals(LocaleConstants.TAIWAN) || cur.equals(LocaleConstants.HONG_KONG))
        {
            fontCandidates = new String[]{strings[75], strings[72], strings[45], strings[54]};
        }
        else if (cur.equals(LocaleConstants.CHINA) || cur.equals(LocaleConstants.SIMPLIFIED_CHINESE))
        {
            fontCandidates = new String[]{strings[75], strings[50], strings[73], strings[76]};
        }
        else
        {
            fontCandidates = new String[]{strings[75], strings[44]};
        }

        //The first installed candidate wins
        for (String candidate : fontCandidates)
        {
            if (Messages.indexOf(groups, candidate) > -1)
            {
                customFont = new Font(candidate, Font.PLAIN, browse.getSize());
                break;
            }
        }

        // The chosen font is stored under each of these UIManager keys, so components that read
        // their defaults afterwards pick it up.
        UIManager.put(strings[78], customFont);
        UIManager.put(strings[58], customFont);
        UIManager.put(strings[70], customFont);
        UIManager.put(strings[68], customFont);
        UIManager.put(strings[35], customFont);
        UIManager.put(strings[49], customFont);
        UIManager.put(strings[65], customFont);
        UIManager.put(strings[29], customFont);
        UIManager.put(strings[61], customFont);
        UIManager.put(strings[57], customFont);
        UIManager.put(strings[40], customFont);
        UIManager.put(strings[36], customFont);
        UIManager.put(strings[77], customFont);
        UIManager.put(strings[27], customFont);
        UIManager.put(strings[55], customFont);
        UIManager.put(strings[53], customFont);
        UIManager.put(strings[39], customFont);
        UIManager.put(strings[62], customFont);
        UIManager.put(strings[64], customFont);
        UIManager.put(strings[42], customFont);
        UIManager.put(strings[59], customFont);
        UIManager.put(strings[71], customFont);
        UIManager.put(strings[56], customFont);
        UIManager.put(strings[66], customFont);
        UIManager.put(strings[69], customFont);
        UIManager.put(strings[63], customFont);
        UIManager.put(strings[34], customFont);
        UIManager.put(strings[47], customFont);
        UIManager.put(strings[52], customFont);
        UIManager.put(strings[28], customFont);
        UIManager.put(strings[38], customFont);
        UIManager.put(strings[51], customFont);
        UIManager.put(strings[30], customFont);
        UIManager.put(strings[43], customFont);
        UIManager.put(strings[41], customFont);
        UIManager.put(strings[67], customFont);
        UIManager.put(strings[60], customFont);
        UIManager.put(strings[74], customFont);
        UIManager.put(strings[37], customFont);

        pContainer.setFont(customFont);

        // The font name is recorded in ConfigData, tying the configuration to whichever candidate
        // won.
        ConfigData.setFontName(customFont.getName());
    }

    public static Font getCustomFont()
    {
        return customFont;
    }

    public static boolean isVerbose()
    {
        return verbose;
    }

    public static void setVerbose(boolean pVerbose)
    {
        verbose = pVerbose;
        // The change is logged at level 10 with a message chosen by the new value.
        ErrorReporter.log(10, pVerbose ? strings[10] : strings[11]);
    }

    public static boolean showConfirmDialog(String pQuestion, String pTitle)
    {
        // Null options give the standard Yes and No buttons with the frame as parent; closing the
        // dialog does not count as yes.
        int n = JOptionPane.showOptionDialog(
                        SPVFrame.instance, pQuestion, pTitle, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);

        return (n == JOptionPane.YES_OPTION);
    }

    public static Image getAppIcon()
    {
        // Ribbon mode picks a different icon file; both are relative to the base directory.
        if (SPVFrame.isRibbonMode())
        {
            ImageIcon result = new ImageIcon(getBaseDir() + strings[9]);
            return result.getImage();
        }

        ImageIcon result = new ImageIcon(getBaseDir() + strings[8]);
        return result.getImage();
    }

    //A single character gets an extra XOR before decoding
    private static char[] toXoredChars(String pEncodedString)
    {
        char[] chars = pEncodedString.toCharArray();
        // Only a one-character input gets this step, so that character is XORed with 107 here and
        // again with 120 in decodeChars; longer inputs pass straight through.
        if (chars.length > 0 && chars.length < 2)
        {
            chars[0] ^= 107;
        }
        return chars;
    }

    private static String decodeChars(char[] pEncodedChars)
    {
        char[] result = pEncodedChars;
        // The key cycles by position through 120, 31, 21, 42 and 107; e.g. index 7 uses 7 % 5 = 2,
        // key 21. The array passed in is changed in place.
        for (int cross = 0; cross < result.length; cross++)
        {
            int num;
            switch (cross % 5)
            {
                case 0:
                    num = 120;
                    break;
                case 1:
                    num = 31;
                    break;
                case 2:
                    num = 21;
                    break;
                case 3:
                    num = 42;
                    break;
                default:
                    num = 107;
            }
            result[cross] = (char) (result[cross] ^ num);
        }
        // Interned so equal decoded strings share one instance.
        return new String(result).intern();
    }
}
