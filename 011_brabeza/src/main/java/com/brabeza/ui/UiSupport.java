/*
 * Static helpers shared by the Swing interface: gaps scaled by a global factor, paths built under
 * the directory that MainFrame.getStatusText returns, checks that per-user files can be opened,
 * license and key validation, look-and-feel and locale startup, and one font applied across many
 * UIManager keys. Every path, property name, font family and UIManager key is read from the
 * strings table, which the static initializer fills when the class loads. An instance acts as a
 * ProjectListener, and its loadSettings replaces the shared excluded-ID list and restricted flag
 * that the static isIdAllowed and isRestricted read. isSupportedLocale returns false until
 * initLookAndFeel has filled the locale list, and applyFonts picks its fonts from whatever default
 * locale is set when it is called.
 */
package com.brabeza.ui;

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

import com.brabeza.DataSet;
import com.brabeza.ProjectException;
import com.brabeza.spv.AppLog;
import com.brabeza.spv.MainFrame;

/**
 * Utility methods for the user interface
 * 
 * 
 */
public class UiSupport implements com.brabeza.spv.ProjectListener {

   public final static Color defaultBackground = Color.lightGray;
   public final static Color highlightColor = Color.blue;

   /**
    * The font chosen by the latest applyFonts call; it stays null until that method runs, so
    * getFont returns null before then.
    */
   private static Font currentFont = null;
   /**
    * Global size factor used by scaled and verticalGap; it stays 1.0 unless initLookAndFeel takes
    * the branch where getPropertyFlag is nonzero, which sets it to 1.2.
    */
   private static float scale = 1.0f;
   /**
    * Assigned once in the static initializer: a table entry followed by Messages.systemValue;
    * getHelpPath appends it after the OS-group segment.
    */
   private final static String separator;
   /**
    * Filled only by initLookAndFeel, which appends the same six locales on every call; contains()
    * gives the same answer with or without repeats.
    */
   private static Vector<Locale> supportedLocales = new Vector<Locale>();
   /**
    * Replaced as a whole by loadSettings; isIdAllowed tests membership, so an empty list allows
    * every id.
    */
   private static ArrayList<Integer> excludedIds = new ArrayList<Integer>();
   /**
    * Reset to false by loadSettings and set again only from a non-null DataSet.
    */
   private static boolean restricted = false;
   private static boolean verbose = false;

   public static float getScale() {
      return scale;
   }

   protected static void setScale(float scale) {
      UiSupport.scale = scale;
   }

   /**
    * Multiplies by the global factor; with scale 1.2, scaled(10) gives 12.0, which verticalGap
    * then truncates to an int.
    */
   public static float scaled(float value) {
      return value * scale;
   }

   /**
    * Returns the text before the last Messages.systemValue, with that separator appended when
    * includeSeparator is true; for a path whose last separator is at index 3, the result is its
    * first three characters, plus the separator if asked.
    */
   public static String trimToParent(String s, boolean includeSeparator) {
      String result = "";
      // With no separator, lastIndexOf returns -1 and substring(0, -1) throws, so the catch
      // returns empty text; a null argument ends the same way.
      try {
         int i = s.lastIndexOf(Messages.systemValue);
         result = s.substring(0, i) + (includeSeparator ? Messages.systemValue : "");
      } catch (Exception ex) {
         result = "";
      }

      return result;
   }

   public static String getFileName(String s) {
      // The +1 below skips the separator itself, so only the text after it is kept; a string with
      // no separator gives empty text.
      int i = s.lastIndexOf(Messages.systemValue);
      String result = "";

      if (i > -1) {
         result = s.substring(i + 1, s.length());

         while (result.endsWith(""))
            result = result.substring(0, result.length() - 1);
      }

      return result;
   }

   /**
    * The action command equals the caption, so one listener shared by several buttons can tell
    * them apart by getActionCommand.
    */
   public static JButton createButton(String caption, ActionListener listener) {
      JButton button = new JButton(caption);
      button.setActionCommand(caption);
      button.addActionListener(listener);
      return button;
   }

