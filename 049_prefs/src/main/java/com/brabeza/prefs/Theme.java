/*
 * Gathers static helpers for the application's appearance, file locations and startup. Most text
 * constants come from the strings table, which is filled once at class load by passing each entry
 * through decodeChars and then decodeString. Several helpers share state that other methods set
 * first: initLookAndFeel fills supportedLocales, which isSupportedLocale reads, and may change the
 * scale used by applyScale. applyFonts sets the font returned by getFont, and loadFrom sets the
 * excluded ids and loaded flag behind isAvailable and isLoaded.
 */
package com.brabeza.prefs;

import com.brabeza.app.BrowserLauncher;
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
import javax.swing.UIManager;

import net.roydesign.mac.MRJAdapter;

import com.brabeza.SessionProfile;
import com.brabeza.WorkspaceException;

public class Theme implements Configurable
{
    public static final Color lightGray = Color.lightGray;
    public static final Color blue = Color.blue;
    /**
     * Shared font chosen by applyFonts; null until that method has run.
     */
    private static Font font = null;
    /**
     * Multiplier used by applyScale; stays 1 unless setScale is called, as initLookAndFeel does
     * with 1.2 when setup is not marked successful.
     */
    private static float scale = 1;




    protected static void setScale(float scale)
    {
        Theme.scale = scale;
    }

    public static float getScale()
    {
        return scale;
    }

    /**
     * With a scale of 1.2, a value of 10 becomes 12.
     */
    public static float applyScale(float value)
    {
        return value * scale;
    }

    /**
     * Returns the text before the last separator, plus the separator when needDot is set. With no
     * separator, lastIndexOf gives -1 and substring throws, so the catch leaves the empty result;
     * a null s also yields the empty string.
     */
    public static String substringBeforeDot(String s, boolean needDot)
    {
        int i = 0;
        String r = "";

        try
        {
            i = s.lastIndexOf(Messages.separator);
            r = s.substring(0, i) + (needDot ? Messages.separator : "");
        }
        catch (Exception e)
        {
            // do nothing
        }

        return r;
    }

    public static String getExtension(String filename)
    {
        String extension = "";

        int extensionPosition = 0;

        // Without a separator the empty extension is returned as is.
        extensionPosition = filename.lastIndexOf(Messages.separator);
        if (extensionPosition > -1)
        {
            extension = filename.substring(extensionPosition + 1, filename.length());

            while (true)
            {
                if (!extension.endsWith(""))
                {
                    break;
                }
                extension = extension.substring(0, extension.length() - 1);

                if (Messages.controlFlag != 0)
                {

                    break;
                }
            }
        }
        return extension;
    }

    /**
     * The label doubles as the action command, so one shared listener can tell buttons apart
     * through getActionCommand.
     */
    public static JButton makeButton(String name, ActionListener l)
    {
        JButton button = new JButton(name);
        button.setActionCommand(name);
        button.addActionListener(l);
        return button;
    }

    public static Component horizontalSpacer()
    {
        // A fixed 5-pixel horizontal gap, while verticalSpacer gives 10 pixels.
        return horizontalStrut(5);
    }

    public static Component horizontalStrut(int width)
    {
        // Rigid areas keep their size under Box layouts, so the gap does not stretch when the
        // container grows.
        return Box.createRigidArea(new Dimension(width, 0));
    }

    public static Component verticalSpacer()
    {
        return verticalStrut(10);
    }

    public static Component verticalStrut(int height)
    {
        return Box.createRigidArea(new Dimension(0, height));
    }

    /**
     * Computed at class load from its own table-free entry with a separator appended; getHelpUrl
     * places it between the codebase and the locale subfolder.
     */
    private static final String settingsDir = decodeString(decodeChars("")) + Messages.separator;

    public static String getDataFolder()
    {
        // The data and home folders are both the install directory followed by a fixed suffix from
        // the strings table.
        return AppContext.getInstallDirectory()
                + strings[80];
    }

    public static String getHomeFolder()
    {
        return AppContext.getInstallDirectory()
                + strings[53];
    }

