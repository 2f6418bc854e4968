/*
 * Holds the viewer's static environment: folder and file paths built on the install directory,
 * look and feel, locale and font setup, spacing helpers and a few dialogs. Text constants come
 * from the STRINGS table, which is built once at class load through toChars and decode, and every
 * path, key and message is looked up in it by index. getLocaleBundlePath, isSupportedLocale and
 * applyFonts read Locale.getDefault(), so their results depend on the locale initLookAndFeel may
 * have set. As a SettingsListener, an instance's applyConfig copies a document's excluded ids and
 * restricted flag into static fields that isNotExcluded and isRestricted read.
 */
package com.brabeza.viewer;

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
import com.brabeza.ExportException;

/**
 * Collection of various application-specific environment properties
 * and configurable settings.
 */
public class AppEnvironment implements SettingsListener {

  public static final Color defaultBackground = Color.lightGray;
  public static final Color highlightColor = Color.blue;

  /**
   * Null until applyFonts picks a font, so getCurrentFont returns null before that.
   */
  private static Font currentFont = null;
  /**
   * Multiplier used by scale; stays 1.0 unless initLookAndFeel sets it to 1.2 when getPropertyFlag
   * returns 1.
   */
  private static float fontScale = 1.0F;
  /**
   * A decoded constant followed by Labels.osName, inserted by getLocaleBundlePath between the base
   * path and the locale suffix. It is built before STRINGS exists, which works because toChars and
   * decode touch no other static field.
   */
  private static final String appSubdir = decode(toChars("")) + Labels.osName;
  /**
   * Filled by initLookAndFeel and read by isSupportedLocale; each call to initLookAndFeel appends
   * the six locales again.
   */
  private static Vector<Locale> supportedLocales = new Vector<Locale>();
  /**
   * Replaced by a fresh copy on every applyConfig call.
   */
  private static ArrayList<Integer> excludedIds = new ArrayList<Integer>();
  /**
   * Taken from the applied document, and false when that document is null.
   */
  private static boolean restricted = false;
  /**
   * Changed only through setVerbose, which also reports the new state.
   */
  private static boolean verbose = false;

  public static float getFontScale() {
    return fontScale;
  }

  protected static void setFontScale(float fontScale) {
    AppEnvironment.fontScale = fontScale;
  }

  /**
   * Example: with fontScale 1.2, scale(10) gives 12.0.
   */
  public static float scale(float size) {
    return size * fontScale;
  }

  /**
   * Cuts at the last Labels.osName, e.g. with separator S, "aSbSc" gives "aSb", or "aSbS" when
   * trailingSlash is true. Without a separator lastIndexOf gives -1 and substring throws, as a
   * null path does; both are caught and give "".
   */
  public static String parentPath(String path, boolean trailingSlash) {
    try {
      int lastSep = path.lastIndexOf(Labels.osName);
      return path.substring(0, lastSep) + (trailingSlash ? Labels.osName : "");
    } catch (Exception ex) {
      return "";
    }
  }

  /**
   * Returns the text after the last Labels.osName, or "" when the input holds none.
   */
  public static String getLastSegment(String input) {
    String res;
    int start = input.lastIndexOf(Labels.osName);
    if (start > -1) {
      res = input.substring(start + 1, input.length());
      // strip trailing suffixes
      while (res.endsWith("")) {
        res = res.substring(0, res.length() - 1);
      }
      return res;
    }
    return "";
  }

  /**
   * The caption doubles as the action command, so one shared listener can tell buttons apart by
   * getActionCommand.
   */
  public static JButton createButton(String caption, ActionListener listener) {
    JButton new_button = new JButton(caption);
    new_button.setActionCommand(caption);
    new_button.addActionListener(listener);
    return new_button;
  }

  /**
   * A fixed 5 pixels wide; unlike createVerticalGap it ignores fontScale.
   */
  public static Component createHorizontalGap() {
    return createHorizontalSpacer(5);
  }

  public static Component createHorizontalSpacer(int size) {
    return Box.createRigidArea(new Dimension(size, 0));
  }

  /**
   * Height follows fontScale, and the int cast drops any fraction: 10 * 1.2 gives 12, 10 * 1.15 =
   * 11.5 gives 11.
   */
  public static Component createVerticalGap() {
    return createVerticalSpacer((int) scale(10));
  }