   public static Component horizontalGap() {
      // Five pixels, not passed through scaled, unlike verticalGap.
      return horizontalStrut(5);
   }

   /** The gap between the fields of a row (the 071 entry panel's name for {@link #horizontalGap}). */
   public static Component horizontalSpacer() {
      return horizontalGap();
   }

   public static Component horizontalStrut(int width) {
      // A rigid area of zero height keeps a fixed horizontal space in a BoxLayout row.
      return Box.createRigidArea(new Dimension(width, 0));
   }

   public static Component verticalGap() {
      // Ten pixels times the global scale, truncated; at scale 1.2 this gives a 12-pixel gap.
      return verticalStrut((int) scaled(10));
   }

   public static Component verticalStrut(int height) {
      return Box.createRigidArea(new Dimension(0, height));
   }

   public static String getInstallDirectory() {
      // Each directory getter prepends MainFrame.getStatusText() to a table entry, so they all
      // move together when that base changes.
      return MainFrame.getStatusText() + strings[0];
   }

   public static String getResourceDirectory() {
      return MainFrame.getStatusText() + strings[68];
   }

   public static String getTempDirectory() {
      // Nested under the install directory rather than the status-text base.
      return getInstallDirectory() + strings[3];
   }

   public static String getUserDirectory() {
      // Base for the settings, cache, license and history file paths below.
      return MainFrame.getStatusText() + strings[1];
   }

   public static String getHelpPath() {
      // The OS-group segment comes from a system property; the help folder segment starts from a
      // default entry and is replaced for three locale groups.
      String osGroup = System.getProperty(strings[92]);
      String result = strings[94];

      Locale current = Locale.getDefault();
      // Locale.equals compares language, country and variant, so a locale sharing only the
      // language with a listed one keeps the default segment.
      if (current.equals(LocaleSettings.primaryAltLocale) ||
            current.equals(LocaleSettings.primaryLocale) ||
            current.equals(LocaleSettings.primaryExtraLocale))
         result = strings[93];

      else if (current.equals(LocaleSettings.secondaryLocale) ||
            current.equals(LocaleSettings.secondaryAltLocale))
         result = strings[90];

      else if (current.equals(LocaleSettings.tertiaryLocale))
         result = strings[89];

      // Appends a separator only when the property value lacks one, so the next segment is not
      // joined directly to it.
      if (!osGroup.endsWith(Messages.systemValue))
         osGroup += Messages.systemValue;

      osGroup += separator;
      // Layout: table prefix, OS group with separators, locale segment, separator, final entry,
      // and a trailing separator.
      return strings[91] + osGroup + result + Messages.systemValue + strings[88] + Messages.systemValue;
   }

   /**
    * Looks first in the directory that a UsageCounter built from the Preferences usage root and
    * key reports, then under a directory taken from a system property. The fallback path is
    * returned whether or not the file exists; only the log level differs. Callers must check
    * existence themselves, as checkStatus does through LicenseValidator.fileExists.
    */
   public static String findDataFile() {
      String applicationDirectory;
      UsageCounter uc = new UsageCounter(Preferences.getUsageRoot(), Preferences.getUsageKey());
      applicationDirectory = uc.getDirectory();
      String result = applicationDirectory + File.separator + strings[73];
      File f = new File(result);

      if (f.exists()) {
         AppLog.logInfo(strings[76]);
         return f.getPath();
      }

      // Fallback path: property value, a fixed folder entry, then the same file name entry used in
      // the first attempt.
      result = System.getProperty(strings[75]) + File.separator + strings[74] + File.separator + strings[73];
      f = new File(result);
      if (!f.exists()) {
         AppLog.logSevere(strings[72] + result);
         return result;
      }

      AppLog.logInfo(strings[71]);
      return result;
   }

   public static String getSettingsFile() {
      return getUserDirectory() + strings[79];
   }

   public static String getCacheFile() {
      return getUserDirectory() + strings[4];
   }

   public static String getLicenseFile() {
      return getUserDirectory() + strings[5];
   }

