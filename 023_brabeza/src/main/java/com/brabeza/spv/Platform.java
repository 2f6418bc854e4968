/*
 * Gathers static helpers for a Swing desktop application: paths under the application base
 * directory, file-existence probes, spacers and buttons, look-and-feel, locale and font setup, a
 * save dialog and license checks. Its text constants come from a table built once at class load by
 * passing each entry through xorChars and then decodeString, so every strings[n] lookup relies on
 * that static initializer. Static state (scale, uiFont, supportedLocales, excludedIds and two
 * boolean flags) is written by initLookAndFeel, applyFonts, applySettings and setNotifyEnabled and
 * read back through the getters. isSupportedLocale finds nothing until initLookAndFeel has filled
 * supportedLocales, and applyFonts reads the default locale that initLookAndFeel may have changed.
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
import com.brabeza.SaveException;

/**
 * Apart from applySettings, which the settings mechanism calls on an instance, every member is
 * static and shares class-wide state.
 */
public class Platform implements SettingsListener {

  // encoded string table, decoded once at class load
  private static final String[] strings = {decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars("")), decodeString(xorChars("")),
      decodeString(xorChars(""))};

  public static final Color lightGray = Color.lightGray;
  public static final Color blue = Color.blue;
  /**
   * Stays null until applyFonts runs, so getUiFont returns null before that.
   */
  private static Font uiFont = null;
  /**
   * Multiplier used by applyScale; initLookAndFeel sets it to 1.2 on its non-zero OS branch, so a
   * 10 px default vertical spacer becomes 12 px.
   */
  private static float scale = 1.f;
  /**
   * Ends with the separator, so buildLocalePath can append the language directory directly.
   */
  private static final String dataDir = decodeString(xorChars("")) + StringDecoder.separator;
  /**
   * Filled only by initLookAndFeel; a second call appends the same six locales again, which leaves
   * contains() results unchanged.
   */
  private static Vector<Locale> supportedLocales = new Vector<Locale>();
  /**
   * Replaced wholesale by applySettings; isNotExcluded reads it.
   */
  private static ArrayList<Integer> excludedIds = new ArrayList<Integer>();
  /**
   * Mirrors the document's notify setting and is separate from notifyEnabled, which only
   * setNotifyEnabled changes.
   */
  private static boolean settingsFlag = false;
  private static boolean notifyEnabled = false;

  public static float getScale() {
    return scale;
  }

  protected static void setScale(float scale) {
    Platform.scale = scale;
  }

  public static float applyScale(float value) {
    return value * scale;
  }

  public static String getParentPath(String filePath, boolean stopAtFileSeparator) {
    // With no separator lastIndexOf gives -1 and substring(0, -1) throws, so the catch turns that,
    // or a null path, into an empty string. If the separator were "/", "a/b/c.txt" gives "a/b", or
    // "a/b/" when stopAtFileSeparator is true.
    try {
      int index = filePath.lastIndexOf(StringDecoder.separator);
      return filePath.substring(0, index) + (stopAtFileSeparator ? StringDecoder.separator : "");
    } catch (Exception e) {
    }
    return "";
  }

  public static String getFileName(String filePath) {
    int index = filePath.lastIndexOf(StringDecoder.separator);
    // A path without any separator yields an empty name rather than the whole path.
    if (index > -1) {
      filePath = filePath.substring(index + 1, filePath.length());
      while (filePath.endsWith("")) {
        filePath = filePath.substring(0, filePath.length() - 1);
      }
      return filePath;
    }
    return "";
  }

  public static JButton createButton(String caption, ActionListener listener) {
    JButton button = new JButton(caption);
    // Using the caption as the action command lets one listener shared by several buttons tell
    // them apart with getActionCommand.
    button.setActionCommand(caption);
    button.addActionListener(listener);
    return button;
  }

  public static Component createDefaultHorizontalSpacer() {
    // The horizontal default is a fixed 5 px and ignores scale, unlike the vertical default.
    return createHorizontalSpacer(5);
  }

  public static Component createHorizontalSpacer(int size) {
    return Box.createRigidArea(new Dimension(size, 0));
  }

  public static Component createDefaultVerticalSpacer() {
    // The scaled value is truncated by the int cast: 10 × 1.2 gives 12, and 10 × 1.25 would give
    // 12 too.
    return createVerticalSpacer((int) applyScale(10));
  }

  public static Component createVerticalSpacer(int size) {
    return Box.createRigidArea(new Dimension(0, size));
  }

  public static String getImagesPath() {
    // The base directory and suffix are joined with no separator added, so the suffix must carry
    // any it needs.
    return AppFrame.getBaseDir() + strings[91];
  }

  public static String getHelpPath() {
    return AppFrame.getBaseDir() + strings[6];
  }

  public static String getIconsPath() {
    // Builds on the images path, so changing getImagesPath also moves the icons.
    return getImagesPath() + strings[90];
  }

  public static String getDataPath() {
    return AppFrame.getBaseDir() + strings[36];
  }

  /**
   * Picks a language subdirectory from the default locale (French variants, German variants,
   * Spanish, else a default entry), then joins a prefix, a system property value, dataDir, the
   * language directory and a further segment wrapped in separators. The property must be set, or
   * the endsWith call throws NullPointerException.
   */
  public static String buildLocalePath() {
    String dir;
    String home = System.getProperty(strings[20]);
    dir = strings[14];
    Locale locale = Locale.getDefault();
    if (locale.equals(LocaleManager.FRENCH) || locale.equals(LocaleManager.FRANCE) || locale.equals(LocaleManager.CANADA_FRENCH)) {
      dir = strings[15];
    } else if (locale.equals(LocaleManager.GERMAN) || locale.equals(LocaleManager.GERMANY)) {
      dir = strings[17];
    } else if (locale.equals(LocaleManager.SPANISH)) {
      dir = strings[19];
    }

    String path = "";

    // Adds a separator only when the property value lacks a trailing one, so no doubled separator
    // appears before dataDir.
    if (!home.endsWith(StringDecoder.separator))
      path = StringDecoder.separator;

    path += dataDir;

    dir += StringDecoder.separator + strings[18] + StringDecoder.separator;

    return strings[16] + home + path + dir;
  }

  /**
   * The configuration directory is checked first and wins when the file exists there; otherwise a
   * path under a system-property directory is returned even when that file is missing, after an
   * error dialog. Callers must therefore check existence themselves, as verifyLicense does through
   * LicenseReader.checkFile. Each call shows one dialog.
   */
  public static String locateDataFile() {
    //check config directory
    ConfigDir configDir = new ConfigDir(Preferences.getVendor(), Preferences.getAppName());
    String lFileName = configDir.getPath() + File.separator + strings[2];
    File fin = new File(lFileName);
    if (fin.exists()) {
      MessageDialogs.showInfo(strings[1]);
      return fin.getPath();
    }
    lFileName = System.getProperty(strings[3]) + File.separator + strings[0] + File.separator + strings[2];
    fin = new File(lFileName);

    if (!fin.exists()) {
      MessageDialogs.showError(strings[4] + lFileName);
      return lFileName;
    }
    MessageDialogs.showInfo(strings[5]);
    return lFileName;
  }

  public static String getKeyFilePath() {
    return getDataPath() + strings[35];
  }

  public static String getLicenseFilePath() {
    return getDataPath() + strings[7];
  }

  public static String getCacheFilePath() {
    return getDataPath() + strings[12];
  }

  public static String getStateFilePath() {
    return getDataPath() + strings[23];
  }

  /**
   * Existence is probed by opening a reader and closing it at once, so an unreadable file counts
   * as missing just like an absent one; the three probes below work the same way.
   */
  public static boolean keyFileExists() {
    FileReader fr;
    try {
      fr = new FileReader(getKeyFilePath());
      fr.close();
    } catch (Exception e) {
      return false;
    }
    return true;
  }

  public static boolean stateFileExists() {
    FileReader fr;
    try {
      fr = new FileReader(getStateFilePath());
      fr.close();
    } catch (Exception e) {
      return false;
    }
    return true;
  }

  public static boolean licenseFileExists() {
    FileReader lr;
    try {
      lr = new FileReader(getLicenseFilePath());
      lr.close();
    } catch (Exception e) {
      return false;
    }
    return true;
  }

  public static boolean cacheFileExists() {
    FileReader cr;
    try {
      cr = new FileReader(getCacheFilePath());
      cr.close();
    } catch (Exception e) {
      return false;
    }
    return true;
  }

  public static boolean isNotExcluded(int id) {
    // The int is boxed, so contains compares Integer values rather than treating id as a list
    // position.
    return !excludedIds.contains(id);
  }

  public static boolean hasSettingsFlag() {
    return settingsFlag;
  }

  public void applySettings(ActiveDocument aDoc) {
    // Both values are reset first, so a null document leaves no exclusions and a false flag
    // instead of keeping the previous document's settings.
    excludedIds.clear();
    settingsFlag = false;
    if (aDoc != null) {
      // A copy is taken, so later changes to the document's list don't reach this one.
      excludedIds = new ArrayList<Integer>(aDoc.getExcludedIds());
      settingsFlag = aDoc.isNotifyEnabled();
    }
  }

  public static void saveFileDialog() {
    JFileChooser fc = new JFileChooser();
    ExtensionFilter filter = new DefaultExtensionFilter();
    String lastDir = Preferences.getChooserSettings().getLastDirectory();
    // The chooser opens in the remembered directory only when a non-empty one is stored.
    if (lastDir != null && lastDir.length() > 0)
      fc.setCurrentDirectory(new File(lastDir));
    fc.setFileFilter(filter);
    if (fc.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
      String filePath = fc.getSelectedFile().getAbsolutePath();
      Preferences.getChooserSettings().setLastDirectory(fc.getSelectedFile().getPath());
      // The filter's extension is appended only when the chosen name lacks it.
      if (!filter.hasExtension(filePath))
        filePath += filter.getExtension();

      // Nothing is saved when no document is open; otherwise the document is marked modified
      // whether the save succeeded or raised SaveException.
      if (AppFrame.getDocument() != null) {
        AppFrame.resetDocument();
        try {
          AppFrame.resetDocument();
          AppFrame.getDocument().save(filePath);
          MessageDialogs.showSaved(StringDecoder.decode(strings[22]) + filePath);
        } catch (SaveException ex) {
          MessageDialogs.showTypedDialog(30, StringDecoder.decode(strings[21]));
        }
        AppFrame.setModified(true);
      }
    }
  }

  public static String encodeSpaces(String text) {
    StringBuffer encodedText = new StringBuffer();
    for (int i = 0, length = text.length(); i < length; i++) {
      char ch = text.charAt(i);
      if ((ch) == ' ') {
        // Every space is replaced by the same table entry and all other characters are copied, so
        // "a b" becomes "a", that entry, then "b".
        encodedText.append(strings[24]);
      } else {
        encodedText.append(ch);
      }
    }
    return encodedText.toString();
  }

  public static boolean checkByType(String value, String line) {
    boolean flag;
    OsInfo osInfo = new OsInfo();
    flag = false;
    // The OS type's ordinal is mapped through PlatformMap.osTypeCases to a case code: codes 1 and
    // 2 compare value against line, 3 and 4 or 5 test value alone by prefix or suffix, and any
    // other code leaves the result false.
    switch (PlatformMap.osTypeCases[osInfo.getOsType().ordinal()]) {
      case 1:
      case 2:
        flag = new ExactMatcher().matches(value, line);
        break;
      case 3:
        flag = new PrefixMatcher().matches(value);
        break;
      case 4:
      case 5:
        flag = new SuffixMatcher().matches(value);
    }
    return flag;
  }

  public static boolean validate(String value) {
    return validateWithFallback(value, "");
  }

  public static boolean validateWithFallback(String value, String linuxGuidSuffix) {
    // The value is tried as given and then with a fixed prefix; the dialog appears only when both
    // attempts fail.
    boolean isValid = checkByType(value, linuxGuidSuffix);
    if (!isValid)
      isValid = checkByType(strings[8] + value, linuxGuidSuffix);
    if (!isValid)
      MessageDialogs.showDialog(20, strings[9]);
    return isValid;
  }

  /**
   * Error codes follow the check reached: 4 when verifyCurrent is set (no file is read), 1 when
   * the file check fails, 2 when the license doesn't match appId, 3 when expired, 7 when limited.
   * Only a matching, unexpired, unlimited license returns true directly.
   */
  static boolean verifyLicense(boolean verifyCurrent, int appId, boolean errorFlag) {
    int errorCode = -1;
    if (verifyCurrent) {
      errorCode = 4;
    } else {
      if (!LicenseReader.checkFile(locateDataFile())) {
        errorCode = 1;
      } else {
        String line;
        try {
          line = LicenseReader.readLicense(locateDataFile());
        } catch (Exception e) {
          // A read failure becomes an empty line, which then goes through the appId match like any
          // other text.
          line = "";
        }

        if (LicenseReader.isMatching(line, appId)) {
          if (LicenseReader.isExpired(line)) {
            errorCode = 3;
          } else if (LicenseReader.isLimited(line)) {
            errorCode = 7;
          } else {
            return true;
          }
        } else {
          errorCode = 2;
        }
      }
    }
    // With errorFlag false the short-circuit skips reportError and the result is false; otherwise
    // the reporter's return value decides.
    return errorFlag && ErrorReporter.reportError(errorCode);
  }

  public static int getOsIndex() {
    String os = System.getProperty(strings[13]);
    // Returns 0 when the system property equals a fixed value and 1 otherwise; initLookAndFeel
    // branches on this.
    return os.equals("") ? 0 : 1;
  }

  public static boolean isWindows() {
    // The property is lowercased before the prefix test, so the check ignores case.
    return System.getProperty(strings[93]).toLowerCase().startsWith(strings[94]);
  }

  public static boolean isSystemLookAndFeel() {
    // True only on Windows while the installed look-and-feel class is the system one.
    return isWindows() && UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName());
  }

  static String readLocaleFile() {
    // At most 80 characters are taken in one read, and the result is trimmed of surrounding
    // whitespace.
    char[] buffer = new char[80];
    int len;
    try {
      FileReader fr = new FileReader(strings[92]);
      len = fr.read(buffer);
    } catch (Exception ex) {
      // Failing to open or read the file yields an empty string, which matches none of the locale
      // values in initLookAndFeel.
      return "";
    }
    return new String(buffer, 0, len).trim();
  }

  public static void initLookAndFeel() {
    System.setProperty(strings[26], strings[30]);
    // OS index 0 installs the application's look-and-feel and sets the default locale from the
    // file; any other index only raises the scale to 1.2.
    if (getOsIndex() == 0)
      try {
        UIManager.setLookAndFeel(AppFrame.getLookAndFeelClass());
        String localeValue = readLocaleFile();
        // compareTo returning 0 means exact equality; an unmatched value leaves the default locale
        // as it was.
        if (localeValue.compareTo(strings[32]) == 0)
          Locale.setDefault(LocaleManager.US);
        else if (localeValue.compareTo(strings[29]) == 0)
          Locale.setDefault(LocaleManager.FRENCH);
        else if (localeValue.compareTo(strings[28]) == 0)
          Locale.setDefault(LocaleManager.GERMAN);
        else if (localeValue.compareTo(strings[25]) == 0)
          Locale.setDefault(LocaleManager.SPANISH);
        else
          Locale.setDefault(Locale.getDefault());
      } catch (Exception exception) {
        // A failure is shown to the user and the remaining setup below still runs.
        MessageDialogs.showError(exception.getMessage());
      }
    else
      setScale(1.2f);

    supportedLocales.add(LocaleManager.FRANCE);
    supportedLocales.add(LocaleManager.FRENCH);
    supportedLocales.add(LocaleManager.CANADA_FRENCH);
    supportedLocales.add(LocaleManager.GERMAN);
    supportedLocales.add(LocaleManager.GERMANY);
    supportedLocales.add(LocaleManager.SPANISH);

    if (isWindows()) {
      // This extra property is set only on Windows, after the locale list is filled.
      System.setProperty(strings[27], strings[31]);
    }
  }

  public static boolean isSupportedLocale() {
    return supportedLocales.contains(Locale.getDefault());
  }

  /**
   * Starts from the size of the font stored under one UIManager key and keeps that size
   * throughout, changing only the family. The family is the first entry of a locale-specific
   * preference list (Japanese, simplified Chinese, traditional Chinese, Korean, or a general list)
   * that is installed; if none is, the font built before the search stays.
   */
  static void applyFonts(Container c) {
    Locale locale = Locale.getDefault();

    Font baseFont = (Font) UIManager.get(strings[37]);
    try {
      uiFont = new Font(strings[76], Font.PLAIN, baseFont.getSize());
    } catch (Exception e) {
      uiFont = new Font(strings[53], Font.PLAIN, baseFont.getSize());
    }

    // Family names are requested for Locale.US so they compare against the fixed names regardless
    // of the current locale.
    String[] fontFamilies = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.US);

    String[] preferredFonts;
    if (locale.equals(LocaleManager.JAPAN) || locale.equals(LocaleManager.JAPANESE)) {
      preferredFonts = new String[]{
          strings[76], strings[40], strings[47], strings[46]
      };
    } else if (locale.equals(LocaleManager.CHINA) || locale.equals(LocaleManager.CHINESE) || locale.equals(LocaleManager.SIMPLIFIED_CHINESE)) {
      preferredFonts = new String[]{
          strings[76], strings[79], strings[52], strings[63]
      };
    } else if (locale.equals(LocaleManager.TRADITIONAL_CHINESE) || locale.equals(LocaleManager.TAIWAN)) {
      preferredFonts = new String[]{
          strings[76], strings[89], strings[70], strings[80]
      };
    } else if (locale.equals(LocaleManager.KOREA) || locale.equals(LocaleManager.KOREAN)) {
      preferredFonts = new String[]{
          strings[76], strings[64], strings[49], strings[83]
      };
    } else {
      preferredFonts = new String[]{
          strings[76], strings[53]
      };
    }
    // first installed font of the preferred list wins
    for (String fontName : preferredFonts) {
      // A negative index means the family isn't installed, so the next preference is tried.
      if (StringDecoder.indexOf(fontFamilies, fontName) <= -1)
        continue;
      uiFont = new Font(fontName, Font.PLAIN, baseFont.getSize());
      break;
    }

    // UIManager defaults reach components created or updated after this point; the container
    // passed in gets the font directly.
    UIManager.put(strings[57], uiFont);
    UIManager.put(strings[59], uiFont);
    UIManager.put(strings[71], uiFont);
    UIManager.put(strings[37], uiFont);
    UIManager.put(strings[54], uiFont);
    UIManager.put(strings[87], uiFont);
    UIManager.put(strings[66], uiFont);
    UIManager.put(strings[84], uiFont);
    UIManager.put(strings[60], uiFont);
    UIManager.put(strings[50], uiFont);
    UIManager.put(strings[81], uiFont);
    UIManager.put(strings[38], uiFont);
    UIManager.put(strings[88], uiFont);
    UIManager.put(strings[62], uiFont);
    UIManager.put(strings[67], uiFont);
    UIManager.put(strings[61], uiFont);
    UIManager.put(strings[41], uiFont);
    UIManager.put(strings[42], uiFont);
    UIManager.put(strings[51], uiFont);
    UIManager.put(strings[44], uiFont);
    UIManager.put(strings[45], uiFont);
    UIManager.put(strings[85], uiFont);
    UIManager.put(strings[43], uiFont);
    UIManager.put(strings[68], uiFont);
    UIManager.put(strings[72], uiFont);
    UIManager.put(strings[75], uiFont);
    UIManager.put(strings[74], uiFont);
    UIManager.put(strings[55], uiFont);
    UIManager.put(strings[48], uiFont);
    UIManager.put(strings[78], uiFont);
    UIManager.put(strings[86], uiFont);
    UIManager.put(strings[73], uiFont);
    UIManager.put(strings[77], uiFont);
    UIManager.put(strings[58], uiFont);
    UIManager.put(strings[82], uiFont);
    UIManager.put(strings[39], uiFont);
    UIManager.put(strings[65], uiFont);
    UIManager.put(strings[69], uiFont);
    UIManager.put(strings[56], uiFont);
    c.setFont(uiFont);

    Platform.uiFont = uiFont;
    // The chosen family name is also handed to ActiveDocument.
    ActiveDocument.setFontName(uiFont.getName());
  }

  public static Font getUiFont() {
    return uiFont;
  }

  public static boolean isNotifyEnabled() {
    return notifyEnabled;
  }

  public static void setNotifyEnabled(boolean flag) {
    notifyEnabled = flag;
    // Dialog type 10 shows one of two messages depending on the new state.
    MessageDialogs.showTypedDialog(10, notifyEnabled ? strings[34] : strings[33]);
  }

  public static boolean confirm(String message, String title) {
    // Only the Yes button returns true; No or closing the dialog gives false.
    return JOptionPane.showOptionDialog(AppFrame.instance, message, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null) == JOptionPane.YES_OPTION;
  }

  public static Image getAppImage() {
    // The large or small application image is chosen by AppFrame's icon-size setting.
    if (AppFrame.isLargeIcon())
      return new ImageIcon(getImagesPath() + strings[11]).getImage();
    else
      return new ImageIcon(getImagesPath() + strings[10]).getImage();
  }

  // first decoding pass: single-character strings get an extra XOR
  private static char[] xorChars(String string) {
    // toCharArray gives a fresh array, so changing it leaves the input string untouched.
    char[] crypt = string.toCharArray();

    // Empty strings and strings of two or more characters pass through unchanged; a single
    // character is XORed with 0x4a here and then with 100 in decodeString.
    if (crypt.length < 2) {
      if (crypt.length != 0)
        crypt[0] ^= 0x4a;
    }
    return crypt;
  }

  // second decoding pass: XOR with a repeating five-value key
  private static String decodeString(char[] crypt) {
    for (int i = 0; i < crypt.length; i++) {
      int key;
      // The key cycles by position modulo 5: index 0 uses 100, 1 uses 101, 2 uses 55, 3 uses 24, 4
      // uses 74, and index 7 wraps to 55.
      switch (i % 5) {
        case 0:
          key = 100;
          break;
        case 1:
          key = 101;
          break;
        case 2:
          key = 55;
          break;
        case 3:
          key = 24;
          break;
        default:
          key = 74;
          break;
      }
      crypt[i] = (char) (crypt[i] ^ key);
    }
    // Interning makes equal decoded strings share one instance.
    return new String(crypt).intern();
  }
}