  public static Component createVerticalSpacer(int size) {
    return Box.createRigidArea(new Dimension(0, size));
  }

  /**
   * The base, secondary and user folders are the install directory plus a fixed suffix; settings,
   * icon and data paths hang off them.
   */
  public static String getBaseDirectory() {
    return SPVFrame.getInstallDirectory() + STRINGS[88];
  }

  public static String getSecondaryDirectory() {
    return SPVFrame.getInstallDirectory() + STRINGS[74];
  }

  /**
   * Nested under the base directory, so it moves whenever getBaseDirectory does.
   */
  public static String getSettingsDirectory() {
    return getBaseDirectory() + STRINGS[15];
  }

  public static String getUserDirectory() {
    return SPVFrame.getInstallDirectory() + STRINGS[91];
  }

  /**
   * Picks a suffix by exact locale match (STRINGS[87] by default, or 81, 86 or 83 for the primary,
   * secondary and tertiary groups), then joins a prefix, the path from a system property,
   * appSubdir, the suffix and a fixed tail.
   */
  public static String getLocaleBundlePath() {
    final String base_path = System.getProperty(STRINGS[82]);
    String suffix = STRINGS[87];
    Locale loc = Locale.getDefault();
    if (loc.equals(LocaleConstants.PRIMARY_LOCALE) || loc.equals(LocaleConstants.PRIMARY_LOCALE_VARIANT)
            || loc.equals(LocaleConstants.PRIMARY_LOCALE_REGION)) {
      suffix = STRINGS[81];
    } else if (loc.equals(LocaleConstants.SECONDARY_LOCALE) || loc.equals(LocaleConstants.SECONDARY_LOCALE_VARIANT)) {
      suffix = STRINGS[86];
    } else if (loc.equals(LocaleConstants.TERTIARY_LOCALE)) {
      suffix = STRINGS[83];
    }

    // Labels.osName is added after the base path only when it does not already end with it, so no
    // doubled separator appears.
    return STRINGS[85] + base_path +
           (base_path.endsWith(Labels.osName) ? "" : Labels.osName)
           + appSubdir + suffix + Labels.osName
           + STRINGS[84] + Labels.osName;
  }

  /**
   * Prefers the settings file in the data folder built from Logger2's root and subfolder,
   * returning its path with an info log. Otherwise it builds a fallback under a folder from a
   * system property; a missing fallback is logged as severe, and the fallback path is returned in
   * every case, with the info log skipped only when it is missing and Labels.mode is 0.
   */
  public static String locateSettingsFile() {
    final DataFolder df = new DataFolder(Logger2.getDataRoot(), Logger2.getDataSubfolder());
    final String data_folder_file = df.getFolderPath() + File.separator + STRINGS[10];
    File f = new File(data_folder_file);
    if (!f.exists()) {
      final String fallback_file = System.getProperty(STRINGS[13]) + File.separator
              + STRINGS[8] + File.separator + STRINGS[10];
      f = new File(fallback_file);
      if (!f.exists()) {
        Console.severe(STRINGS[11] + fallback_file);
        if (Labels.mode == 0) {
          return fallback_file;
        }
      }
      Console.info(STRINGS[9]);
      return fallback_file;
    }

    Console.info(STRINGS[12]);
    return f.getPath();
  }

  /**
   * The four data paths share getUserDirectory as parent and differ only in the file name
   * appended.
   */
  public static String getPrimaryDataPath() {
    return getUserDirectory() + STRINGS[76];
  }

  public static String getSecondaryDataPath() {
    return getUserDirectory() + STRINGS[75];
  }

  public static String getTertiaryDataPath() {
    return getUserDirectory() + STRINGS[90];
  }

  public static String getQuaternaryDataPath() {
    return getUserDirectory() + STRINGS[89];
  }

  /**
   * Opens and closes a FileReader on the path; any exception, such as a missing or unreadable
   * file, gives false. The three checks below work the same way, each on the path its own body
   * passes.
   */
  public static boolean isPrimaryFileReadable() {
    try {
      FileReader reader = new FileReader(getPrimaryDataPath());
      reader.close();
      return true;
    } catch (Exception ignored) {
      return false;
    }
  }

  public static boolean isSecondaryFileReadable() {
    try {
      FileReader reader = new FileReader(getQuaternaryDataPath());
      reader.close();
      return true;
    } catch (Exception ignored) {
      return false;
    }
  }

