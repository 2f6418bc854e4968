/*
 * Provides static helpers for the Swing application: UI scaling and spacing, font setup, default
 * locale, file paths, save dialogs and license checks. Nearly every path, property key and UI key
 * is read from the strings table that the static initializer builds, so all lookups depend on that
 * block having run. initLookAndFeel must run before isSupportedLocale, getLocalizedPath and
 * applyFonts give locale-aware results, because it sets the default locale and fills
 * supportedLocales. License checks run checkKeyWithFallback, then checkLicense, then a validator
 * picked by license type; verifyLicense runs its checks in order against the file from
 * locateConfigFile.
 */
package com.brabeza.config;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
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
import com.brabeza.SaveException;
import com.brabeza.spv.ExtensionFileFilter;
import com.brabeza.spv.SpvFileFilter;

public class Browser implements DbLoadable {
  public static final Color lightGray = Color.lightGray;
  public static final Color blue = Color.blue;
  /**
   * Stays null until applyFonts runs, so getCurrentFont returns null before then.
   */
  private static Font currentFont = null;
  /**
   * Multiplier used by scaleValue; stays 1.0 unless initLookAndFeel takes its non-zero env flag
   * branch, which sets 1.2.
   */
  private static float scale = 1.0f;
  /**
   * Assigned once in the static block as a table entry plus the separator, and appended inside
   * getLocalizedPath.
   */
  private static final String dataFolderName;
  /**
   * Filled by initLookAndFeel; each call appends the same six locales again, which does not change
   * the result of contains.
   */
  private static Vector<Locale> supportedLocales;
  /**
   * Indices that isAllowed rejects; loadFrom empties it or replaces it.
   */
  private static ArrayList<Integer> excludedIds;
  private static boolean flagSet;
  private static boolean verbose;
  /**
   * Looked up by fixed positions throughout the class, so the order of entries in the static block
   * decides what every index means.
   */
  private static final String[] strings;
  
  public static float getScale()
  {
    return scale;
  }
  
  protected static void setScale(float s)
  {
    scale = s;
  }
  
  /**
   * With scale 1.2, an input of 10 gives 12.0.
   */
  public static float scaleValue(float val)
  {
    return val * scale;
  }

/**
 * Returns parent directory.
 */
  public static String parentDir(String fileString, boolean addEnding)
  {
    // Cuts at the last separator. With separator "/" and "a/b/c.spv" the result is "a/b", or
    // "a/b/" when addEnding is set; with no separator, substring(0, -1) throws and the catch
    // returns "", as it does for null input.
    try {
      int len = fileString.lastIndexOf(LabelText.separator);
      return fileString.substring(0, len) + (addEnding?LabelText.separator:"");
    }
    catch (Exception e) {
      return "";
    }
  }

  /**
   * Returns base name of a given file.
   */
  public static String baseName(String fileString)
  {
    int len = fileString.lastIndexOf(LabelText.separator);
    if (len > -1)
    {
      // Takes everything after the last separator; input without a separator falls through to
      // return "".
      String baseName = fileString.substring(len+1, fileString.length());
      // Strip the trailing suffix
      while (baseName.endsWith(""))
      {
        baseName = baseName.substring(0,baseName.length()-1);
      }
      return baseName;
    }
    return "";
  }

  public static JButton createButton(String caption, java.awt.event.ActionListener listener)
  {
    JButton bt = new JButton(caption);
    // The action command is the caption, so one listener shared by several buttons can tell them
    // apart through getActionCommand.
    bt.setActionCommand(caption);
    bt.addActionListener(listener);
    return bt;
  }
  
  public static Component horizontalSpacer() {
    // The 5-pixel width is fixed, while verticalSpacer scales its height.
    return createHorizontalSpacer(5);
  }
  public static Component createHorizontalSpacer(int width) {
	  return Box.createRigidArea(new Dimension(width, 0));
  }

  public static Component verticalSpacer() {
    // Scales 10 and truncates to int: 10 at scale 1.0, 12 at scale 1.2.
    return createVerticalSpacer((int)scaleValue(10));
  }
  public static Component createVerticalSpacer(int height) {
	return Box.createRigidArea(new Dimension(0, height));
  }
  
