/*
 * Static helpers for a Swing application's user interface: a font scale factor, spacers and
 * buttons, and file and directory paths built from the AppContext base path. It also handles
 * file-existence probes, column-visibility state loaded through StateLoader, an export dialog, key
 * validation, a version status check, look-and-feel and locale setup, and UI font selection.
 * Paths, system property names and UIManager keys are looked up by index in encodedStrings, which
 * is filled at class initialisation. initLookAndFeel fills supportedLocales and may raise the
 * scale, so isSupportedLocale and scaled depend on it having run. applyFonts sets uiFont, which
 * stays null until then.
 */
package com.brabeza.options;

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

import com.brabeza.ExportException;
import com.brabeza.ViewSettings;

public class AppUi implements StateLoader {

  public static final Color backgroundColor = Color.lightGray;
  public static final Color highlightColor = Color.blue;

  /**
   * Null until applyFonts runs; getUiFont returns whatever was last chosen there.
   */
  private static Font uiFont = null;
  /**
   * Starts at 1.0; initLookAndFeel sets it to 1.2 when the look-and-feel mode is not 0, and every
   * scaled() result follows it.
   */
  private static float scale = 1.0f;
  
  /**
   * Callers address this table only by fixed index, so inserting or reordering entries shifts
   * every path, property name and UIManager key read from it.
   */
  private static final String[] encodedStrings = {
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
  };


  /**
   * @return the scale
   */
  public static float getScale() {
    return scale;
  }

  /**
   * @param lafScale the font scale to set
   */
  protected static void setScale(final float lafScale) {
    scale = lafScale;
  }
  
  /**
   * @param f float
   * @return scaled float
   */
  public static float scaled(final float f) {
    // Multiplies by the shared scale, e.g. 10 at scale 1.2 gives 12.0.
    return f * scale;
  }

  /**
   * @param path String
   * @param includeLast whether to keep the trailing separator
   * @return previous part of path
   */
  public static String removeLastPathPart(final String path, final boolean includeLast) {
    try {
      // With no separator lastIndexOf gives -1, and substring(0, -1) throws; the catch turns that,
      // or a null path, into an empty result. For "x" + sep + "y" the result is "x", or "x" + sep
      // when includeLast is set.
      final int pos = path.lastIndexOf(StringDecoder.pathSeparator);
      return path.substring(0, pos) + (includeLast ? StringDecoder.pathSeparator : "");
    } catch (final Exception e) {
      return "";
    }
  }

  /**
   * @param path String
   * @return last part of path
   */
  public static String getLastPathPart(final String path) {
    String part = "";
    // Only text after the last separator is taken; a path with no separator yields an empty
    // string.
    final int pos = path.lastIndexOf(StringDecoder.pathSeparator);
    if (pos > -1) {
      part = path.substring(pos + 1, path.length());
      while (part.endsWith("")) {
        part = part.substring(0, part.length() - 1);
      }
    }
    return part;
  }

  /**
   * @param command String
   * @param action ActionListener
   * @return Button
   */
  public static JButton createButton(final String command, final ActionListener action) {
    // The label doubles as the action command, so one listener can tell several buttons apart
    // through getActionCommand.
    final JButton button = new JButton(command);
    button.setActionCommand(command);
    button.addActionListener(action);
    return button;
  }

  /**
   * @return Component
   */
  public static Component createDefaultHorizontalSpacer() {
    // This default width is a fixed 5 pixels and is not passed through scaled(), unlike the
    // vertical default.
    return createHorizontalSpacer(5);
  }

  /**
   * @param w int
   * @return Component
   */
  public static Component createHorizontalSpacer(final int w) {
    // Rigid area of zero height, so it adds width only in a box layout.
    return Box.createRigidArea(new Dimension(w, 0));
  }

  /**
   * @return Component
   */
  public static Component createDefaultVerticalSpacer() {
    // The scaled height is truncated by the int cast, e.g. 10 at scale 1.25 gives 12.5 and then
    // 12.
    return createVerticalSpacer((int)scaled(10));
  }

  /**
   * @param h int
   * @return Component
   */
  public static Component createVerticalSpacer(final int h) {
    return Box.createRigidArea(new Dimension(0, h));
  }

  /**
   * @return String
   */
  public static String getDataDirPath() {
    // Base path and table entry are joined directly with no separator inserted, so any separator
    // has to be part of the joined strings.
    return AppContext.getBasePath() + encodedStrings[14];
  }