  public static boolean isTertiaryFileReadable() {
    try {
      FileReader reader = new FileReader(getSecondaryDataPath());
      reader.close();
      return true;
    } catch (Exception ignored) {
      return false;
    }
  }

  public static boolean isQuaternaryFileReadable() {
    try {
      FileReader reader = new FileReader(getTertiaryDataPath());
      reader.close();
      return true;
    } catch (Exception ignored) {
      return false;
    }
  }

  /**
   * The int is boxed to Integer for contains, so ids are compared by value, not used as list
   * positions.
   */
  public static boolean isNotExcluded(int index) {
    return !excludedIds.contains(index);
  }

  public static boolean isRestricted() {
    return restricted;
  }

  @Override
  public void applyConfig(ActiveDocument document) {
    excludedIds.clear();
    restricted = false;
    if (document != null) {
      excludedIds = new ArrayList<Integer>(document.getExcludedIds());
      restricted = document.isFlagged();
    }
  }

  /**
   * Starts the save dialog in the last folder used when one is stored, and on approval stores the
   * chosen file's path as the new last folder.
   */
  public static void saveDocument() {
    final JFileChooser file_browser = new JFileChooser();
    final ExportFileFilter save_filter = new SpvFileFilter();
    String current_folder = Logger2.getPreferences().getLastFolder();
    if (!(current_folder == null || current_folder.length() <= 0)) {
      file_browser.setCurrentDirectory(new File(current_folder));
    }
    file_browser.setFileFilter(save_filter);
    if (file_browser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
      String selected_file_path = file_browser.getSelectedFile().getAbsolutePath();
      Logger2.getPreferences().setLastFolder(file_browser.getSelectedFile().getPath());
      // Saving happens only when Labels.mode is 0 and a document is open; otherwise approving the
      // dialog only updates the stored folder.
      if (Labels.mode == 0) {
        // A name typed without the filter's extension gets it appended before saving.
        if (!save_filter.hasExtension(selected_file_path)) {
          selected_file_path += save_filter.getExtension();
        }

        if (SPVFrame.getDocument() != null) {
          SPVFrame.showBusy();
          // A failed export shows a kind-30 error instead of the success message with the path;
          // endBusy runs after either outcome.
          try {
            SPVFrame.showBusy();
            SPVFrame.getDocument().saveAs(selected_file_path);
            Console.showMessageKind10(Labels.getText(STRINGS[77]) + selected_file_path);
          } catch (ExportException ex) {
            Console.showMessageKind(30, Labels.getText(STRINGS[78]));
          }
          SPVFrame.endBusy(true);
        }

      }
    }
  }

  /**
   * Replace every space in the path string with a fixed escape sequence
   *
   * @param full_path - filename or path
   * @return - decorated input
   */
  public static String encodeSpaces(String full_path) {
    // Copies the path char by char, so each space becomes one copy of the escape sequence and a
    // path without spaces comes back with the same content.
    StringBuffer sb = new StringBuffer();
    for (int i = 0, max = full_path.length(); i < max; i++) {
      char cur_char = full_path.charAt(i);
      if (cur_char == ' ') {
        sb.append(STRINGS[14]);
      } else {
        sb.append(cur_char);
      }
    }

    return sb.toString();
  }

  /**
   * Use special method to verify file, depending on platform
   *
   * @param input_path - first file to check (e.g. main input file)
   * @param ref_path   - second file to check
   * @return - true if file verification has passed
   */
  public static boolean validateWithEngine(String input_path, String ref_path) {
    boolean res = false;
    OsDetector od = new OsDetector();
    // caseIndex turns the detected OS type's ordinal into a case number: 1 and 2 check both paths,
    // 3 and 4 or 5 check only the input path with different validators, and any other number
    // leaves the result false.
    switch (OsTypeMap.caseIndex[od.getOsType().ordinal()]) {
      case 1:
      case 2:
        res = new PairValidator().validate(input_path, ref_path);
        break;
      case 3:
        res = new SingleValidator().validate(input_path);
        break;
      case 4:
      case 5:
        res = new ContentValidator().validate(input_path);
        break;
    }
    return res;
  }

  /**
   * Validates without a reference file by passing an empty reference path.
   */
  public static boolean validate(String input_path) {
    return validateWithFallback(input_path, "");
  }