  public static String getDataDir()
  {
    // No separator is inserted here, so the base directory or the table entry must supply it;
    // getConfigDir and the user-file getters build on this the same way.
    return SPVFrame.getBaseDir() + strings[9];
  }

  public static String getConfigDir()
  {
    return getDataDir() + strings[86];
  }

  public static String getUserDir()
  {
    return SPVFrame.getBaseDir() + strings[25];
  }

  public static String getLocalizedPath()
  {
    // The property must be set: a null suffix makes the endsWith call below throw.
    String suffix = System.getProperty(strings[17]);
    String lastPart = strings[19];
    Locale loc = Locale.getDefault();
    // Picks the last path segment from the default locale; locales matching none of the groups
    // keep strings[19].
    if (loc.equals(LocaleConstants.firstLanguage) || loc.equals(LocaleConstants.firstLanguageVariant) || loc.equals(LocaleConstants.firstLanguageRegional))
    {
      lastPart = strings[18];
    }
    else if (loc.equals(LocaleConstants.secondLanguage) || loc.equals(LocaleConstants.secondLanguageVariant))
    {
      lastPart = strings[16];
    }
    else if (loc.equals(LocaleConstants.thirdLanguage))
    {
      lastPart = strings[14];
    }
    String localEnding = "";
    // Adds a separator only when the property value lacks one, so the folder name is never joined
    // with a doubled or missing separator.
    if (!suffix.endsWith(LabelText.separator))
    {
      localEnding = LabelText.separator;
    }
    localEnding += dataFolderName;
    // Always ends in a separator: prefix, property value, separator, folder name, locale segment,
    // separator, a fixed entry, separator.
    return strings[15] + suffix + localEnding + lastPart + LabelText.separator + strings[20] + LabelText.separator;
  }

  // Locates the file in the resolved directory, falling back to a local copy
  public static String locateConfigFile() {
    // Tries the resolved shared directory first and returns that path as soon as the file exists
    // there.
    DirectoryResolver resolver = new DirectoryResolver(FormatSettings.getSharedRoot(), FormatSettings.getSharedName());
    // Attempt to get the file from the resolved directory
    String networkPath = resolver.getDirectory() + File.separator + strings[91];
	File file = new File(networkPath);
	if (file.exists()) {
		Logger.info(strings[87]);
	    return file.getPath();
	}
	
	// File is unavailable there, use the local copy
    String fileName = strings[91];
    // The fallback is built from a system property, a fixed subfolder and the same file name.
    String localPath = System.getProperty(strings[92]) + File.separator + 
    	strings[89] + File.separator + fileName;

    File localFile = new File (localPath);
	if (!localFile.exists()) {
		Logger.error(strings[88] + localPath);
	}
	else {
		Logger.info(strings[90]);
	}
    // The local path is returned even when the file is missing, after logging an error, so callers
    // must check whether it exists, as verifyLicense does.
    return localPath;
  }
  
  public static String getPrefsFile()
  {
    return getUserDir() + strings[28];
  }
  
  public static String getHistoryFile()
  {
    return getUserDir() + strings[85];
  }
  
  public static String getLogFile()
  {
    return getUserDir() + strings[13];
  }
  
  public static String getCacheFile()
  {
    return getUserDir() + strings[8];
  }
  
  /**
   * Opens and closes the file without reading it; any exception, including a missing or unreadable
   * file, gives false. The three methods below apply the same probe to the cache, history and log
   * files.
   */
  public static boolean canReadPrefs() {
    FileReader testReader;
    try {
      testReader = new FileReader(getPrefsFile());
      testReader.close();
    }
    catch (Exception e) {
      return false;
    }
    return true;
  }
  
  public static boolean canReadCache() {
    FileReader testReader;
    try {
      testReader = new FileReader(getCacheFile());
      testReader.close();
    }
    catch (Exception e) {
      return false;
    }
    return true;
  }
  