   public static String getHistoryFile() {
      return getUserDirectory() + strings[12];
   }

   /**
    * Opens and at once closes a FileReader; any exception, such as a missing file, a directory or
    * a permission error, gives false. Nothing is read, so an empty file counts as readable. The
    * three methods below follow the same pattern for their own files.
    */
   public static boolean isSettingsReadable() {
      try {
         FileReader fr = new FileReader(getSettingsFile());
         fr.close();
         return true;
      } catch (Exception e) {
         return false;
      }
   }

   public static boolean isHistoryReadable() {
      try {
         FileReader fr = new FileReader(getHistoryFile());
         fr.close();
         return true;
      } catch (Exception e) {
         return false;
      }
   }

   public static boolean isCacheReadable() {
      try {
         FileReader fr = new FileReader(getCacheFile());
         fr.close();
         return true;
      } catch (Exception e) {
         return false;
      }
   }

   public static boolean isLicenseReadable() {
      try {
         FileReader fr = new FileReader(getLicenseFile());
         fr.close();
         return true;
      } catch (Exception e) {
         return false;
      }
   }

   public static boolean isIdAllowed(int id) {
      // The int is boxed, so contains matches by Integer.equals, that is by value.
      return !excludedIds.contains(id);
   }

   public static boolean isRestricted() {
      return restricted;
   }

   /**
    * Load settings from a DataSet instance into List containing excluded IDs
    * 
    * @param ds DataSet that contains control settings
    */
   @Override
   public void loadSettings(DataSet ds) {
      // Both fields are static although this method is an instance method, so any listener
      // instance that receives a DataSet resets the state every caller sees.
      excludedIds.clear();
      restricted = false;

      if (ds != null) {
         // The ArrayList copy constructor takes a snapshot, so later changes to the DataSet's
         // collection do not reach the excluded list.
         excludedIds = new ArrayList<Integer>(ds.getExcludedIds());
         restricted = ds.isRestricted();
      }
   }

   /**
    * Export current project to a file using file chooser
    * 
    */
   public static void exportFile() {
      String path = "";
      // The dialog opens in the last stored path when one is set; otherwise JFileChooser uses its
      // own default directory.
      JFileChooser chooser = new JFileChooser();
      ExtensionFilter filter = new ProductDescriptor();

      path = Preferences.current().getLastPath();
      if (path != null && path.length() > 0)
         chooser.setCurrentDirectory(new File(path));

      chooser.setFileFilter(filter);
      int returnVal = chooser.showSaveDialog(null);
      if (returnVal == JFileChooser.APPROVE_OPTION) {
         String selectedPath = chooser.getSelectedFile().getAbsolutePath();
         // The stored last path is the chosen file's path, stored before the save is attempted.
         Preferences.current().setLastPath(chooser.getSelectedFile().getPath());

         // A name typed without the filter's extension gets it appended; a name that hasExtension
         // already accepts is left as it is.
         if (!filter.hasExtension(selectedPath))
            selectedPath += filter.getExtension();

         // With no open project nothing is saved and no message appears, though the last path is
         // already updated.
         if (MainFrame.getProject() != null) {
            MainFrame.beginBusy();
            try {
               MainFrame.beginBusy();
               MainFrame.getProject().save(selectedPath);
               AppLog.showNotice(Messages.localize(strings[67]) +
                     selectedPath);
            } catch (com.brabeza.SaveException ex) {
               // A SaveException shows dialog type 30 with a localized message instead of the
               // success notice.
               AppLog.showTypedDialog(30,
                     Messages.localize(strings[66]));
            }

            // Runs after both the success path and the SaveException path.
            MainFrame.endBusyState(true);
         }
      }
   }

   public static String encodeSpaces(String s) {
      // Copies each character, putting table entry 11 in place of every space; "a b" becomes "a",
      // that entry, then "b".
      StringBuffer result = new StringBuffer();
      int len = s.length();
      for (int i = 0; i < len; i++) {
         char c = s.charAt(i);
         if (c == ' ') {
            result.append(strings[11]);
         } else
            result.append(c);
      }

      return result.toString();
   }