  /**
   * Tries the path as given, then once with a fixed prefix; the kind-20 warning appears only when
   * both attempts fail.
   */
  public static boolean validateWithFallback(String input_path, String ref_path) {
    boolean res;
    res = validateWithEngine(input_path, ref_path);
    if (!res) {
      // retry with a fixed prefix
      final String prefixed_path = STRINGS[73] + input_path;
      res = validateWithEngine(prefixed_path, ref_path);
    }

    if (!res) {
      Console.showMessage(20, STRINGS[72]);
    }

    return res;
  }

  /**
   * True only when no threading is in progress, a location is found, FileChecks accepts it for
   * panel_count, and it is neither outdated nor rejected. Each failure sets a kind (4 threading, 1
   * no location, 2 not accepted, 3 outdated, 7 rejected) and returns verbose && confirmSave(kind),
   * so with verbose false no dialog shows and false comes back. The parameter hides the static
   * field of the same name.
   */
  static boolean checkStatus(boolean threading_in_progress, int panel_count, boolean verbose, String override_path) {
    int failure_kind = -1;
    if (threading_in_progress) {
      failure_kind = 4;
      return verbose && SaveDialogs.confirmSave(failure_kind);
    }
    // && binds tighter than ||, so this reads: a non-empty override path, or an existing settings
    // file.
    if (override_path != null && !override_path.isEmpty()
            || FileChecks.exists(locateSettingsFile())) {
      // Without an override the location is read from the settings file; a read failure leaves an
      // empty location for FileChecks to judge.
      String location = override_path;
      try {
        if (override_path == null || override_path.isEmpty()) {
          location = FileChecks.read(locateSettingsFile());
        }
      } catch (Exception e) {
        location = "";
      }

      if (FileChecks.accepts(location, panel_count)) {
        if (FileChecks.isOutdated(location)) {
          failure_kind = 3;
          return verbose && SaveDialogs.confirmSave(failure_kind);
        }
        if (FileChecks.isRejected(location)) {
          failure_kind = 7;
        } else {
          return true;
        }
      } else {
        failure_kind = 2;
      }
    } else {
      failure_kind = 1;
    }
    return verbose && SaveDialogs.confirmSave(failure_kind);
  }

  /**
   * 0 only when the system property is set to the empty string, 1 for any other value.
   */
  public static int getPropertyFlag() {
    if (System.getProperty(STRINGS[92]).equals("")) {
      return 0;
    } else {
      return 1;
    }
  }

  /**
   * The property value is lower-cased before the substring test, so the constant searched for
   * matches only where it is itself lower case.
   */
  public static boolean isPlatformMatch() {
    return System.getProperty(STRINGS[93]).toLowerCase().contains(STRINGS[94]);
  }