  public static boolean canReadHistory() {
    FileReader testReader;
    try {
      testReader = new FileReader(getHistoryFile());
      testReader.close();
    }
    catch (Exception e) {
      return false;
    }
    return true;
  }

  
  public static boolean canReadLog() {
    FileReader testReader;
    try {
      testReader = new FileReader(getLogFile());
      testReader.close();
    }
    catch (Exception e) {
      return false;
    }
    return true;
  }

  public static boolean isAllowed(int index)
  {
    // The int is boxed to Integer, so contains compares by value; calling remove(int) on this list
    // would work by position instead.
    return !excludedIds.contains(index);
  }

  public static boolean isFlagSet()
  {
    return flagSet;
  }

  public void loadFrom(DataSet data)
  {
    // Resets to the empty state first, so null data leaves no excluded ids and the flag false.
    excludedIds.clear();
    flagSet = false;
    if (data != null)
    {
      // Swaps in a new list built from the data set's ids; with non-null data, the clear above
      // only affects the list being replaced.
      excludedIds = new ArrayList<Integer>(data.getExcludedIds());
      flagSet = data.isFlagSet();
    }
  }

  /**
   * Shows a save dialog starting at the last used directory, stores the chosen path, makes sure
   * the extension is present, then saves the current document and logs the outcome.
   */
  public static void chooseAndSave()
  {
    JFileChooser fc = new JFileChooser();
    ExtensionFileFilter spvFilter = new SpvFileFilter();
        
    String lastDir = FormatSettings.getFileSettings().getLastPath();
    if ((lastDir != null) && (lastDir.length() > 0)) {
      File startFile = new File(lastDir);
      fc.setCurrentDirectory(startFile);
    }
    fc.setFileFilter(spvFilter);
    int returnVal = fc.showSaveDialog(null);
    if (returnVal == JFileChooser.APPROVE_OPTION)
    {
      String savedFile = fc.getSelectedFile().getAbsolutePath();
      // The stored last path is the name as typed, before any extension is added below.
      FormatSettings.getFileSettings().setLastPath(fc.getSelectedFile().getPath());

      if (!spvFilter.hasExtension(savedFile)) {
        // A name typed as "report" without the filter's extension is saved as "report" plus that
        // extension.
        savedFile += spvFilter.getExtension();
      }
      // With no open document nothing is saved, although the last path has already been updated.
      if (SPVFrame.getDocument() != null)
      {
        SPVFrame.prepareForSave();
        try
        {
          SPVFrame.prepareForSave();
          SPVFrame.getDocument().save(savedFile);
          Logger.status(LabelText.get(strings[23]) + savedFile);
        } catch (SaveException e) {
          Logger.message(30, LabelText.get(strings[22]));
        }
        // Runs after both a successful and a failed save.
        SPVFrame.updateState(true);
      }
    }
  }

  /**
   * Copies the string one character at a time and replaces each space with the table entry, so "a
   * b" becomes "a", the entry, then "b".
   */
  public static String encodeSpaces(String str)
  {
    StringBuffer newString = new StringBuffer();
    int len = str.length();
    for (int a = 0; a < len; a++)
    {
      char ch = str.charAt(a);
      if (ch == ' ')
      {
        newString.append(strings[24]);
      }
      else
      {
        newString.append(ch);
      }
    }
    return newString.toString();
  }

  public static boolean checkLicense(String key, String domain) {
    boolean checked = false;
    LicenseProvider keyProvider = new LicenseProvider();
    // The license type's ordinal is mapped through typeIndex. Values 1 and 2 use the online
    // validator with the domain, 3 the offline one and 4 or 5 the trial one, each with the key
    // only; any other value returns false.
    switch (LicenseSwitchMap.typeIndex[keyProvider.getLicenseType().ordinal()]) 
    {
    case 1: 
    case 2: 
      OnlineValidator licenseChecker = new OnlineValidator();
      checked = licenseChecker.validate(key, domain);
      break;
    case 3: 
      OfflineValidator offlineValidator = new OfflineValidator();
      checked = offlineValidator.validate(key);
      break;
    case 4: 
    case 5: 
      TrialValidator trialValidator = new TrialValidator();
      checked = trialValidator.validate(key);
    }
    
    return checked;
  }

// Check license key on startup
  public static boolean checkKey(String inputKey)
  {
    // Startup checks pass an empty domain.
    return checkKeyWithFallback(inputKey, "");
  }

// Check license key with fallback 
// First try straightforward way
// If check fails, try the key with a prefix
  public static boolean checkKeyWithFallback(String inputKey, String domain)
  {
    boolean checked = checkLicense(inputKey, domain);
    if (!checked) {
    	// The second attempt prefixes the key with a table entry; the alert below shows only when
    	// both attempts fail.
    	checked = checkLicense(strings[10] + inputKey, domain);
    	}
    if (!checked) {Logger.alert(20, strings[11]);}
    return checked;
  }