   /**
    * Chooses a checker from the value dm.a holds at the platform's ordinal: values 1 and 2 check
    * user and license together, 3 and 4-5 check only the user text with different classes. Any
    * other value leaves the result false.
    */
   public static boolean validate(String user, String license) {
      boolean result = false;
      PlatformInfo platform = new PlatformInfo();

      switch (dm.a[platform.getPlatform().ordinal()]) {
         case 1:
         case 2:
            result = new PairValidator().validate(user, license);
            break;
         case 3:
            KeyValidator sh = new KeyValidator();
            result = sh.validate(user);
            break;
         case 4:
         case 5:
            KeyVerifier vh = new KeyVerifier();
            result = vh.verify(user);
            break;
      }

      return result;
   }

   public static boolean isValid(String code) {
      // The empty fallback reaches validate as the license argument, which only the pair branch
      // reads; a failure shows the coded dialog from validateWithFallback.
      return validateWithFallback(code, "");
   }

   /** Opens the page in the browser (the 071 entry panel's name for {@link #isValid}). */
   public static boolean openInBrowser(String url) {
      return isValid(url);
   }

   /**
    * Tries the text as given, then with table entry 9 in front of it; dialog 20 appears only when
    * both tries fail, and the second try runs only after the first fails.
    */
   public static boolean validateWithFallback(String user, String fallback) {
      boolean result = validate(user, fallback);
      if (!result)
         result = validate(strings[9] + user, fallback);
      if (!result)
         AppLog.showCodedDialog(20,
               strings[10]);

      return result;
   }

   /**
    * Turns the license state into a flag: 4 for a hardware mismatch, checked first so it wins over
    * any file state; 1 when no data file exists; 2 for an invalid key; 3 when expired; 7 for a
    * date mismatch. Expiry is tested before the date, so an expired key with a wrong date reports
    * 3. A valid, current key returns true with no message.
    */
   static boolean checkStatus(boolean hwIdMismatch, int productId, boolean showMessage) {
      int flag;

      if (hwIdMismatch)
         flag = 4;
      else if (!LicenseValidator.fileExists(UiSupport.findDataFile()))
         flag = 1;
      else {
         String codeKey = "";
         try {
            // A read failure leaves the key empty, which then takes the invalid-key path and
            // yields flag 2.
            codeKey = LicenseValidator.readLicenseFile(UiSupport.findDataFile());
         } catch (Exception ex) {
            codeKey = "";
         }

         if (LicenseValidator.isKeyValid(codeKey, productId)) {
            if (LicenseValidator.isExpired(codeKey))
               flag = 3;
            else if (LicenseValidator.isDateMismatch(codeKey))
               flag = 7;
            else
               return true;
         } else
            flag = 2;
      }

      // With showMessage false every failure returns false; otherwise the result is whatever
      // ErrorReporter.show returns for the flag.
      return showMessage && ErrorReporter.show(flag);
   }

   public static int getPropertyFlag() {
      // Gives 0 when the property is set to empty text and 1 for any other value; initLookAndFeel
      // branches on this.
      return (System.getProperty(strings[2]).equals("") ? 0 : 1);
   }

   public static boolean isWindows() {
      // Only the property value is lowercased, so the match ignores the case of the property but
      // not of the table entry.
      return System.getProperty(strings[8]).
            toLowerCase().contains(strings[7]);
   }

   public static boolean isSystemLookAndFeel() {
      // True only when isWindows holds and the installed look and feel has the same class name as
      // the platform's system look and feel.
      return isWindows() &&
            UIManager.getSystemLookAndFeelClassName().equals(
                  UIManager.getLookAndFeel().getClass().getName());
   }

   /**
    * Read up to 80 characters from the locale selection file
    * 
    * @return trimmed text read from the file or empty string if the file
    *         cannot be read
    */
   static String readFirstLine() {
      String result = "";
      char buffer[] = new char[80];
      int len = 0;

      try {
         FileReader fr = new FileReader(strings[6]);
         // A single read call, so the text is at most 80 characters and may be fewer if the reader
         // returns less; trim removes surrounding whitespace such as a trailing newline so that an
         // exact compareTo match works.
         len = fr.read(buffer);
      } catch (Exception e) {
         return result;
      }

      result = new String(buffer, 0, len);
      return result.trim();
   }