  /**
   * @return String
   */
  public static String getLogDirPath() {
    return AppContext.getBasePath() + encodedStrings[24];
  }

  /**
   * @return String
   */
  public static String getSubDirPath() {
    // Nested under the data directory by appending a further entry to getDataDirPath().
    return getDataDirPath() + encodedStrings[15];
  }

  /**
   * @return String
   */
  public static String getRootDirPath() {
    return AppContext.getBasePath() + encodedStrings[25];
  }

  /**
   * Initialised after encodedStrings in declaration order; it always ends with the path separator,
   * which buildLaunchArgs relies on between this name and the locale segment.
   */
  private static final String appDirName = decodeString(decodeChars("")) + StringDecoder.pathSeparator;

  /**
   * @return String
   */
  public static String buildLaunchArgs() {
    // The property must be set: a null value makes the endsWith check below throw.
    final String javaHome = System.getProperty(encodedStrings[20]);
    // Fallback segment, kept when the default locale equals none of the listed Locales constants.
    String loc = encodedStrings[16];
    final Locale locale = Locale.getDefault();
    if (locale.equals(Locales.FIRST_UI_LOCALE_VARIANT) || locale.equals(Locales.FIRST_UI_LOCALE) || locale.equals(Locales.FIRST_UI_LOCALE_EXTRA)) {
      loc = encodedStrings[17];
    } else if (locale.equals(Locales.SECOND_UI_LOCALE) || locale.equals(Locales.SECOND_UI_LOCALE_VARIANT)) {
      loc = encodedStrings[21];
    } else if (locale.equals(Locales.THIRD_UI_LOCALE)) {
      loc = encodedStrings[22];
    }
    String filePath = "";
    // A separator is added only when the home path lacks a trailing one, so the joined path never
    // doubles it.
    if (!javaHome.endsWith(StringDecoder.pathSeparator)) {
      filePath = StringDecoder.pathSeparator;
    }
    filePath += appDirName;
    // Result is prefix + javaHome + optional separator + appDirName + locale segment + separator +
    // entry + separator.
    return encodedStrings[19] + javaHome + filePath + loc + StringDecoder.pathSeparator + encodedStrings[18] + StringDecoder.pathSeparator;
  }
  
  /**
   * @return String
   */
  public static String locateDataFile() {
    // The directory from the saved path settings is tried first; the home-directory location is
    // the fallback.
    final PathSettings prefs = new PathSettings(Preferences.getSettingsName(), Preferences.getSettingsRoot());
    String filePath = prefs.getDirectory() + File.separator + encodedStrings[89];
    File f = new File(filePath);
    if (f.exists()) {
      Log.info(encodedStrings[92]);
      return f.getPath();
    }
    final String homePath = System.getProperty(encodedStrings[91]);
    filePath = homePath + File.separator + encodedStrings[88] + File.separator + encodedStrings[89];
    f = new File(filePath);
    // The fallback path is returned even when no file exists there, with only a warning logged, so
    // callers must check existence themselves, as checkVersionStatus does.
    if (!f.exists()) {
      Log.warning(encodedStrings[93] + filePath);
    } else {
      Log.info(encodedStrings[90]);
    }
    return filePath;
  }

  /**
   * @return String
   */
  public static String getUserFilePath() {
    // The user, key, cache and lock files all sit directly under the root directory path.
    return getRootDirPath() + encodedStrings[26];
  }

  /**
   * @return String
   */
  public static String getKeyFilePath() {
    return getRootDirPath() + encodedStrings[28];
  }

  /**
   * @return String
   */
  public static String getCacheFilePath() {
    return getRootDirPath() + encodedStrings[13];
  }

  /**
   * @return String
   */
  public static String getLockFilePath() {
    return getRootDirPath() + encodedStrings[29];
  }

  /**
   * @return true if there is user file
   */
  public static boolean hasUserFile() {
    try {
      // Existence is probed by opening a reader and closing it at once; any exception, such as a
      // missing file, a directory or no read permission, counts as absent.
      new FileReader(getUserFilePath()).close();
      return true;
    } catch (final Exception e) {
      return false;
    }
  }

  /**
   * @return true if there is lock file
   */
  public static boolean hasLockFile() {
    try {
      // Same open-and-close probe as hasUserFile, applied to the lock file.
      new FileReader(getLockFilePath()).close();
      return true;
    } catch (final Exception e) {
      return false;
    }
  }