    /**
     * Joins a prefix, the codebase, settingsDir, a locale-dependent subfolder and a fixed final
     * part, with separators between them. German, Germany and Austria pick one subfolder, French
     * and France another, Spanish a third, and any other locale keeps the default entry.
     */
    public static String getHelpUrl()
    {
        // The property must be set, since codebase is dereferenced below.
        String codebase = System.getProperty(strings[60]);
        String subdir = strings[62];
        Locale locale = Locale.getDefault();

        if (locale.equals(Locales.GERMAN)
                || locale.equals(Locales.GERMANY)
                || locale.equals(Locales.AUSTRIA))
        {
            subdir = strings[57];
        }

        if (locale.equals(Locales.FRENCH)
                || locale.equals(Locales.FRANCE))
        {
            subdir = strings[61];
        }

        if (locale.equals(Locales.SPANISH))
        {
            subdir = strings[63];
        }

        String fileSep = "";
        // A separator is added after the codebase only when it does not already end with one, so
        // the URL never gets a doubled separator at that point.
        if (!codebase.endsWith(Messages.separator))
        {
            fileSep = Messages.separator;
        }

        return strings[58]
                + codebase
                + fileSep
                + settingsDir
                + subdir
                + Messages.separator
                + strings[59]
                + Messages.separator;
    }