   /**
    * This method sets the preferred Look and Feel, then sets the default locale
    * 
    */
   public static void initLookAndFeel() {
      // Set before the flag check, so this property is in place on both branches.
      System.setProperty(strings[86],
            strings[83]);

      // When the flag is 0: the look and feel comes from MainFrame, and then the text in the
      // selection file picks the default locale by exact match against four entries; unknown or
      // empty text keeps the current default. Otherwise only the scale changes, to 1.2.
      if (getPropertyFlag() == 0) {
         try {
            UIManager.setLookAndFeel(MainFrame.getLookAndFeel());

            String userSetting = readFirstLine();
            if (userSetting.compareTo(strings[85]) == 0)
               Locale.setDefault(LocaleSettings.optionalLocale);
            else if (userSetting.compareTo(strings[80]) == 0)
               Locale.setDefault(LocaleSettings.primaryAltLocale);
            else if (userSetting.compareTo(strings[82]) == 0)
               Locale.setDefault(LocaleSettings.secondaryLocale);
            else if (userSetting.compareTo(strings[81]) == 0)
               Locale.setDefault(LocaleSettings.tertiaryLocale);
            else
               Locale.setDefault(Locale.getDefault());
         } catch (Exception ex) {
            // An exception from setLookAndFeel skips the locale choice; it is only logged, and
            // startup goes on with the list setup below.
            AppLog.logSevere(ex.getMessage());
         }

      } else
         setScale(1.2f);

      // initialize list of supported languages
      supportedLocales.add(LocaleSettings.primaryLocale);
      // Appended on every call, after either branch, so isSupportedLocale works after this method
      // whatever the flag.
      supportedLocales.add(LocaleSettings.primaryAltLocale);
      supportedLocales.add(LocaleSettings.primaryExtraLocale);
      supportedLocales.add(LocaleSettings.secondaryLocale);
      supportedLocales.add(LocaleSettings.secondaryAltLocale);
      supportedLocales.add(LocaleSettings.tertiaryLocale);

      // A second system property is set only when isWindows holds.
      if (isWindows())
         System.setProperty(strings[84],
               strings[87]);
   }

   public static boolean isSupportedLocale() {
      // Uses Locale.equals, so a locale that differs from a listed one only in country or variant
      // is not supported.
      return supportedLocales.contains(Locale.getDefault());
   }