  /**
   * @return true if there is key file
   */
  public static boolean hasKeyFile() {
    try {
      new FileReader(getKeyFilePath()).close();
      return true;
    } catch (final Exception e) {
      return false;
    }
  }

  /**
   * @return true if there is cache file
   */
  public static boolean hasCacheFile() {
    try {
      new FileReader(getCacheFilePath()).close();
      return true;
    } catch (final Exception e) {
      return false;
    }
  }

  /**
   * Indices of hidden columns. loadState swaps in whatever list the settings object returns
   * instead of filling this one.
   */
  private static ArrayList<Integer> hiddenColumns = new ArrayList<Integer>();
  private static boolean columnsModified = false;

  /**
   * @param column to check
   * @return status
   */
  public static boolean isColumnVisible(final int column) {
    // The int is autoboxed, so contains matches by value; an empty list means every column is
    // visible.
    return !hiddenColumns.contains(column);
  }

  /**
   * @return modified status
   */
  public static boolean isColumnsModified() {
    return columnsModified;
  }

  /**
   * Load saved ui.
   * @param settings saved view settings
   */
  public void loadState(final ViewSettings settings) {
    // Reset first, so a null settings object leaves every column visible and the modified flag
    // false.
    hiddenColumns.clear();
    columnsModified = false;
    if (settings != null) {
      hiddenColumns = settings.getHiddenColumns();
      columnsModified = settings.isColumnsModified();
    }
  }

  /** Interactively export file from the application. */
  public static void exportFileWithChooser() {
    final JFileChooser jfc = new JFileChooser();
    final ExtensionFilter filter3 = new ExportFilter();
    // The chooser starts in the last used folder only when one was saved and is non-empty.
    final String lastFolderPath = Preferences.getPathSettings().getLastFolder();
    if (lastFolderPath != null && lastFolderPath.length() > 0) {
      jfc.setCurrentDirectory(new File(lastFolderPath));
    }
    jfc.setFileFilter(filter3);
    final int returnVal = jfc.showSaveDialog(null);
    if (returnVal == JFileChooser.APPROVE_OPTION) {
      String fileName = jfc.getSelectedFile().getAbsolutePath();
      Preferences.getPathSettings().setLastFolder(jfc.getSelectedFile().getPath());
      // The filter's extension is appended only when it is missing, e.g. a typed name "report"
      // gets it added, while one that already ends with it is kept.
      if (!filter3.hasExtension(fileName)) {
        fileName += filter3.getExtension();
      }
      // Without an exporter, nothing is written and the exported flag is left unchanged.
      if (AppContext.getExporter() != null) {
        AppContext.prepareExport();
        try {
          AppContext.prepareExport();
          AppContext.getExporter().export(fileName);
          Log.status(StringDecoder.decode(encodedStrings[85]) + fileName);
        } catch (final ExportException e) {
          // A failed export is reported as a warning and not rethrown; the exported flag below is
          // set after success and failure alike.
          Log.warningAt(30, StringDecoder.decode(encodedStrings[86]));
        }
        AppContext.setExported(true);
      }
    }
  }
  
  /**
   * Escape spaces.
   * @param src source to scan
   * @return source with spaces replaced
   */
  public static String escapeSpaces(final String src) {
    // Each space is replaced by table entry 87 and every other character is copied unchanged; an
    // empty source gives an empty result and a null one throws.
    final StringBuffer buff = new StringBuffer();
    for (int i = 0, l = src.length(); i < l; i++) {
      final char j = src.charAt(i);
      if (j == ' ') {
        buff.append(encodedStrings[87]);
      } else {
        buff.append(j);
      }
    }
    return buff.toString();
  }

  /**
   * @param name String
   * @param key String
   * @return true if key is valid
   */
  public static boolean validateKey(final String name, final String key) {
    // The validator is picked from the key type reported by KeyInfo. The SW, Distributor and
    // Container branches check only the name, and any other type leaves the result false.
    boolean status = false;
    final KeyInfo keyType = new KeyInfo();
    switch (keyType.getKeyType()) {
    case Early:
    case Pre:
      status = new KeyValidator().validate(name, key);
      break;
    case SW:
      status = new SwKeyValidator().validate(name);
      break;
    case Distributor:
    case Container:
      status = new DistributorKeyValidator().validate(name);
      break;
    default:
    }
    return status;
  }

  /**
   * @param key String
   * @return true if key is valid
   */
  public static boolean isValidKey(final String key) {
    return validateKeyWithFallback(key, "");
  }