  /**
   * True only on a matching platform whose current look and feel class is the system one.
   */
  public static boolean isSystemLookAndFeelActive() {
    return isPlatformMatch()
           && UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName());
  }

  /**
   * Reads at most 80 characters in one call and trims them; a missing or unreadable file gives "".
   */
  static String readSavedLanguage() {
    char[] text_read = new char[80];
    int read_count;
    try {
      read_count = new FileReader(STRINGS[71]).read(text_read);
    } catch (Exception ex) {
      return "";
    }
    return new String(text_read, 0, read_count).trim();
  }

  /**
   * Sets a system property first, then with flag 0 installs the preferred look and feel and the
   * default locale for the saved language id, or with flag 1 only raises fontScale to 1.2. An
   * exception in the first branch is logged and the later steps still run.
   */
  public static void initLookAndFeel() {
    System.setProperty(STRINGS[7], STRINGS[6]);

    if (getPropertyFlag() == 0) {
      try {
        UIManager.setLookAndFeel(SPVFrame.getPreferredLookAndFeel());
        String language_id = readSavedLanguage();
        // An id matching none of the known ones keeps the current default locale.
        if (language_id.compareTo(STRINGS[0]) == 0) {
          Locale.setDefault(LocaleConstants.EXTRA_LOCALE);
        } else if (language_id.compareTo(STRINGS[5]) == 0) {
          Locale.setDefault(LocaleConstants.PRIMARY_LOCALE);
        } else if (language_id.compareTo(STRINGS[4]) == 0) {
          Locale.setDefault(LocaleConstants.SECONDARY_LOCALE);
        } else if (language_id.compareTo(STRINGS[3]) == 0) {
          Locale.setDefault(LocaleConstants.TERTIARY_LOCALE);
        } else {
          Locale.setDefault(Locale.getDefault());
        }
      } catch (Exception e) {
        Console.severe(e.getMessage());
      }
    } else {
      setFontScale(1.2F);
    }

    // locales supported by the GUI
    supportedLocales.add(LocaleConstants.PRIMARY_LOCALE_VARIANT);
    supportedLocales.add(LocaleConstants.PRIMARY_LOCALE);
    supportedLocales.add(LocaleConstants.PRIMARY_LOCALE_REGION);
    supportedLocales.add(LocaleConstants.SECONDARY_LOCALE);
    supportedLocales.add(LocaleConstants.SECONDARY_LOCALE_VARIANT);
    supportedLocales.add(LocaleConstants.TERTIARY_LOCALE);

    // This property is set only on a matching platform.
    if (isPlatformMatch()) {
      System.setProperty(STRINGS[2], STRINGS[1]);
    }
  }

  /**
   * Uses exact Locale equality, so a locale differing only in region or variant counts only if it
   * is one of the six entries.
   */
  public static boolean isSupportedLocale() {
    return supportedLocales.contains(Locale.getDefault());
  }

  /**
   * Starts from a fixed family at the default label font size, then walks a locale-specific
   * candidate list and keeps the first installed family, matching against names listed for
   * Locale.US. If none is installed the first font stays. The chosen font goes under 39 UIManager
   * keys, onto the container, and its name to ActiveDocument.
   */
  static void applyFonts(Container cont) {
    /*
    *  find an installed font to match locale, trying the candidates in order
    */
    Locale loc = Locale.getDefault();
    Font defaultFont = (Font) UIManager.get(STRINGS[67]);

    try {
      currentFont = new Font(STRINGS[23], Font.PLAIN, defaultFont.getSize());
    } catch (Exception ex) {
      currentFont = new Font(STRINGS[60], Font.PLAIN, defaultFont.getSize());
    }

    String fontNames[] = GraphicsEnvironment.getLocalGraphicsEnvironment().
            getAvailableFontFamilyNames(Locale.US);

    String candidates[];
    if (loc.equals(LocaleConstants.FIRST_FONT_LOCALE) || loc.equals(LocaleConstants.FIRST_FONT_LOCALE_VARIANT)) {
      candidates = new String[]{STRINGS[23], STRINGS[66], STRINGS[37], STRINGS[30]};
    } else if (loc.equals(LocaleConstants.SECOND_FONT_LOCALE) || loc.equals(LocaleConstants.SECOND_FONT_LOCALE_VARIANT)
            || loc.equals(LocaleConstants.SECOND_FONT_LOCALE_REGION)) {
      candidates = new String[]{STRINGS[23], STRINGS[54], STRINGS[34], STRINGS[31]};
    } else if (loc.equals(LocaleConstants.THIRD_FONT_LOCALE) || loc.equals(LocaleConstants.THIRD_FONT_LOCALE_VARIANT)) {
      candidates = new String[]{STRINGS[23], STRINGS[19], STRINGS[28], STRINGS[18]};
    } else if (loc.equals(LocaleConstants.FOURTH_FONT_LOCALE) || loc.equals(LocaleConstants.FOURTH_FONT_LOCALE_VARIANT)) {
      candidates = new String[]{STRINGS[23], STRINGS[27], STRINGS[47], STRINGS[41]};
    } else {
      candidates = new String[]{STRINGS[23], STRINGS[60]};
    }

    // Every list starts with the same family as the first step, so when that one is installed the
    // later candidates are never tried.
    for (String font : candidates) {
      if (Labels.indexOf(fontNames, font) > -1) {
        currentFont = new Font(font, Font.PLAIN, defaultFont.getSize());
        break;
      }
    }

    // UIManager defaults reach components created or updated afterwards; the container is set
    // directly below.
    UIManager.put(STRINGS[69], currentFont);
    UIManager.put(STRINGS[58], currentFont);
    UIManager.put(STRINGS[43], currentFont);
    UIManager.put(STRINGS[67], currentFont);
    UIManager.put(STRINGS[50], currentFont);
    UIManager.put(STRINGS[53], currentFont);
    UIManager.put(STRINGS[51], currentFont);
    UIManager.put(STRINGS[56], currentFont);
    UIManager.put(STRINGS[59], currentFont);
    UIManager.put(STRINGS[38], currentFont);
    UIManager.put(STRINGS[52], currentFont);
    UIManager.put(STRINGS[24], currentFont);
    UIManager.put(STRINGS[36], currentFont);
    UIManager.put(STRINGS[29], currentFont);
    UIManager.put(STRINGS[25], currentFont);
    UIManager.put(STRINGS[65], currentFont);
    UIManager.put(STRINGS[55], currentFont);
    UIManager.put(STRINGS[57], currentFont);
    UIManager.put(STRINGS[63], currentFont);
    UIManager.put(STRINGS[42], currentFont);
    UIManager.put(STRINGS[26], currentFont);
    UIManager.put(STRINGS[45], currentFont);
    UIManager.put(STRINGS[62], currentFont);
    UIManager.put(STRINGS[39], currentFont);
    UIManager.put(STRINGS[44], currentFont);
    UIManager.put(STRINGS[64], currentFont);
    UIManager.put(STRINGS[68], currentFont);
    UIManager.put(STRINGS[33], currentFont);
    UIManager.put(STRINGS[22], currentFont);
    UIManager.put(STRINGS[20], currentFont);
    UIManager.put(STRINGS[61], currentFont);
    UIManager.put(STRINGS[70], currentFont);
    UIManager.put(STRINGS[32], currentFont);
    UIManager.put(STRINGS[21], currentFont);
    UIManager.put(STRINGS[40], currentFont);
    UIManager.put(STRINGS[46], currentFont);
    UIManager.put(STRINGS[49], currentFont);
    UIManager.put(STRINGS[35], currentFont);
    UIManager.put(STRINGS[48], currentFont);

    cont.setFont(currentFont);
    ActiveDocument.setFontName(currentFont.getName());
  }

  public static Font getCurrentFont() {
    return currentFont;
  }

  public static boolean isVerbose() {
    return verbose;
  }

  /**
   * Each call posts a kind-10 message, with different text for on and off.
   */
  public static void setVerbose(boolean verbose) {
    AppEnvironment.verbose = verbose;
    Console.showMessageKind(10, verbose ? STRINGS[17] : STRINGS[16]);
  }

  /**
   * Blocks until answered; closing the dialog returns CLOSED_OPTION, which counts as no.
   */
  public static boolean confirmDialog(String message, String title) {
    int answer = JOptionPane.showOptionDialog(SPVFrame.instance, message, title,
            JOptionPane.YES_NO_OPTION,
            JOptionPane.QUESTION_MESSAGE,
            null, null, null);
    return answer == JOptionPane.YES_OPTION;
  }

  /**
   * Chooses between two icon files in the base directory by SPVFrame.useAlternateIcon.
   */
  public static Image getAppIcon() {
    if (SPVFrame.useAlternateIcon()) {
      return new ImageIcon(getBaseDirectory() + STRINGS[79]).getImage();
    }
    return new ImageIcon(getBaseDirectory() + STRINGS[80]).getImage();
  }

  /**
   * Built at class load, each entry through toChars then decode. Callers reach entries only by
   * index, so reordering entries changes the text every caller gets.
   */
  private static final String STRINGS[] = new String[]{
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars("")),
          decode(toChars(""))
  };

  /**
   * Returns a new char array that decode then overwrites in place.
   */
  private static char[] toChars(String encoded) {
    char[] encrypted = encoded.toCharArray();

    // single-character strings get an extra mask
    if (encrypted.length < 2) {
      encrypted[0] ^= 0x43;
    }

    return encrypted;
  }

  /**
   * XORs each character with one of five keys picked by position modulo 5, so positions 0, 5 and
   * 10 share a key; interning makes equal results share one instance.
   */
  private static String decode(char[] encrypted) {
    for (int i = 0; i < encrypted.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 110;
          break;
        case 1:
          key = 74;
          break;
        case 2:
          key = 49;
          break;
        case 3:
          key = 95;
          break;
        default:
          key = 67;
          break;
      }
      encrypted[i] ^= key;
    }

    return new String(encrypted).intern();
  }
}