   public static void applyFonts(Container target) {
      String[] tempFonts = null;
      Locale current = Locale.getDefault();
      // The size comes from the dialog font in place before this call; key 28 is among those
      // overwritten below with a font of that same size, so repeated calls keep the size.
      Font dialogFont = (Font) UIManager.get(strings[28]);
      try {
         // set a font type
         currentFont = new Font(strings[40], Font.PLAIN,
               dialogFont.getSize());
      } catch (Exception ex) {
         // fall back to the default type
         currentFont = new Font(strings[46], Font.PLAIN,
               dialogFont.getSize());
      }

      // Family names are read in Locale.US so they match the fixed names in the candidate lists
      // whatever the default locale is.
      String[] installedFonts =
            GraphicsEnvironment.getLocalGraphicsEnvironment().
                  getAvailableFontFamilyNames(Locale.US);

      // set a list of preferred fonts
      if (current.equals(LocaleSettings.firstFontLocale) || current.equals(LocaleSettings.firstFontAltLocale))
         tempFonts = new String[]{strings[40],
               strings[18], strings[51], strings[62]};
      else if (current.equals(LocaleSettings.secondFontLocale) ||
            current.equals(LocaleSettings.secondFontAltLocale) ||
            current.equals(LocaleSettings.secondFontExtraLocale))
         tempFonts = new String[]{strings[40], strings[17], strings[35], strings[13]};
      else if (current.equals(LocaleSettings.thirdFontLocale) ||
            current.equals(LocaleSettings.thirdFontAltLocale))
         tempFonts = new String[]{strings[40], strings[42], strings[45], strings[20]};
      else if (current.equals(LocaleSettings.fourthFontLocale) ||
            current.equals(LocaleSettings.fourthFontAltLocale))
         tempFonts = new String[]{strings[40], strings[30], strings[64], strings[53]};
      else
         tempFonts = new String[]{strings[40], strings[46]};

      // Takes the first installed candidate: with candidates A, B, C, D and only C installed, A
      // and B are skipped and C is used. Every list starts with entry 40, so when that family is
      // installed it wins for all locales. If none is installed, the font set above is kept.
      for (String s : tempFonts) {
         if (Messages.indexOfString(installedFonts, s) > -1) {
            // preferred font exists, no need to search further
            currentFont = new Font(s, Font.PLAIN, dialogFont.getSize());
            break;
         }
      }

      // override UIManager fonts
      UIManager.put(strings[27], currentFont);
      // The same Font instance goes under every listed key, so later components built from these
      // defaults share one family and size.
      UIManager.put(strings[50], currentFont);
      UIManager.put(strings[34], currentFont);
      UIManager.put(strings[28], currentFont);
      UIManager.put(strings[19], currentFont);
      UIManager.put(strings[14], currentFont);
      UIManager.put(strings[23], currentFont);
      UIManager.put(strings[56], currentFont);
      UIManager.put(strings[29], currentFont);
      UIManager.put(strings[54], currentFont);
      UIManager.put(strings[24], currentFont);
      UIManager.put(strings[31], currentFont);
      UIManager.put(strings[33], currentFont);
      UIManager.put(strings[55], currentFont);
      UIManager.put(strings[39], currentFont);
      UIManager.put(strings[47], currentFont);
      UIManager.put(strings[48], currentFont);
      UIManager.put(strings[15], currentFont);
      UIManager.put(strings[60], currentFont);
      UIManager.put(strings[16], currentFont);
      UIManager.put(strings[38], currentFont);
      UIManager.put(strings[63], currentFont);
      UIManager.put(strings[36], currentFont);
      UIManager.put(strings[43], currentFont);
      UIManager.put(strings[37], currentFont);
      UIManager.put(strings[21], currentFont);
      UIManager.put(strings[52], currentFont);
      UIManager.put(strings[41], currentFont);
      UIManager.put(strings[61], currentFont);
      UIManager.put(strings[59], currentFont);
      UIManager.put(strings[22], currentFont);
      UIManager.put(strings[25], currentFont);
      UIManager.put(strings[58], currentFont);
      UIManager.put(strings[65], currentFont);
      UIManager.put(strings[49], currentFont);
      UIManager.put(strings[57], currentFont);
      UIManager.put(strings[26], currentFont);
      UIManager.put(strings[32], currentFont);
      UIManager.put(strings[44], currentFont);
      // Only the given container's font is set directly; the chosen family name is also stored in
      // DataSet.
      target.setFont(currentFont);
      DataSet.setFontName(currentFont.getName());
   }

   public static Font getFont() {
      return currentFont;
   }

   public static boolean isVerbose() {
      return verbose;
   }

   /**
    * The dialog appears on every call, even when the value does not change, with one of two
    * messages picked by the new value.
    */
   public static void setVerbose(boolean verbose) {
      UiSupport.verbose = verbose;
      AppLog.
            showTypedDialog(10, verbose ? strings[77] : strings[78]);
   }

   /**
    * Show a confirmation modal dialog with two buttons
    * 
    * @param question Caption of the body of the dialog
    * @param caption Caption of the dialog
    * @return true if user selected first button, false if second button was
    *         selected
    */
   public static boolean confirmDialog(String question, String caption) {
      // With null options the look and feel's own Yes and No buttons are shown; closing the dialog
      // returns CLOSED_OPTION, which gives false.
      return JOptionPane.showOptionDialog(MainFrame.instance, question,
            caption,
            JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
            null, null, null) == JOptionPane.YES_OPTION;
   }