  /**
   * @param name String
   * @param key String
   * @return true if key is valid
   */
  public static boolean validateKeyWithFallback(final String name, final String key) {
    // If the plain name fails, one retry is made with table entry 3 prepended to the name; an info
    // line is logged only when both attempts fail.
    boolean status = validateKey(name, key);
    if (!status) {
      final String newName = encodedStrings[3] + name;
      status = validateKey(newName, key);
    }
    if (!status) {
      Log.infoAt(20, encodedStrings[2]);
    }
    return status;
  }

  /**
   * Checks the version file; a matching version without warnings returns true without a dialog,
   * otherwise the status code is shown only when popup is set.
   */
  static boolean checkVersionStatus(final boolean supportActive, final int v, final boolean popup) {
    // Status codes: 4 while support is active, 1 when no data file exists, 2 on a version
    // mismatch, 3 when support has ended, and 7 for an end warning. A matching version with
    // neither flag returns true with no dialog.
    int status;
    if (supportActive) {
      status = 4;
    } else {
      if (!SupportFile.exists(locateDataFile())) {
        status = 1;
      } else {
        String cfgData;
        try {
          cfgData = SupportFile.read(locateDataFile());
        } catch (final Exception e) {
          // A read failure is treated as empty content, which then goes through the version match
          // like any other data.
          cfgData = "";
        }
        if (SupportFile.matchesVersion(cfgData, v)) {
          if (SupportFile.isSupportEnded(cfgData)) {
            status = 3;
          } else if (SupportFile.isEndWarning(cfgData)) {
            status = 7;
          } else {
            return true;
          }
        } else {
          status = 2;
        }
      }
    }
    // Without popup every non-matching case returns false; with popup the dialog's result decides.
    return popup && StatusDialog.show(status);
  }

  /**
   * @return int
   */
  public static int getLookAndFeelMode() {
    // Mode 0 when the property is set to an empty string, 1 for any other value; an unset property
    // makes equals throw.
    return System.getProperty(encodedStrings[12]).equals("") ? 0 : 1;
  }

  /**
   * @return true if the platform property starts with the expected prefix
   */
  public static boolean isTargetPlatform() {
    // The property value is lower-cased before the prefix test, so the match ignores the value's
    // case but not the prefix's.
    return System.getProperty(encodedStrings[0]).toLowerCase().startsWith(encodedStrings[1]);
  }