    /**
     * Text constants used throughout the class and looked up by position, so every index used
     * elsewhere depends on the order of these entries.
     */
    private static String[] strings = new String[]{
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars("")),
            decodeString(decodeChars(""))
    };

    /**
     * Filled by initLookAndFeel; before that, isSupportedLocale is false for every locale, and
     * each further call appends the same locales again.
     */
    private static Vector supportedLocales = new Vector();

    public static String findConfigFile()
    {
        // The copy in the PropertyStore config directory wins; otherwise the same name under the
        // home folder is returned without checking that it exists.
        File file = new File(PropertyStore.getConfigDirectory() +
                strings[78]);
        if (file.exists())
        {
            return file.getPath();
        }
        else
        {
            return getHomeFolder() + strings[78];
        }
    }

    public static String getLogFilePath()
    {
        return getHomeFolder() + strings[76];
    }

    /**
     * Readability is tested by opening and closing the log file, and any exception, including a
     * missing file, gives false.
     */
    public static boolean isLogReadable()
    {
        boolean b = true;
        try
        {
            FileReader file = new FileReader(getLogFilePath());
            file.close();
        }
        catch (Exception e)
        {
            b = false;
        }
        return b;
    }

    /**
     * Ids that isAvailable reports as unavailable; replaced by loadFrom rather than merged.
     */
    private static ArrayList excludedIds = new ArrayList();

    public static boolean isAvailable(int id)
    {
        return !excludedIds.contains(new Integer(id));
    }

    private static boolean loaded = false;

    public static boolean isLoaded()
    {
        return loaded;
    }

    /**
     * Resets to no exclusions and not loaded, then takes both values from the profile when one is
     * given, so a null profile leaves that reset state.
     */
    public void loadFrom(SessionProfile profile)
    {
        excludedIds.clear();
        loaded = false;

        if (profile != null)
        {
            excludedIds = profile.getExcludedIds();

            loaded = profile.isLoaded();
        }
    }

    /**
     * Opens a save dialog in the last remembered location, records the chosen path, appends the
     * filter's extension when it is missing, and exports the current document if there is one. A
     * cancelled dialog changes nothing, and setExported(true) runs after both the success message
     * and the error message.
     */
    public static void exportToFile()
    {
        JFileChooser fc = new JFileChooser();
        ExportFilter filter = new DefaultExportFilter();

        String fileName = PropertyStore.getValue(strings[55]);
        if ((fileName != null) && (fileName.length() > 0))
        {
            fc.setCurrentDirectory(new File(fileName));
        }

        fc.setFileFilter(filter);
        int r = fc.showSaveDialog(null);

        if (r == JFileChooser.APPROVE_OPTION)
        {
            fileName = fc.getSelectedFile().getAbsolutePath();
            // Stored before the extension is appended, so the remembered path is exactly the one
            // chosen in the dialog.
            PropertyStore.setValue(strings[55], fc.getSelectedFile().getPath());

            if (Messages.controlFlag != 0) return;

            if (!filter.hasExtension(fileName))
            {
                fileName += filter.getExtension();
            }

            if (AppContext.getDocument() != null)
            {
                AppContext.stopEditing();
                try
                {
                    AppContext.stopEditing();
                    AppContext.getDocument().exportTo(fileName);
                    Dialogs.showInfo(Messages.getString(strings[56]) + fileName);
                }
                catch (WorkspaceException wce)
                {
                    Dialogs.showError(30, Messages.getString(strings[54]));
                }
                AppContext.setExported(true);
            }
        }
    }

    /**
     * Replaces each space with the table entry at index 66 and copies every other character, so "a
     * b" becomes "a", that entry, then "b". When Messages.controlFlag is nonzero, the input is
     * returned unchanged.
     */
    public static String encodeSpaces(String in)
    {
        StringBuffer out = new StringBuffer();
        int i = 0;

        if (Messages.controlFlag != 0) return in;

        for (i = 0; i < in.length(); i++)
        {
            char c = in.charAt(i);
            if (c == ' ')
            {
                out.append(strings[66]);

                if (Messages.controlFlag != 0) out.append(c);

            }
            else
            {
                out.append(c);
            }
            if (Messages.controlFlag != 0) break;
        }
        return out.toString();
    }

    /**
     * On macOS the MRJAdapter is tried first; if it fails, the error is logged and reported, and
     * the method returns true unless Messages.controlFlag is nonzero, in which case
     * BrowserLauncher is tried as well. On other systems BrowserLauncher is used directly, and a
     * failure there returns false.
     */
    public static boolean openBrowser(String url)
    {
        if (isMacOs())
        {
            try
            {
                MRJAdapter.openURL(url);
                return true;
            }
            catch (IOException e)
            {
                e.printStackTrace();

                Dialogs.log(20, strings[67]);
                Dialogs.reportError(Messages.getString(strings[67])
                        + strings[68]
                        + e.getMessage());

                if (Messages.controlFlag == 0) return true;
            }
        }
        try
        {
            BrowserLauncher.openURL(url);
        }
        catch (IOException e)
        {
            e.printStackTrace();

            Dialogs.log(20, strings[67]);
            Dialogs.reportError(Messages.getString(strings[67])
                    + strings[68]
                    + e.getMessage());

            return false;
        }
        return true;
    }

    /**
     * Returns whether the caller may go on. Checks run in this order: trial, missing license file,
     * not valid for the version, expired, limited. While Messages.controlFlag is 0, each failing
     * check sets its state code (4, 1, 3 or 7) and returns true only if isCheckRequested is set
     * and LicenseDialog.show accepts that state. A license valid for the version, neither expired
     * nor limited, returns true.
     */
    static boolean checkLicense(boolean isTrial, int version, boolean isCheckRequested)
    {
        int licenseState = 0;

        if (isTrial)
        {
            licenseState = 4;

            if (Messages.controlFlag == 0)
            {
                return isCheckRequested && LicenseDialog.show(licenseState);
            }
        }

        if (!LicenseFiles.exists(Theme.findConfigFile()))
        {
            licenseState = 1;

            if (Messages.controlFlag == 0)
            {
                return isCheckRequested &&
                        LicenseDialog.show(licenseState);
            }
        }

        String licenseBuffer = "";
        try
        {
            // A read failure leaves an empty buffer, which isValidFor then judges like any other
            // content.
            licenseBuffer = LicenseFiles.read(Theme.findConfigFile());
        }
        catch (Exception e)
        {
            licenseBuffer = "";
        }

        if (LicenseFiles.isValidFor(licenseBuffer, version))
        {
            if (LicenseFiles.isExpired(licenseBuffer))
            {
                licenseState = 3;

                if (Messages.controlFlag == 0)
                {
                    return isCheckRequested &&
                            LicenseDialog.show(licenseState);
                }
            }

            if (LicenseFiles.isLimited(licenseBuffer))
            {
                licenseState = 7;

                if (Messages.controlFlag == 0)
                {
                    return isCheckRequested &&
                            LicenseDialog.show(licenseState);
                }
            }

            return true;
        }
        else
        {
            // Unlike the other states, the invalid case returns this way whatever
            // Messages.controlFlag holds.
            licenseState = 2;

            return isCheckRequested && LicenseDialog.show(licenseState);
        }
    }

    public static int getLaunchMode()
    {
        // The property must be set; an empty value means mode 0 and any other value mode 1.
        if (System.getProperty(strings[79]).equals(""))
        {
            return 0;
        }
        else
        {
            return 1;
        }
    }

    public static boolean isMacOs()
    {
        // The lowercased property value is checked against a prefix taken from the strings table.
        return System.getProperty(
                strings[65]).
                toLowerCase().
                startsWith(
                        strings[64]);
    }

    public static boolean isSystemLookAndFeel()
    {
        // True only on macOS while the installed look and feel is the platform's own.
        return isMacOs()
                && UIManager.getSystemLookAndFeelClassName().equals(
                UIManager.getLookAndFeel().getClass().getName());

    }

    /**
     * Reads at most the first 80 characters of the settings file and trims them; a missing or
     * unreadable file gives the empty string.
     */
    static String readSettingsLine()
    {
        FileReader file = null;
        char[] buffer = new char[80];
        String s = "";
        int length = 0;

        try
        {
            file = new FileReader(strings[77]);

            length = file.read(buffer);
            file.close();
        }
        catch (Exception e)
        {
            return "";
        }

        // an empty file reports end of stream
        if (length < 0)
        {
            return "";
        }

        s = new String(buffer, 0, length);

        return s.trim();
    }

    /**
     * Sets a system property, then, in launch mode 0, installs the look and feel and picks the
     * default locale from the settings line. Setup counts as successful only in mode 0, and when
     * Messages.controlFlag is nonzero also only if no exception occurred; otherwise the UI scale
     * becomes 1.2. The supported locales are then registered, and on macOS one more system
     * property is set.
     */
    static void initLookAndFeel()
    {
        boolean isSuccessfull = false;

        System.setProperty(strings[70],
                strings[69]);

        if (Theme.getLaunchMode() == 0)
        {
            isSuccessfull = true;

            try
            {
                UIManager.setLookAndFeel(AppContext.getLookAndFeelClassName());

                String position = Theme.readSettingsLine();
                if (position.compareTo(strings[72]) == 0)
                {
                    Locale.setDefault(Locales.GERMAN);
                }
                else if (position.compareTo(strings[74]) == 0)
                {
                    Locale.setDefault(Locales.FRENCH);
                }
                else if (position.compareTo(strings[71]) == 0)
                {
                    Locale.setDefault(Locales.SPANISH);
                }
                else
                {
                    // Any other settings value keeps the current default locale.
                    Locale.setDefault(Locale.getDefault());
                }
            }
            catch (Exception e)
            {
                Dialogs.reportError(e.getMessage());

                if (Messages.controlFlag != 0) isSuccessfull = false;
            }
        }

        if (!isSuccessfull)
        {
            setScale(1.2f);
        }

        supportedLocales.add(Locales.GERMANY);

        supportedLocales.add(Locales.GERMAN);
        supportedLocales.add(Locales.AUSTRIA);

        supportedLocales.add(Locales.FRENCH);
        supportedLocales.add(Locales.FRANCE);

        supportedLocales.add(Locales.SPANISH);

        if (isMacOs())
        {
            System.setProperty(strings[73],
                    strings[75]);
            return;
        }
    }

    /**
     * Relies on initLookAndFeel having filled the list; Locale.equals needs language and country
     * to match a listed entry exactly.
     */
    public static boolean isSupportedLocale()
    {
        return supportedLocales.contains(Locale.getDefault());
    }

    /**
     * Starts from a preferred family at the size of a UIManager default font, switching to a
     * second family if building it throws. The default looked up first must exist, since its size
     * is read. A candidate list is chosen by locale, and the first candidate installed on the
     * system replaces the starting font. That font is put under every listed UIManager key,
     * applied to app, and its name saved in SessionProfile.
     */
    static void applyFonts(AppContext app)
    {
        String[] fontNames = new String[0];
        Font defaults = null;
        String name = "";

        Locale locale = Locale.getDefault();
        defaults = (Font) UIManager.get(strings[52]);

        try
        {
            font = new Font(strings[12], Font.PLAIN, defaults.getSize());
        }
        catch (Exception e)
        {
            font = new Font(strings[30], Font.PLAIN, defaults.getSize());
        }

        // Family names are requested in Locale.US, so the match against the fixed candidate names
        // does not vary with the user's locale.
        String[] availableNames = GraphicsEnvironment.getLocalGraphicsEnvironment().
                getAvailableFontFamilyNames(Locale.US);

        // Japanese, simplified Chinese, traditional Chinese and Korean each get the preferred
        // family plus three alternatives; any other locale gets the preferred and fallback
        // families.
        if (locale.equals(Locales.JAPANESE)
                || locale.equals(Locales.JAPAN))
        {
            fontNames = new String[]{
                    strings[12],
                    strings[23],
                    strings[47],
                    strings[48]
            };
        }
        else if (locale.equals(Locales.CHINESE)
                || locale.equals(Locales.CHINA)
                || locale.equals(Locales.SIMPLIFIED_CHINESE))
        {
            fontNames = new String[]{
                    strings[12],
                    strings[29],
                    strings[13],
                    strings[35]
            };
        }
        else if (locale.equals(Locales.TRADITIONAL_CHINESE)
                || locale.equals(Locales.TAIWAN))
        {
            fontNames = new String[]{
                    strings[12],
                    strings[7],
                    strings[14],
                    strings[16]
            };
        }
        else if (locale.equals(Locales.KOREAN)
                || locale.equals(Locales.KOREA))
        {
            fontNames = new String[]{
                    strings[12],
                    strings[36],
                    strings[4],
                    strings[44]
            };
        }
        else
        {
            fontNames = new String[]{
                    strings[12],
                    strings[30]
            };
        }

        // The labelled block lets a nonzero Messages.controlFlag skip both the search and all
        // UIManager updates.
        uiDefaults:
        {
            for (int i = 0; i < fontNames.length; ++i)
            {
                if (Messages.controlFlag != 0) break uiDefaults;

                name = fontNames[i];

                // The inner break stops at the first installed candidate, so list order sets
                // priority; for Korean, the second entry is used only when the first is absent.
                if (Messages.indexOf(
                        availableNames,
                        name) > -1)
                {
                    font = new Font(name, Font.PLAIN, defaults.getSize());
                    break;
                }
            }

            // Every key receives the same font instance, so all the components covered by these
            // keys share one family and size.
            UIManager.put(strings[32],
                    font);
            UIManager.put(strings[6],
                    font);
            UIManager.put(strings[15],
                    font);
            UIManager.put(strings[52],
                    font);
            UIManager.put(strings[19],
                    font);
            UIManager.put(strings[28],
                    font);
            UIManager.put(strings[21],
                    font);
            UIManager.put(strings[40],
                    font);
            UIManager.put(strings[33],
                    font);
            UIManager.put(strings[22],
                    font);
            UIManager.put(strings[8],
                    font);
            UIManager.put(strings[34],
                    font);
            UIManager.put(strings[17],
                    font);
            UIManager.put(strings[20],
                    font);
            UIManager.put(strings[31],
                    font);
            UIManager.put(strings[50],
                    font);
            UIManager.put(strings[9],
                    font);
            UIManager.put(strings[51],
                    font);
            UIManager.put(strings[18],
                    font);
            UIManager.put(strings[0],
                    font);
            UIManager.put(strings[10],
                    font);
            UIManager.put(strings[43],
                    font);
            UIManager.put(strings[49],
                    font);
            UIManager.put(strings[27],
                    font);
            UIManager.put(strings[45],
                    font);
            UIManager.put(strings[24],
                    font);
            UIManager.put(strings[5],
                    font);
            UIManager.put(strings[11],
                    font);
            UIManager.put(strings[39],
                    font);
            UIManager.put(strings[2],
                    font);
            UIManager.put(strings[46],
                    font);
            UIManager.put(strings[3],
                    font);
            UIManager.put(strings[1],
                    font);
            UIManager.put(strings[38],
                    font);
            UIManager.put(strings[37],
                    font);
            UIManager.put(strings[42],
                    font);
            UIManager.put(strings[26],
                    font);
            UIManager.put(strings[25],
                    font);
            UIManager.put(strings[41],
                    font);
        }

        // Runs whether or not the labelled block was left early.
        app.setFont(font);

        SessionProfile.setFontName(font.getName());
    }

    public static Font getFont()
    {
        return font;
    }

    /**
     * A one-character input has that character XORed with 78; inputs of two or more characters
     * come back unchanged.
     */
    private static char[] decodeChars(String source)
    {
        char[] out = source.toCharArray();
        char[] buf = out;

        for (;;)
        {
            if (buf.length >= 2)
            {
                return out;
            }

            if (buf.length != 0)
            {
                buf[0] ^= 78;
                return out;
            }
        }
    }

    /**
     * Works in place on the given array and interns the result, so equal texts share one String
     * instance. Position 7 uses key index 7 % 5 = 2, which is 27.
     */
    private static String decodeString(char[] source)
    {
        char[] out = source;

        // each character is masked with a key that repeats every five positions
        for (int i = 0; i < out.length; ++i)
        {
            out[i] = (char) (out[i] ^ get((char) (i % 5)));
        }

        return new String(out).intern();
    }

    private static int get(char i)
    {
        // Key values for the five positions; index 4 and anything above it return 78.
        switch (i)
        {
            case 0:
                return 58;

            case 1:
                return 34;

            case 2:
                return 27;

            case 3:
                return 80;

            default:
                return 78;
        }
    }
}