   /**
    * Loads an application icon
    * 
    */
   public static Image getAppIcon() {
      // Ribbon mode takes a different icon file under the install directory.
      if (MainFrame.isRibbonMode())
         return new ImageIcon(getInstallDirectory() + strings[70]).getImage();

      return new ImageIcon(getInstallDirectory() + strings[69]).getImage();
   }

   /**
    * Returns a new char array; only a one-character input is XORed with 0x5d first, and longer
    * inputs pass unchanged.
    */
   private static char[] unscrambleChars(String s) {
      char[] result = s.toCharArray();
      // only a single-character string is pre-masked
      if (result.length == 1)
         result[0] ^= 0x5d;
      return result;
   }

   static private String unscrambleString(char[] s) {
      // XORs each char with a key picked by its index modulo 5: 0x3b, 0x33, 0x11, 0x19, 0x5d, so
      // indices 0, 5 and 10 all use 0x3b. For a one-character input the net mask is 0x5d ^ 0x3b =
      // 0x66.
      for (int i = 0, len = s.length; i < len; i++) {
         char xor = (char) 0;
         switch (i % 5) {
            case 0:
               xor = 0x3b;
               break;
            case 1:
               xor = 0x33;
               break;
            case 2:
               xor = 0x11;
               break;
            case 3:
               xor = 0x19;
               break;
            default:
               xor = 0x5d;
         }

         s[i] = (char) (s[i] ^ xor);
      }
      // Interning returns the canonical instance, so equal table entries share one String object.
      return (new String(s)).intern();
   }

   /**
    * Holds 95 entries, indices 0 to 94, filled in the static block before any method here runs;
    * every path, key and message above reads from it.
    */
   static private final String[] strings = new String[95];