  /**
   * Checks run in order: untrusted client, file presence, version, disabled, warning. The first
   * failure sets its status code and returns showWarning && report, so with showWarning false any
   * failure returns false without reporting. True comes back only when every check passes.
   */
  static boolean verifyLicense(boolean untrustedClient, int version, boolean showWarning) {
    int statusCode = 0;
    if (untrustedClient) {
      statusCode = 4;
      return (showWarning) && (StatusReporter.report(statusCode));
    }
    if (!LicenseFileChecker.exists(locateConfigFile())) {
      statusCode = 1;
      return (showWarning) && (StatusReporter.report(statusCode));
    }
    String checkedClientName = "";
    try {
      // A read failure is ignored and leaves an empty client name for the version check.
      checkedClientName = LicenseFileChecker.readClientName(locateConfigFile());
    }
    catch (Exception e) {}
    if (!LicenseFileChecker.matchesVersion(checkedClientName, version)) {
      statusCode = 2;
      return (showWarning) && (StatusReporter.report(statusCode));
    }
    if (LicenseFileChecker.isDisabled(checkedClientName)) {
      statusCode = 3;
      return (showWarning) && (StatusReporter.report(statusCode));
    }
    if (LicenseFileChecker.hasWarning(checkedClientName)) {
      statusCode = 7;
      return (showWarning) && (StatusReporter.report(statusCode));
    }
    return true;
  }

  public static int getEnvFlag() {
    // The property must be set, or equals is called on null and throws; an empty value gives 0 and
    // any other value gives 1.
    if (System.getProperty(strings[29]).equals("")) {
      return 0;
    }
    return 1;
  }

  public static boolean isWindowsOs() {
    // Lowercases the property value before the prefix test, so the match ignores case.
    return System.getProperty(strings[27]).toLowerCase().startsWith(strings[26]);
  }

