/*
 * Static helpers for a Swing application. The helpers build file paths under the launch argument
 * and test whether the files they name can be opened. They also check a license, validate paths
 * through a platform-specific checker, save the current document, and set up look and feel, locale
 * and fonts. All state is static and shared: the string table is filled once at class
 * initialization, and the blocked codes and flag are replaced through applySettings.
 * initLookAndFeel sets the default locale that applyFonts and getLocaleOverridePath later read, so
 * it has to run first for those to see it.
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

import com.brabeza.ActiveDocument;
import com.brabeza.gui.AppConstants;
import com.brabeza.gui.AppDirectory;
import com.brabeza.gui.AppLogger;
import com.brabeza.gui.ConfigListener;
import com.brabeza.gui.DefaultPathChecker;
import com.brabeza.gui.ExtensionFilter;
import com.brabeza.gui.LicenseDialog;
import com.brabeza.gui.LicenseStore;
import com.brabeza.gui.LinkOpener;
import com.brabeza.gui.LocaleConstants;
import com.brabeza.gui.PathGuard;
import com.brabeza.gui.SPVFrame;
import com.brabeza.gui.SaveExtensionFilter;
import com.brabeza.gui.SystemEnvironment;
import com.brabeza.gui.UnixPathChecker;

public class ResourceUtil implements ConfigListener {

   public static final Color defaultBackground = Color.lightGray;
   public static final Color accentColor = Color.blue;

   /**
    * Stays null until applyFonts runs, so getFont returns null before that call.
    */
   private static Font currentFont = null;
   /**
    * Starts at 1.0 and is only changed through setScale, which initLookAndFeel calls with 1.2.
    */
   private static float scaleFactor = 1.0f;

   /**
    * Built once at class initialization: each literal passes through xorPrepare and then
    * xorDecode, and the methods below look entries up by position. The 14 rows of 7 give indices 0
    * to 97, and strings[97] is the highest one used.
    */
   private static final String[] strings = new String[]{
             xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")),
             xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")),
             xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")),
             xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")),
             xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")),
             xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")),
             xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")),
             xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")),
             xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")),
             xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")),
             xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")),
             xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")),
             xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")),
             xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare("")), xorDecode(xorPrepare(""))
           };

   /**
    * Inserted by getLocaleOverridePath between the locale directory and the language entry; it
    * already ends with a separator.
    */
   private static final String baseDirectory = xorDecode(xorPrepare("")) + AppConstants.separator;
   /**
    * Empty until initLookAndFeel fills it, so isSupportedLocale returns false before then; each
    * further call appends the same six locales again.
    */
   private static Vector<Locale> supportedLocales = new Vector<>();
   /**
    * Replaced by applySettings; while empty, isCodeAllowed accepts every code.
    */
   private static ArrayList<Integer> blockedCodes = new ArrayList<>();
   private static boolean flagged  = false, verboseLogging = false;

   public static float getScale()
   {
      return scaleFactor;
   }

   protected static void setScale(float i)
   {
     scaleFactor = i;
   }

   /**
    * Multiplies by the current factor; at 1.2, an argument of 10 gives 12.
    */
   public static float scale(float i)
   {
     return getScale()*i;
   }

    /**
     * Cuts at the last separator; with "/" as separator, "a/b/c" gives "a/b", or "a/b/" when
     * addsep is true. With no separator, lastIndexOf returns -1 and substring throws, so the catch
     * returns "". A null argument also ends there.
     */
    public static String trimLastSegment(String s, boolean addsep)
   {
     String old = "";
     try
     {
        int index = s.lastIndexOf(AppConstants.separator);
        old = s.substring(0,index) + (addsep?AppConstants.separator:"");
     }
     catch (Exception e)
     {
       old = "";
     }
     return old;
   }

    public static String baseName(String s)
   {
    String p = "";
    boolean brk = AppConstants.stopFlag;
     // A null argument is not caught here and throws NullPointerException; with no separator the
     // result stays "".
     int index = s.lastIndexOf(AppConstants.separator);
     if (index > -1)
     {
       // Takes the text after the last separator, so "a/b.txt" starts as "b.txt".
       p = s.substring(index + 1, s.length());
       while(p.endsWith(""))
       {
          p = p.substring(0, p.length()-1);
          if (brk) break;
       }
     }
     return p;
   }

    public static JButton createButton(String label,
                                       ActionListener actionListener)
    {
        JButton button = new JButton(label);
        // The action command equals the label, so one listener shared by several buttons can tell
        // them apart by getActionCommand.
        button.setActionCommand(label);
        button.addActionListener(actionListener);
        return button;
    }

    public static Component horizontalSpacer()
    {
        // Uses a fixed 5 pixels, unlike defaultVerticalGap, which is scaled.
        return horizontalStrut(5);
    }

    public static Component horizontalStrut(int size)
    {
        return Box.createRigidArea(new Dimension(size, 0));
    }

    public static Component defaultVerticalGap()
    {
        // Scaled and then truncated by the cast: at 1.25 the gap is 12.5, which becomes 12 pixels.
        return verticalStrut((int)scale((float)10));
    }

    public static Component verticalStrut(int size)
   {
      return Box.createRigidArea(new Dimension(0, size));
   }

   public static String getBaseDir()
    {
        // The launch argument and the table entry are joined directly, with no separator added
        // between them; getLogDir and getRootDir do the same.
        return SPVFrame.getLaunchArgument() + strings[0];
    }

   public static String getLogDir()
    {
        return SPVFrame.getLaunchArgument() + strings[75];
    }

   public static String getDataDir()
    {
        // Builds on getBaseDir, so it changes whenever the launch argument changes.
        return getBaseDir()+ strings[3];
    }

   public static String getRootDir()
    {
        return SPVFrame.getLaunchArgument() + strings[76];
    }

    public static String getLocaleOverridePath()
   {
     // If this property is not set, locale is null and the endsWith call below throws
     // NullPointerException.
     String locale = System.getProperty(strings[7]);
     // Default language entry; the three French locales choose strings[11], the two German ones
     // strings[10], and custom7 strings[12].
     String loc = strings[9];
     if ((Locale.getDefault().equals(LocaleConstants.french))
      || (Locale.getDefault().equals(LocaleConstants.france))
      || (Locale.getDefault().equals(LocaleConstants.canadaFrench)))
     {
       loc = strings[11];
     }
     else
     if ((Locale.getDefault().equals(LocaleConstants.german))
      || (Locale.getDefault().equals(LocaleConstants.germany)))
     {
       loc = strings[10];
     }
     else
     if ((Locale.getDefault().equals(LocaleConstants.custom7)))
     {
       loc = strings[12];
     }

     // Adds a separator only when the property value lacks a trailing one: with "/" as separator,
     // "x/" gives "x/" + baseDirectory and "x" gives "x/" + baseDirectory.
     String s = locale.endsWith(AppConstants.separator)?"":AppConstants.separator;
     
     return strings[6] + locale + (s + baseDirectory) + loc + AppConstants.separator + strings[8] + AppConstants.separator;
   }

   /**
    * Tries two candidate directories in turn. The first is built from the system environment and
    * returned as its canonical path if it exists. The second is built from a system property and
    * returned as the uncanonicalized string. If neither exists, or checking it throws, the method
    * returns "", and checkLicense passes that value on to LicenseStore.
    */
   public static String resolveWorkDir()
   {
     // retrieve the default values from the system environment
     AppDirectory da = new AppDirectory(SystemEnvironment.getDirectoryBase(), SystemEnvironment.getDirectoryName());
     String workdir = da.getPath()+File.separator+strings[88];
     File f;
     try
     {
        PathGuard.check(workdir);
       f = new File(workdir);
       f = f.getCanonicalFile();
       if (f.exists())
       {
         AppLogger.info(strings[89]);
         return f.getPath();
       }
       // Reached when the first candidate resolves but does not exist; control then moves on to
       // the second candidate.
       AppLogger.info(strings[94] + workdir);
     }
     catch (Exception e) {
       // Any exception from the guard or from canonicalization also falls through to the second
       // candidate.
       AppLogger.info(strings[93]);
     }

     // A missing property yields the text "null" here, and the existence test then fails.
     String workdir2 = System.getProperty(strings[92]) + File.separator + strings[91] + File.separator + strings[88];
     try
     {
        PathGuard.check(workdir2);
       f = new File(workdir2);
       f = f.getCanonicalFile();
       if (!f.exists())
       {
         AppLogger.logError(strings[95] + workdir2 + strings[96] + workdir);
         // Both messages name both candidates, so the log shows every place that was tried.
         return "";
       }
       AppLogger.info(strings[90]);
     }
     catch (Exception e) {
       AppLogger.logError(strings[95] + workdir2 + strings[96] + workdir);
       return "";
     }

     return workdir2;
   }

   public static String getCertificatePath()
   {
     return getRootDir() + strings[67];
   }

    public static String getKeyPath()
    {
        return getRootDir()+strings[97];
    }

    public static String getLicensePath()
    {
        return getRootDir()+strings[78];
    }

   public static String getIndexPath()
   {
     return getRootDir() + strings[77];
   }

   /**
    * Tests readability rather than bare existence: the file is opened for reading and closed at
    * once. Any exception, whether from the path guard, canonicalization or opening, makes the
    * result false. hasIndexFile, hasKeyFile and hasLicenseFile apply the same test to their own
    * paths.
    */
   public static boolean hasCertificate()
   {
	   boolean exists = true;
	   try
	   {
        String certfile = getCertificatePath();
	      PathGuard.check(certfile);
	      File f = new File(certfile);
	      f = f.getCanonicalFile();
	      FileReader fr = new FileReader(f.getCanonicalPath());
		   fr.close();
	   }
	   catch (Exception e)
	   {
		   exists = false;
	   }
       return exists;
   }
   
   public static boolean hasIndexFile()
   {
     boolean exists = true;
     try
     {
        String indexfile = getIndexPath();
       PathGuard.check(indexfile);
       File f = new File(indexfile);
       f = f.getCanonicalFile();
       FileReader fr = new FileReader(f.getCanonicalPath());
      fr.close();
     }
     catch (Exception e)
     {
       exists = false;
     }
      return exists;
   }

    public static boolean hasKeyFile()
    {
        boolean exists = true;
        try
        {
            String keyfile = getKeyPath();
            PathGuard.check(keyfile);
            File f = new File(keyfile);
            f = f.getCanonicalFile();
            FileReader fr = new FileReader(f.getCanonicalPath());
            fr.close();
        }
        catch (Exception e)
        {
            exists = false;
        }
        return exists;
    }

    public static boolean hasLicenseFile()
    {
        boolean exists = true;
        try
        {
            String licensefile = ResourceUtil.getLicensePath();
            PathGuard.check(licensefile);
            File f = new File(licensefile);
            f = f.getCanonicalFile();
            FileReader fr = new FileReader(f.getCanonicalPath());
            fr.close();
        }
        catch (Exception e)
        {
            exists = false;
        }
        return exists;
    }

    public static boolean isCodeAllowed(int i)
   {
      // Returns true for any code absent from the list, so every code is allowed until
      // applySettings supplies a non-empty list.
      return !(blockedCodes.contains(new Integer(i)));
   }

   public static boolean isFlagged()
   {
      return flagged;
   }

   /**
    * Takes the blocked codes and the flag from the given document, or resets them when there is none.
    */
    @Override
    public void applySettings(ActiveDocument document)
   {
      // Clearing first means a null document leaves no codes blocked and the flag off.
      blockedCodes.clear();
      flagged = false;
      if (document != null)
      {
        // The document's codes are copied into a new list, so later changes to that list do not
        // reach this static state. Any instance registered as a listener changes it for the whole
        // class.
        blockedCodes = new ArrayList<>(document.getBlockedCodes());
        flagged = document.isFlagged();
      }
   }

   // Lets the user pick a target file and saves the current document there
   public static void chooseSaveFile()
   {
     boolean brk = AppConstants.stopFlag;
     JFileChooser chooser = new JFileChooser();
     ExtensionFilter filter = new SaveExtensionFilter();
     // The chooser opens in the last saved location when one is stored and passes the guard.
     String ssd = SystemEnvironment.getSettings().getLastSavePath();
     if ((ssd != null)
      && (ssd.length() > 0)) {
       try {
          PathGuard.check(ssd);
         File sd = new File(ssd);
         sd = sd.getCanonicalFile();
         chooser.setCurrentDirectory(sd);
       }
       catch (Exception e) {
         // A null directory makes the chooser fall back to its default directory.
         chooser.setCurrentDirectory(null);
       }
     }
     chooser.setFileFilter(filter);
     int returnVal = chooser.showSaveDialog(null);
     if (returnVal == JFileChooser.APPROVE_OPTION)
     {
         String filename = "";
         try
         {
             filename = chooser.getSelectedFile().getPath();
            PathGuard.check(filename);
             File f = new File(filename);
             filename = f.getCanonicalPath();
         }
         catch (Exception e)
         {
		         // If the chosen path fails the guard or canonicalization, an error dialog is
		         // shown and nothing is saved.
		         AppLogger.showDialog(20, AppConstants.translate(strings[69]));
		         return;
         }
        // The path is stored before the save is attempted, so it is remembered even if saving
        // fails.
        SystemEnvironment.getSettings().setLastSavePath(filename);

        if (brk) return;
        
        // The filter's extension is appended only when it is missing: "report" gets it added, and
        // a name that already ends with it is left as is.
        if (!(filter.hasExtension(filename)))
        {
          filename += filter.getExtension();
        }

        // With no open document, the method returns without a message.
        if (SPVFrame.getDocument() != null)
        {
          SPVFrame.beginBusy();
          try
          {
            SPVFrame.beginBusy();
            File f = new File(filename);
            String savePath = f.getCanonicalPath();
            
            SPVFrame.getDocument().saveAs(savePath);
            AppLogger.showInfo(AppConstants.translate(strings[68]) + filename);
          }
          catch (Exception e)
          {
                AppLogger.showDialog(30, AppConstants.translate(strings[69]));
          }
          // Reached after success or failure, because the save's exceptions are caught above.
          SPVFrame.releaseBusy(true);
        }
     }
   }

   /**
    * Copies the input character by character, replacing each space with strings[66]: "a b" becomes
    * "a", then that entry, then "b". An empty input returns "", and a null input throws
    * NullPointerException. With the stop flag set, the input is returned unchanged on the first
    * pass.
    */
   public static String escapeSpaces(String inp)
   {
     boolean brk = AppConstants.stopFlag;
     StringBuffer work = new StringBuffer();
     int i = 0, len = inp.length();
     char c;
     while (i < len)
     {
         if (brk) return inp;
         c = inp.charAt(i);
         if (c == ' ')
         {
           work.append(strings[66]);
           if (brk) work.append(c);
         }
         else
           work.append(c);
         if (brk) break;

        i++;
     }

     return work.toString();
   }

   /**
    * Picks a checker by the detected operating system. Windows hands link and base to LinkOpener,
    * Linux uses UnixPathChecker, Mac and Unix use DefaultPathChecker, and any other system gives
    * false. Only the Windows branch uses base. With the stop flag set, the later cases also run
    * and the last result wins.
    */
   public static boolean validateWithPlatform(String link, String base)
   {
     boolean res = false;
     boolean brk = AppConstants.stopFlag;
     OsDetector od = new OsDetector();
     switch(od.getOs())
     {
        default:
        break;
        case WINDOWS:
        case WINDOWS_NT:
          LinkOpener el = new LinkOpener();
          res = el.openLink(link, base);
          if (!brk) break;
          // falls through when the stop flag is set
        case LINUX:
          res = new UnixPathChecker().check(link);
          if (!brk) break;
          // falls through when the stop flag is set
        case MAC:
        case UNIX:
          res = new DefaultPathChecker().check(link);
        break;
     }
     return res;
   }

   public static boolean isPathValid(String link)
   {
     // Passes an empty base, so only the link itself matters; failure still shows the error dialog
     // from validatePath.
     return validatePath(link, "");
   }

    /**
     * Makes two attempts: first the path as given, then strings[1] prefixed to it and
     * canonicalized. The second attempt runs only when the first returns false or throws. If both
     * fail, the method shows an error dialog, so callers get a message as well as the false
     * result.
     */
    public static boolean validatePath(String s, String base)
    {
        boolean res = false;
        try
        {
            // The base is guarded before the first attempt; if the guard throws, the first attempt
            // counts as failed.
            PathGuard.check(base);
            res = validateWithPlatform(s, base);
        }
        catch (Exception e)
        {
            res = false;
        }

        String mypath;
        if (!res)
        {
            mypath = strings[1] + s;
            try
            {
                PathGuard.check(mypath);
                File f = new File(mypath);
                f = f.getCanonicalFile();
                s = f.getCanonicalPath();
                res = validateWithPlatform(s, base);
            }
            catch (Exception e)
            {
                res = false;
            }
        }

        if (!res)
        {
            AppLogger.showDialog(20, strings[2]);
        }
        return res;
    }

   /**
    * Runs the checks in a fixed order, each with its own code: bypass (4), no license data or
    * stored license (1), invalid for the code (2), expired (3), and current (7). The first check
    * that applies ends the call. When doError is set, the result comes from
    * LicenseDialog.runPreflight with that code; otherwise it is false. When no check applies, the
    * result is true. Passing "abc" that is valid, not expired and not current returns true.
    */
   public static boolean checkLicense(boolean bypass, int code, boolean doError, String licenseData)
   {
     boolean brk = AppConstants.stopFlag;

     int error;
      if (bypass)
      {
        error = 4;
        if (!brk)
          return doError?LicenseDialog.runPreflight(error):false;
      }

      String val;
      // A null or empty argument means the stored license is used instead; if none exists in the
      // work directory, the result is code 1.
      if ((licenseData == null || licenseData.isEmpty()) && !LicenseStore.exists(resolveWorkDir()))
      {
          error = 1;
          if (!brk)
              return doError?LicenseDialog.runPreflight(error):false;
      }

      val = licenseData;
      try
      {
          if (licenseData == null || licenseData.isEmpty())
          {
              // The work directory is resolved again here, so its log messages appear a second
              // time.
              val = LicenseStore.read(resolveWorkDir());
          }
      }
      catch (Exception e)
      {
        // A read failure leaves an empty value, which then goes through the validity test below.
        val = "";
      }
      if (!(LicenseStore.isValid(val, code)))
      {
        error = 2;
        // This branch has no stop-flag escape, so an invalid license always ends the call here.
        return doError?LicenseDialog.runPreflight(error):false;
      }

      if (LicenseStore.isExpired(val))
      {
        error = 3;
        if (!brk)
          return doError?LicenseDialog.runPreflight(error):false;
      }

      // When isCurrent reports true, the result is the preflight outcome or false; true comes from
      // here only with the stop flag set.
      if (LicenseStore.isCurrent(val))
      {
       error = 7;
       if (brk) return true;
       return doError?LicenseDialog.runPreflight(error):false;
      }

      return true;
   }


   public static int getFlavor()
   {
     int flavor = 0;
     // Compares the property with the empty literal: an empty value gives 0 and any other value
     // gives 1. A missing property throws NullPointerException.
     if (System.getProperty(strings[72]).equals(""))
       flavor = 0;
     else
       flavor = 1;
     return flavor;
    }


    public static boolean isWindows()
    {
        // Lowercases with the default locale before the substring test.
        return (System.getProperty(strings[71]).toLowerCase().contains(strings[70]));
    }

    public static boolean isSystemLookAndFeel()
   {
     // True only on Windows, and only when the installed look and feel's class is the system one.
     return     isWindows() && UIManager.getSystemLookAndFeelClassName().equals(
         UIManager.getLookAndFeel().getClass().getName());
   }

    /**
     * Reads at most 80 characters in a single read from the file named by strings[79] and returns
     * them trimmed. A missing or unreadable file returns "".
     */
    static String readLocaleFile()
   {
     String defaultLocale = "";
     char[] idbuf = new char[80];
     int numRead = 0;
     try
     {
       FileReader fr = new FileReader(strings[79]);
       numRead = fr.read(idbuf);
     }
     catch (Exception e)
     {
       return defaultLocale; //empty
     }

     // an empty file yields -1
     if (numRead < 0)
       return defaultLocale;

     defaultLocale = new String(idbuf, 0, numRead);
     return defaultLocale.trim();
   }

   public static void initLookAndFeel()
   {
     boolean brk = AppConstants.stopFlag;
     // Set before anything else, whatever the flavor.
     System.setProperty(strings[85], strings[87]);

     main:
     {
       // Only flavor 0 installs the look and feel and picks a locale from the locale file.
       if (getFlavor() == 0)
       {
          try
          {
              UIManager.setLookAndFeel(SPVFrame.getLookAndFeel());

              String defaultLocale = readLocaleFile();

              // Exact matches against four table entries select US, French, German or custom7;
              // without a match the current default is kept.
              if (defaultLocale.compareTo(strings[80]) == 0)
              {
                Locale.setDefault(LocaleConstants.us);
                if (!brk) break main;
              }


              if (defaultLocale.compareTo(strings[81]) == 0)
              {
                Locale.setDefault(LocaleConstants.french);
                if (!brk) break main;
              }
              if (defaultLocale.compareTo(strings[86]) == 0)
              {
                Locale.setDefault(LocaleConstants.german);
                if (!brk) break main;
              }
              if (defaultLocale.compareTo(strings[83]) == 0)
              {
                Locale.setDefault(LocaleConstants.custom7);
                if (!brk) break main;
              }
              Locale.setDefault(Locale.getDefault());
              break main;
          }
          catch (Exception exc)
          {
	         // Only the message is logged. With the stop flag set, an exception here also reaches
	         // the scale step below.
	         AppLogger.logError(exc.getMessage());
	         if (!brk) break main;
          }
       }

       // only reached when the flavor is not 0
       setScale(1.2f);
     }
     supportedLocales.add(LocaleConstants.france);
     supportedLocales.add(LocaleConstants.french);
     supportedLocales.add(LocaleConstants.canadaFrench);
     supportedLocales.add(LocaleConstants.german);
     supportedLocales.add(LocaleConstants.germany);
     supportedLocales.add(LocaleConstants.custom7);
     // A second property is set only on Windows.
     if (ResourceUtil.isWindows())
     {
        System.setProperty(strings[82], strings[84]);
     }
   }


   public static boolean isSupportedLocale()
   {
     // Matches the exact default locale, so a French locale with a region other than the listed
     // ones is not supported.
     return supportedLocales.contains(Locale.getDefault());
   }

   public static void applyFonts(Container frame)
   {
     boolean brk = AppConstants.stopFlag;
     String[] names;
     String name;
     int len, i;
     
     Locale curLocale = Locale.getDefault();
     // The font stored under this key provides the size for every font built below.
     Font tf = (Font)UIManager.get(strings[32]);
     
     try
     {
       // Sets a fallback in case no candidate below is installed; if the first family cannot be
       // built, strings[25] is used instead.
       currentFont = new Font(strings[42], Font.PLAIN, tf.getSize());
     }
     catch (Exception e)
     {
        currentFont = new Font(strings[25], Font.PLAIN, tf.getSize());
     }
     
     // Family names are requested in the US locale so they can be compared with the candidate
     // names.
     String[] n = GraphicsEnvironment.getLocalGraphicsEnvironment().
                            getAvailableFontFamilyNames(Locale.US);
     // Japanese, Chinese (simplified and traditional) and Korean locales get four candidates each,
     // every list starting with strings[42]; all other locales get strings[42] and strings[25].
     if ((curLocale.equals(LocaleConstants.japan))
      || (curLocale.equals(LocaleConstants.japanese)))
     {
        String[] jnames = {strings[42], strings[61], strings[48], strings[17]};
        names = jnames;
        if (brk)
          names = new String[]{strings[42], strings[25]};
     }
     else
     if ((curLocale.equals(LocaleConstants.china))
      || (curLocale.equals(LocaleConstants.chinese))
      || (curLocale.equals(LocaleConstants.simplifiedChinese)))
     {
        String[] cnames = {strings[42], strings[55], strings[26], strings[40]};
        names = cnames;
        if (brk)
          names = new String[]{strings[42], strings[25]};
     }
     else
     if ((curLocale.equals(LocaleConstants.traditionalChinese))
      || (curLocale.equals(LocaleConstants.taiwan)))
     {
        String[] tcnames = {strings[42], strings[65], strings[41], strings[50]};
        names = tcnames;
        if (brk)
          names = new String[]{strings[42], strings[25]};
     }
     else
     if ((curLocale.equals(LocaleConstants.korea))
      || (curLocale.equals(LocaleConstants.korean)))
     {
        String[] knames = {strings[42], strings[19], strings[34], strings[16]};
        names = knames;
        if (brk)
          names = new String[]{strings[42], strings[25]};
     }
     else
     {
        String[] enames = {strings[42], strings[25]};
        names = enames;
     }

     len = names.length;
     main:
     {
     // the first installed candidate wins
     for (i=0;i<len;i++)
     {
        name = names[i];
        if (brk) break main;
        if (AppConstants.indexOf(n,name) > -1)
          {
            currentFont = new Font(name, Font.PLAIN, tf.getSize());
            if (!brk) break;
          }
     }

     // Every key below gets the same font, so components created afterward use it. With the stop
     // flag set, the loop breaks out of this block and none of these are applied.
     UIManager.put(strings[38],
         currentFont);
     UIManager.put(strings[13],
         currentFont);
     UIManager.put(strings[37],
         currentFont);
     UIManager.put(strings[32],
         currentFont);
     UIManager.put(strings[63],
         currentFont);
     UIManager.put(strings[59],
         currentFont);
     UIManager.put(strings[54],
         currentFont);
     UIManager.put(strings[39],
         currentFont);
     UIManager.put(strings[33],
         currentFont);
     UIManager.put(strings[23],
         currentFont);
     UIManager.put(strings[14],
         currentFont);
     UIManager.put(strings[52],
         currentFont);
     UIManager.put(strings[43],
         currentFont);
     UIManager.put(strings[15],
         currentFont);
     UIManager.put(strings[27],
         currentFont);
     UIManager.put(strings[46],
         currentFont);
     UIManager.put(strings[22],
         currentFont);
     UIManager.put(strings[64],
         currentFont);
     UIManager.put(strings[60],
         currentFont);
     UIManager.put(strings[24],
         currentFont);
     UIManager.put(strings[18],
         currentFont);
     UIManager.put(strings[31],
         currentFont);
     UIManager.put(strings[58],
         currentFont);
     UIManager.put(strings[45],
         currentFont);
     UIManager.put(strings[20],
         currentFont);
     UIManager.put(strings[49],
         currentFont);
     UIManager.put(strings[21],
         currentFont);
     UIManager.put(strings[47],
         currentFont);
     UIManager.put(strings[35],
         currentFont);
     UIManager.put(strings[56],
         currentFont);
     UIManager.put(strings[62],
         currentFont);
     UIManager.put(strings[57],
         currentFont);
     UIManager.put(strings[53],
         currentFont);
     UIManager.put(strings[36],
         currentFont);
     UIManager.put(strings[44],
         currentFont);
     UIManager.put(strings[30],
         currentFont);
     UIManager.put(strings[29],
         currentFont);
     UIManager.put(strings[28],
         currentFont);
     UIManager.put(strings[51],
         currentFont);
     }


     // Only this container's own font is set directly; other parts of the interface get the font
     // through the UIManager entries.
     frame.setFont(currentFont); // apply to the given container

     currentFont = currentFont;
     // Records the chosen family name for documents.
     ActiveDocument.setFontName(currentFont.getName());

   }


   public static Font getFont()
   {
      return currentFont;
   }

   public static boolean isVerbose()
   {
      return verboseLogging;
   }

   public static void setVerbose(boolean verbose)
   {
      verboseLogging = verbose;
      // Setting the flag always shows an information dialog, with one of two messages depending on
      // the new value.
      AppLogger.showDialog(10,verbose?strings[4]:strings[5]);
   }

   public static boolean confirmDialog(String message, String optionsTitle)
   {
      // No custom options are given, so the standard Yes and No buttons appear, centered on the
      // main frame.
      int response = JOptionPane.showOptionDialog(SPVFrame.instance,
         message, optionsTitle,
               JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE,
               null,null,null);
      // Any answer other than Yes, including closing the window, gives false.
      return response == JOptionPane.YES_OPTION;
   }

    public static Image getAppIcon()
   {
      // Ribbon mode and classic mode load different icon files from the base directory.
      if (SPVFrame.isRibbonMode())
          return new ImageIcon(getBaseDir()+ strings[74]).getImage();
      else
          return new ImageIcon(getBaseDir()+ strings[73]).getImage();
   }

   /**
    * First step of the string decoding: a single-character string gets its
    * character xored with 73; longer and empty strings are returned as they are.
    */
   private static char[] xorPrepare(String source)
   {
     int sem = 73;
     char h;
     char[] t;
     char[] s = source.toCharArray();
     do
     {
       // Strings of two or more characters are returned unchanged.
       if (s.length >= 2) break;
       t = s;
       s = t;
       if (s.length == 0) break;
       t =  s;
       h = s[0];
       // The array from toCharArray is a fresh copy, so the source string is untouched. 'A' (65)
       // becomes 8 here; together with xorDecode's key of 97 at position 0, a one-character input
       // is xored with 40 in total.
       t[0] = (char) (h ^ sem);
       break;
     }
     while (true);
     return s;
   }

   /**
    * Second step of the string decoding: every character is xored with a key
    * cycling through 97, 46, 27, 126 and 73 by position.
    */
   private static String xorDecode(char[] source)
   {
       // Works in place on the given array; position 7 uses key 27 because 7 % 5 is 2. Applying it
       // twice restores the input.
       int r = 0, sem;
       char[] s = source;
       while (r < s.length)
       {
         switch (r % 5)
         {
           case 0: sem = 97; break;
           case 1: sem = 46; break;
           case 2: sem = 27; break;
           case 3: sem = 126; break;
           default: sem = 73;
         }
         s[r] = ((char)((int)s[r] ^ (int)sem));
         r++;
       }
       // Interning makes equal decoded entries share one instance.
       return new String(s).intern();
   }

}