   static {

      // Each entry passes through both steps in the same order, the char step first and then the
      // index-keyed XOR.
      strings[0] = unscrambleString(unscrambleChars(""));
      strings[1] = unscrambleString(unscrambleChars(""));
      strings[2] = unscrambleString(unscrambleChars(""));
      strings[3] = unscrambleString(unscrambleChars(""));
      strings[4] = unscrambleString(unscrambleChars(""));
      strings[5] = unscrambleString(unscrambleChars(""));
      strings[6] = unscrambleString(unscrambleChars(""));
      strings[7] = unscrambleString(unscrambleChars(""));
      strings[8] = unscrambleString(unscrambleChars(""));
      strings[9] = unscrambleString(unscrambleChars(""));
      strings[10] = unscrambleString(unscrambleChars(""));
      strings[11] = unscrambleString(unscrambleChars(""));
      strings[12] = unscrambleString(unscrambleChars(""));
      strings[13] = unscrambleString(unscrambleChars(""));
      strings[14] = unscrambleString(unscrambleChars(""));
      strings[15] = unscrambleString(unscrambleChars(""));
      strings[16] = unscrambleString(unscrambleChars(""));
      strings[17] = unscrambleString(unscrambleChars(""));
      strings[18] = unscrambleString(unscrambleChars(""));
      strings[19] = unscrambleString(unscrambleChars(""));
      strings[20] = unscrambleString(unscrambleChars(""));
      strings[21] = unscrambleString(unscrambleChars(""));
      strings[22] = unscrambleString(unscrambleChars(""));
      strings[23] = unscrambleString(unscrambleChars(""));
      strings[24] = unscrambleString(unscrambleChars(""));
      strings[25] = unscrambleString(unscrambleChars(""));
      strings[26] = unscrambleString(unscrambleChars(""));
      strings[27] = unscrambleString(unscrambleChars(""));
      strings[28] = unscrambleString(unscrambleChars(""));
      strings[29] = unscrambleString(unscrambleChars(""));
      strings[30] = unscrambleString(unscrambleChars(""));
      strings[31] = unscrambleString(unscrambleChars(""));
      strings[32] = unscrambleString(unscrambleChars(""));
      strings[33] = unscrambleString(unscrambleChars(""));
      strings[34] = unscrambleString(unscrambleChars(""));
      strings[35] = unscrambleString(unscrambleChars(""));
      strings[36] = unscrambleString(unscrambleChars(""));
      strings[37] = unscrambleString(unscrambleChars(""));
      strings[38] = unscrambleString(unscrambleChars(""));
      strings[39] = unscrambleString(unscrambleChars(""));
      strings[40] = unscrambleString(unscrambleChars(""));
      strings[41] = unscrambleString(unscrambleChars(""));
      strings[42] = unscrambleString(unscrambleChars(""));
      strings[43] = unscrambleString(unscrambleChars(""));
      strings[44] = unscrambleString(unscrambleChars(""));
      strings[45] = unscrambleString(unscrambleChars(""));
      strings[46] = unscrambleString(unscrambleChars(""));
      strings[47] = unscrambleString(unscrambleChars(""));
      strings[48] = unscrambleString(unscrambleChars(""));
      strings[49] = unscrambleString(unscrambleChars(""));
      strings[50] = unscrambleString(unscrambleChars(""));
      strings[51] = unscrambleString(unscrambleChars(""));
      strings[52] = unscrambleString(unscrambleChars(""));
      strings[53] = unscrambleString(unscrambleChars(""));
      strings[54] = unscrambleString(unscrambleChars(""));
      strings[55] = unscrambleString(unscrambleChars(""));
      strings[56] = unscrambleString(unscrambleChars(""));
      strings[57] = unscrambleString(unscrambleChars(""));
      strings[58] = unscrambleString(unscrambleChars(""));
      strings[59] = unscrambleString(unscrambleChars(""));
      strings[60] = unscrambleString(unscrambleChars(""));
      strings[61] = unscrambleString(unscrambleChars(""));
      strings[62] = unscrambleString(unscrambleChars(""));
      strings[63] = unscrambleString(unscrambleChars(""));
      strings[64] = unscrambleString(unscrambleChars(""));
      strings[65] = unscrambleString(unscrambleChars(""));
      strings[66] = unscrambleString(unscrambleChars(""));
      strings[67] = unscrambleString(unscrambleChars(""));
      strings[68] = unscrambleString(unscrambleChars(""));
      strings[69] = unscrambleString(unscrambleChars(""));
      strings[70] = unscrambleString(unscrambleChars(""));
      strings[71] = unscrambleString(unscrambleChars(""));
      strings[72] = unscrambleString(unscrambleChars(""));
      strings[73] = unscrambleString(unscrambleChars(""));
      strings[74] = unscrambleString(unscrambleChars(""));
      strings[75] = unscrambleString(unscrambleChars(""));
      strings[76] = unscrambleString(unscrambleChars(""));
      strings[77] = unscrambleString(unscrambleChars(""));
      strings[78] = unscrambleString(unscrambleChars(""));
      strings[79] = unscrambleString(unscrambleChars(""));
      strings[80] = unscrambleString(unscrambleChars(""));
      strings[81] = unscrambleString(unscrambleChars(""));
      strings[82] = unscrambleString(unscrambleChars(""));
      strings[83] = unscrambleString(unscrambleChars(""));
      strings[84] = unscrambleString(unscrambleChars(""));
      strings[85] = unscrambleString(unscrambleChars(""));
      strings[86] = unscrambleString(unscrambleChars(""));
      strings[87] = unscrambleString(unscrambleChars(""));
      strings[88] = unscrambleString(unscrambleChars(""));
      strings[89] = unscrambleString(unscrambleChars(""));
      strings[90] = unscrambleString(unscrambleChars(""));
      strings[91] = unscrambleString(unscrambleChars(""));
      strings[92] = unscrambleString(unscrambleChars(""));
      strings[93] = unscrambleString(unscrambleChars(""));
      strings[94] = unscrambleString(unscrambleChars(""));

      // The final separator field must be assigned exactly once in this block; it uses the same
      // two steps and then adds Messages.systemValue.
      separator = unscrambleString(unscrambleChars("")) + Messages.systemValue;
   }
}