  public static boolean isSystemLookAndFeel()
  {
    // True only on Windows with the platform's system look and feel installed.
    return (isWindowsOs()) && (UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName()));
  }

  static String readLocaleFile()
  {
    int len = 80;
    char[] tmp = new char[len];
    int read = 0;
	try {
		// Makes a single read call of at most 80 chars, so longer content is cut off; failing to
		// open or read returns "".
		read = new FileReader(strings[21]).read(tmp);
	} catch (Exception e) {
	    return "";
	}
    return new String(tmp, 0, read).trim();
  }

  static void initLookAndFeel()
  {
    // Set before any look and feel is installed.
    System.setProperty(strings[5], strings[6]);
    // Flag 0 installs the look and feel and takes the locale from the locale file; any other value
    // skips both and sets scale to 1.2.
    if (getEnvFlag() == 0) {
    	try
    	{
    		UIManager.setLookAndFeel(SPVFrame.getLookAndFeel());
    		String localeLabel = readLocaleFile();
    		// Needs an exact match after trimming; a label that matches nothing leaves the default
    		// locale as it was.
    		if (localeLabel.compareTo(strings[0]) == 0) {
    			Locale.setDefault(LocaleConstants.additionalLanguage);
    		}
    		else if (localeLabel.compareTo(strings[4]) == 0) {
    			Locale.setDefault(LocaleConstants.firstLanguage);
    		}
    		else if (localeLabel.compareTo(strings[1]) == 0) {
    			Locale.setDefault(LocaleConstants.secondLanguage);
    		}
    		else if (localeLabel.compareTo(strings[3]) == 0) {
    			Locale.setDefault(LocaleConstants.thirdLanguage);
    		}
    		else {
    			Locale.setDefault(Locale.getDefault());
    		}
    	}
    	catch (Exception ex)
    	{
    		// Any exception, such as a look-and-feel failure, is only logged, and the locale steps
    		// after the failing call are skipped.
    		Logger.error(ex.getMessage());
    	}
    }
    else {
    	setScale(1.2f);
	}
    // Filled on both branches, so isSupportedLocale works even when the locale file was never
    // read.
    supportedLocales.add(LocaleConstants.firstLanguageVariant);
    supportedLocales.add(LocaleConstants.firstLanguage);
    supportedLocales.add(LocaleConstants.firstLanguageRegional);
    supportedLocales.add(LocaleConstants.secondLanguage);
    supportedLocales.add(LocaleConstants.secondLanguageVariant);
    supportedLocales.add(LocaleConstants.thirdLanguage);
    if (isWindowsOs()) {
      System.setProperty(strings[7], strings[2]);
    }
  }
  
  public static boolean isSupportedLocale() {
	  return supportedLocales.contains(Locale.getDefault());
  }
  
  static void applyFonts(SPVFrame frame) {
    Locale locale = Locale.getDefault();
    // Every font below takes this default font's size, so only the family changes.
    Font defaultFont = (Font)UIManager.get(strings[82]);
    
	try {
        currentFont = new Font(strings[63], Font.PLAIN, defaultFont.getSize());		
	}
	catch (Exception e) {
	    // Fallback family, used if the constructor above throws.
	    currentFont = new Font(strings[73], Font.PLAIN, defaultFont.getSize());
	}
    String[] fonts = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.US);
    String[] fontNames;
    // Each locale group gets an ordered list of candidate families, all starting with strings[63];
    // unmatched locales try two entries.
    if ((locale.equals(LocaleConstants.firstFontLocale)) || (locale.equals(LocaleConstants.firstFontLocaleVariant))) {
      fontNames = new String[] { strings[63], strings[49], strings[37], strings[56] };
    }
    else if ((locale.equals(LocaleConstants.secondFontLocale)) || 
    		 (locale.equals(LocaleConstants.secondFontLocaleVariant)) || 
    		 (locale.equals(LocaleConstants.secondFontLocaleRegional))) {
      fontNames = new String[] { strings[63], strings[45], strings[78], strings[30] };
    }
    else if ((locale.equals(LocaleConstants.thirdFontLocale)) || 
    		 (locale.equals(LocaleConstants.thirdFontLocaleVariant))) {
      fontNames = new String[] { strings[63], strings[42], strings[64], strings[74] };
    }
    else if ((locale.equals(LocaleConstants.fourthFontLocale)) || 
    		 (locale.equals(LocaleConstants.fourthFontLocaleVariant))) {
      fontNames = new String[] { strings[63], strings[41], strings[31], strings[61] };
    }
    else {
      fontNames = new String[] { strings[63], strings[73] };
    }
    
        for (String k : fontNames) {
      // Families are compared against names installed on the system, listed in US form. The first
      // installed candidate wins; if none is installed, currentFont from above stays.
      if (LabelText.indexOf(fonts, k) > -1) {
        currentFont = new Font(k, Font.PLAIN, defaultFont.getSize());
        break;
      }
    }
    // One font instance is stored under many UI default keys, so components whose UI is installed
    // after this point use it.
    UIManager.put(strings[34], currentFont);
    UIManager.put(strings[35], currentFont);
    UIManager.put(strings[50], currentFont);
    UIManager.put(strings[82], currentFont);
    UIManager.put(strings[77], currentFont);
    UIManager.put(strings[62], currentFont);
    UIManager.put(strings[53], currentFont);
    UIManager.put(strings[75], currentFont);
    UIManager.put(strings[43], currentFont);
    UIManager.put(strings[33], currentFont);
    UIManager.put(strings[55], currentFont);
    UIManager.put(strings[72], currentFont);
    UIManager.put(strings[51], currentFont);
    UIManager.put(strings[58], currentFont);
    UIManager.put(strings[60], currentFont);
    UIManager.put(strings[71], currentFont);
    UIManager.put(strings[68], currentFont);
    UIManager.put(strings[40], currentFont);
    UIManager.put(strings[57], currentFont);
    UIManager.put(strings[46], currentFont);
    UIManager.put(strings[52], currentFont);
    UIManager.put(strings[44], currentFont);
    UIManager.put(strings[65], currentFont);
    UIManager.put(strings[80], currentFont);
    UIManager.put(strings[36], currentFont);
    UIManager.put(strings[76], currentFont);
    UIManager.put(strings[54], currentFont);
    UIManager.put(strings[32], currentFont);
    UIManager.put(strings[81], currentFont);
    UIManager.put(strings[48], currentFont);
    UIManager.put(strings[47], currentFont);
    UIManager.put(strings[70], currentFont);
    UIManager.put(strings[59], currentFont);
    UIManager.put(strings[66], currentFont);
    UIManager.put(strings[67], currentFont);
    UIManager.put(strings[79], currentFont);
    UIManager.put(strings[39], currentFont);
    UIManager.put(strings[38], currentFont);
    UIManager.put(strings[69], currentFont);
    frame.setFont(currentFont);
    // The chosen family name is also handed to DataSet.
    DataSet.setFontName(currentFont.getName());
  }
  
  public static Font getCurrentFont() {
    return currentFont;
  }
  
  public static boolean isVerbose() {
    return verbose;
  }
  
  public static void setVerbose(boolean isVerbose) {
    verbose = isVerbose;
    // Logs one of two table messages depending on the new value.
    Logger.message(10, verbose?strings[84]:strings[83]);
  }
  
  public static boolean confirm(String message, String title) {
    int response = JOptionPane.showOptionDialog(SPVFrame.instance, message, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);

    // Any answer other than Yes, including closing the dialog, gives false.
    return response == JOptionPane.YES_OPTION ? true : false;
  }
  
  public static Image getIcon() {
    // The icon file is looked up in the data directory.
    ImageIcon icon = new ImageIcon(Browser.getDataDir() + strings[12]);
    return icon.getImage();
  }

  // Single characters get their own mask; an empty input never leaves the loop
  private static char[] decode(String in)
  {
    char[] out = in.toCharArray();
    if (out.length == 0) return out; // an empty table ends here
    // Only a one-character array enters the loop; it masks that character with 0x68 and exits,
    // while longer arrays come back unchanged.
    while (out.length < 2)
    {
    	if (out.length != 0)
    	{
    		out[0] = (char)(out[0] ^ 0x68);
    		break;
    	}
    }
    return out;
  }

  private static String decrypt(char[] source)
  {
    int len = source.length;
    char[] out = new char[len];
    int index = 0;
    // Each character is XORed with one of five masks chosen by its position mod 5, so the masks
    // repeat every five characters.
    do
    {
      if (index % 5 == 0)
      {
        out[index] = (char)(source[index] ^ 0x4F);
      }
      else if (index % 5 == 1)
      {
        out[index] = (char)(source[index] ^ 0x8);
      }
      else if (index % 5 == 2)
      {
        out[index] = (char)(source[index] ^ 0x5D);
      }
      else if (index % 5 == 3)
      {
        out[index] = (char)(source[index] ^ 0x3);
      }
      else
      {
        out[index] = (char)(source[index] ^ 0x68);
      }
      index++;
    } while (index < len);
    // Interned, so identical table entries share one String instance.
    return new String(out).intern();
  }

  static
  {
    // Each entry's position is the index used elsewhere in the class; inserting or removing one
    // shifts every lookup after it.
    strings = new String[] {
      decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),
      decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),
      decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),
      decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),
      decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),
      decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),
      decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),
      decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),
      decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),
      decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),
      decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),
      decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode("")),decrypt(decode(""))
    };
    // Runs after the table is built, and the other static fields are set here, not where they are
    // declared.
    dataFolderName = decrypt(decode("")) + LabelText.separator;
    supportedLocales = new Vector<Locale>();
    excludedIds = new ArrayList<Integer>();
    flagSet = false;
    verbose = false;
  }
}