  /**
   * @return true if system LAF is active
   */
  public static boolean isSystemLookAndFeel() {
    // True only on the target platform and when the active look-and-feel class is exactly the
    // system one.
    return isTargetPlatform() && (UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName()));
  }

  /**
   * @return locale tag
   */
  static String readSavedLocaleTag() {
    String savedLocaleTag = "";
    int l = 0;
    final char[] b = new char[80];
    try {
      // At most 80 chars are read in one call; a missing or unreadable file yields the empty tag.
      l = new FileReader(encodedStrings[27]).read(b);
    } catch (final Exception e) {
      return savedLocaleTag;
    }
    // An empty file makes read return -1, which also gives the empty tag.
    if (l < 0) {
      return savedLocaleTag;
    }
    // Surrounding whitespace and line breaks are trimmed, so a file holding a tag plus newline
    // yields just the tag.
    savedLocaleTag = new String(b, 0, l).trim();
    return savedLocaleTag;
  }

  /**
   * Set application look and feel.
   */
  public static void initLookAndFeel() {
    // This property is set before any look-and-feel work, on every path through the method.
    System.setProperty(encodedStrings[7], encodedStrings[4]);
    // Mode 0 installs the look-and-feel and restores the saved locale; any other mode only raises
    // the scale to 1.2, so scaled(10) gives 12.
    if (getLookAndFeelMode() == 0) {
      try {
        UIManager.setLookAndFeel(AppContext.getLookAndFeel());
        final String savedLocaleTag = readSavedLocaleTag();
        // Init locale
        if (savedLocaleTag.compareTo(encodedStrings[11]) == 0) {
          Locale.setDefault(Locales.BASE_UI_LOCALE);
        } else
          if (savedLocaleTag.compareTo(encodedStrings[10]) == 0) {
            Locale.setDefault(Locales.FIRST_UI_LOCALE_VARIANT);
          } else
            if (savedLocaleTag.compareTo(encodedStrings[6]) == 0) {
              Locale.setDefault(Locales.SECOND_UI_LOCALE);
            } else
              if (savedLocaleTag.compareTo(encodedStrings[9]) == 0) {
                Locale.setDefault(Locales.THIRD_UI_LOCALE);
              } else {
                Locale.setDefault(Locale.getDefault());
              }
      } catch (final Exception e) {
        // Any failure, including one from setLookAndFeel, logs the message and skips the locale
        // restore, but the supported-locale list below is still filled.
        Log.warning(e.getMessage());
      }
    } else {
      setScale(1.2f);
    }
    // Entries are appended on each call, so calling this twice adds duplicates; contains in
    // isSupportedLocale is unaffected.
    supportedLocales.add(Locales.FIRST_UI_LOCALE);
    supportedLocales.add(Locales.FIRST_UI_LOCALE_VARIANT);
    supportedLocales.add(Locales.FIRST_UI_LOCALE_EXTRA);
    supportedLocales.add(Locales.SECOND_UI_LOCALE);
    supportedLocales.add(Locales.SECOND_UI_LOCALE_VARIANT);
    supportedLocales.add(Locales.THIRD_UI_LOCALE);
    // The second property is set only on the target platform.
    if (isTargetPlatform()) {
      System.setProperty(encodedStrings[8], encodedStrings[5]);
    }
  }

  /**
   * Empty until initLookAndFeel fills it, so isSupportedLocale returns false before that call.
   */
  private static Vector<Locale> supportedLocales = new Vector<Locale>();

  /**
   * @return locale supported status
   */
  public static boolean isSupportedLocale() {
    // Uses full Locale equality, so language, country and variant must all match a listed
    // constant.
    return supportedLocales.contains(Locale.getDefault());
  }

  /**
   * Choose and apply the UI font for the current locale.
   * @param container to apply
   */
  static void applyFonts(final Container container) {
    final Locale locale = Locale.getDefault();
    // The size of the font currently stored under key 44 is reused, so every replacement font
    // keeps that size.
    final Font initialUIFont = (Font)UIManager.get(encodedStrings[44]);
    try {
      uiFont = new Font(encodedStrings[71], Font.PLAIN, initialUIFont.getSize());
    } catch (final Exception e) {
      uiFont = new Font(encodedStrings[36], Font.PLAIN, initialUIFont.getSize());
    }
    // Installed families are listed with US-locale names so they can be compared with the fixed
    // candidate names.
    final String[] fontFamilies = GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames(Locale.US);
    String[] matches;
    // Candidates are picked by locale group; every list starts with the same table entry 71 and
    // then adds group-specific fallbacks.
    if (locale.equals(Locales.FIRST_SCRIPT_LOCALE) || locale.equals(Locales.FIRST_SCRIPT_LOCALE_VARIANT)) {
      matches = new String[] {encodedStrings[71], encodedStrings[81], encodedStrings[49], encodedStrings[31]};
    } else
      if (locale.equals(Locales.SECOND_SCRIPT_LOCALE) || locale.equals(Locales.SECOND_SCRIPT_LOCALE_VARIANT) || locale.equals(Locales.SECOND_SCRIPT_LOCALE_EXTRA)) {
        matches = new String[] {encodedStrings[71], encodedStrings[39], encodedStrings[65], encodedStrings[57]};
      } else
        if (locale.equals(Locales.THIRD_SCRIPT_LOCALE) || locale.equals(Locales.THIRD_SCRIPT_LOCALE_VARIANT)) {
          matches = new String[] {encodedStrings[71], encodedStrings[75], encodedStrings[41], encodedStrings[69]};
        } else
          if (locale.equals(Locales.FOURTH_SCRIPT_LOCALE) || locale.equals(Locales.FOURTH_SCRIPT_LOCALE_VARIANT)) {
            matches = new String[] {encodedStrings[71], encodedStrings[45], encodedStrings[40], encodedStrings[54]};
          } else {
            matches = new String[] {encodedStrings[71], encodedStrings[36]};
          }
    // Use the first preferred family that is installed
    for (final String match: matches) {
      if (StringDecoder.indexOf(fontFamilies, match) > -1) {
        uiFont = new Font(match, Font.PLAIN, initialUIFont.getSize());
        break;
      }
    }
    // The one chosen font is stored under each UIManager key, so components created afterwards use
    // it; of existing components only the passed container is updated, below.
    UIManager.put(encodedStrings[67], uiFont);
    UIManager.put(encodedStrings[64], uiFont);
    UIManager.put(encodedStrings[62], uiFont);
    UIManager.put(encodedStrings[44], uiFont);
    UIManager.put(encodedStrings[30], uiFont);
    UIManager.put(encodedStrings[34], uiFont);
    UIManager.put(encodedStrings[80], uiFont);
    UIManager.put(encodedStrings[58], uiFont);
    UIManager.put(encodedStrings[32], uiFont);
    UIManager.put(encodedStrings[74], uiFont);
    UIManager.put(encodedStrings[42], uiFont);
    UIManager.put(encodedStrings[51], uiFont);
    UIManager.put(encodedStrings[50], uiFont);
    UIManager.put(encodedStrings[55], uiFont);
    UIManager.put(encodedStrings[53], uiFont);
    UIManager.put(encodedStrings[66], uiFont);
    UIManager.put(encodedStrings[78], uiFont);
    UIManager.put(encodedStrings[56], uiFont);
    UIManager.put(encodedStrings[68], uiFont);
    UIManager.put(encodedStrings[47], uiFont);
    UIManager.put(encodedStrings[46], uiFont);
    UIManager.put(encodedStrings[59], uiFont);
    UIManager.put(encodedStrings[38], uiFont);
    UIManager.put(encodedStrings[77], uiFont);
    UIManager.put(encodedStrings[48], uiFont);
    UIManager.put(encodedStrings[63], uiFont);
    UIManager.put(encodedStrings[33], uiFont);
    UIManager.put(encodedStrings[70], uiFont);
    UIManager.put(encodedStrings[73], uiFont);
    UIManager.put(encodedStrings[35], uiFont);
    UIManager.put(encodedStrings[52], uiFont);
    UIManager.put(encodedStrings[60], uiFont);
    UIManager.put(encodedStrings[79], uiFont);
    UIManager.put(encodedStrings[37], uiFont);
    UIManager.put(encodedStrings[43], uiFont);
    UIManager.put(encodedStrings[61], uiFont);
    UIManager.put(encodedStrings[76], uiFont);
    UIManager.put(encodedStrings[82], uiFont);
    UIManager.put(encodedStrings[72], uiFont);
    container.setFont(uiFont);
    uiFont = uiFont;
    // The chosen font's name is recorded in ViewSettings.
    ViewSettings.setFontName(uiFont.getName());
  }

  /**
   * @return the uiFont
   */
  public static Font getUiFont() {
    return uiFont;
  }


  /**
   * Off by default; changes go through setDebugMode, which also logs the new state.
   */
  private static boolean debugMode = false;

  public static boolean isDebugMode() {
    return debugMode;
  }

  public static void setDebugMode(final boolean mode) {
    debugMode = mode;
    Log.warningAt(10, mode ? encodedStrings[84] : encodedStrings[83]);
  }

  /**
   * @param message String
   * @param title String
   * @return true for OK
   */
  public static boolean showConfirmDialog(final String message, final String title) {
    // With no custom options the dialog shows plain Yes and No buttons; closing it without
    // choosing gives CLOSED_OPTION, so the result is false.
    final int n = JOptionPane.showOptionDialog(AppContext.mainWindow, message, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
    return (n == JOptionPane.YES_OPTION);
  }

  /**
   * @return icon
   */
  public static Image getIconImage() {
    // The icon file is looked up under the data directory path.
    return (new ImageIcon(getDataDirPath() + encodedStrings[23])).getImage();
  }
  

    // Single-character strings carry an extra mask on their only char.
    private static char[] decodeChars(String inputString) {
        // Works on the array from toCharArray; a one-char input gets 0x3d applied here and then 90
        // for position 0 in decodeString, so combined the char is XORed with 0x67.
        char[] u = inputString.toCharArray();
        if (u.length < 2) {
            u[0] ^= 0x3d;
        }
        return u;
    }

    // Each char is masked with a five-value key chosen by its position.
    private static String decodeString(char[] in) {
        char[] u = in;
        for (int i = 0; i < u.length; i++) {
            // The mask is chosen by position modulo 5, e.g. index 6 gives 6 % 5 = 1 and is XORed
            // with 97; a second XOR with the same values restores the input.
            switch(i % 5){ case 0 : u[i] ^= 90;break;case 1 : u[i] ^= 97;break;case 2 : u[i] ^= 58;break;case 3 : u[i] ^= 82;break;default: u[i] ^= 61;}
        }
         // The array is changed in place, and intern() returns one shared instance for equal
         // results.
         return new String(u).intern();
    }
}
