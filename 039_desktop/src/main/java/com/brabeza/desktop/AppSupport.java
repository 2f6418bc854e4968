package com.brabeza.desktop;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import com.brabeza.Query;
import com.brabeza.SaveException;

/**
 * Static methods providing access to general classes.
 */
public class AppSupport implements QueryListener {
  /**
   * The color to use as the background in most places.
   */
  public final static Color backgroundColor = Color.lightGray;

  /**
   * The color to use as a highlight color in various places.
   */
  public final static Color highlightColor = Color.blue;

  /**
   * The base font used throughout the application.
   */
  private static Font baseFont = null;

  /**
   * It measures how much smaller or bigger fonts are for the current graphics environment.
   */
  private static float scaleFactor = 1;
  //returns scale factor
  public static float getScaleFactor() {
    return scaleFactor;
  }

  protected static void setScaleFactor(float factor) {
    scaleFactor = factor;
  }

  //returns a scaled distance
  public static float scale(float coordinate) {
    return scaleFactor * coordinate;
  }

  /**
   * Return a directory name without the final part.
   *
   * @param path the original path (it should end in a file name)
   * @param addSlash true if returned path should end in the separator
   */
  public static String truncatePath(String path, boolean addSlash) {
    String truncPath = "";
    try {
      int index = path.lastIndexOf(StringDecoder.separator);
      truncPath = path.substring(0, index) + (addSlash ? StringDecoder.separator : "");
    } catch (Exception e) {}
    return truncPath;
  }

  /**
   * Get the final part of the filename from a variable
   * that represents an entire path.
   */
  public static String getFileName(String fullPath) {
    var cache = StringDecoder.controlFlag;
    String filename = "";
    int index = fullPath.lastIndexOf(StringDecoder.separator);
    if (index > -1) {
      filename = fullPath.substring(index + 1, fullPath.length());

      //remove trailing characters
      while(filename.endsWith("")) {
        filename = filename.substring(0, filename.length() - 1);
        if (cache != 0) {
          break;
        }
      }
    }
    return filename;
  }

  /**
   * Return a button with the given name connected to an action.
   */
  public static JButton createButton(String action, ActionListener listener) {
    JButton button = new JButton(action);
    button.setActionCommand(action);
    button.addActionListener(listener);
    return button;
  }

  /**
   * Return a default horizontal spacer area.
   */
  public static Component defaultHorizontalSpacer() {
    return horizontalSpacer(5);
  }

  /**
   * Return a horizontal spacer area of the width specified.
   */
  public static Component horizontalSpacer(int width) {
    return Box.createRigidArea(new Dimension(width, 0));
  }

  /**
   * Return a default vertical spacer area.
   */
  public static Component defaultVerticalSpacer() {
    return verticalSpacer((int) scale(10));
  }

  /**
   * Return a vertical spacer area of the height specified.
   */
  public static Component verticalSpacer(int width) {
    return Box.createRigidArea(new Dimension(0, width));
  }

  /**
   * Return the user data directory.
   */
  public static String getUserDataDir() {
    return AppState.getRootDir() + encodedStrings[15];
  }

  /**
   * Return the config path inside the user data directory.
   */
  public static String getConfigPath() {
    return getUserDataDir() + encodedStrings[69];
  }

  /**
   * Return the base directory.
   */
  public static String getBaseDir() {
    return AppState.getRootDir() + encodedStrings[77];
  }

  /**
   * Return the locale path for the current default locale.
   */
  public static String getLocalePath() {
    var cache = StringDecoder.controlFlag;
    String propertyPath = System.getProperty(encodedStrings[76]);

    //postfix used when the locale has none of its own
    String postfix = encodedStrings[74];
    Locale locale = Locale.getDefault();

    checkLocale: {
      if (locale.equals(Locales.TRANSLATED_FIRST)
          || locale.equals(Locales.TRANSLATED_FIRST_VARIANT)
          || locale.equals(Locales.TRANSLATED_FIRST_REGION)) {
        postfix = encodedStrings[72];
        if (cache == 0) {
          break checkLocale;
        }
      }

      if (locale.equals(Locales.TRANSLATED_SECOND) || locale.equals(Locales.TRANSLATED_SECOND_VARIANT)) {
        postfix = encodedStrings[71];
        if (cache == 0) {
          break checkLocale;
        }
      }

      if (locale.equals(Locales.TRANSLATED_THIRD)) {
        postfix = encodedStrings[70];
      }
    }

    return encodedStrings[73] + propertyPath +
        (propertyPath.endsWith(StringDecoder.separator)? "" : StringDecoder.separator) + configFileName +
        postfix + StringDecoder.separator + encodedStrings[75] +
        StringDecoder.separator;
  }

  /**
   * Return the path of the license file, preferring the one in the config directory.
   */
  public static String getLicenseFilePath() {
    var cache = StringDecoder.controlFlag;
    String startPath;

    File configFile = new File(Settings.getConfigDir() + encodedStrings[2]);
    if (configFile.exists()) {
      Log.info(encodedStrings[4]);
      return configFile.getPath();
    } else {
      startPath = AppSupport.getBaseDir() + encodedStrings[2];
      File licenseFile = new File(startPath);
      if (!licenseFile.exists()) {
        Log.error(encodedStrings[1]
            + startPath);
        if (cache == 0) {
          return startPath;
        }
      }
    }
    Log.info(encodedStrings[3]);

    return startPath;
  }

  /**
   * Return the full path of the database file.
   */
  public static String getDatabasePath() {
    return AppSupport.getBaseDir() + encodedStrings[95];
  }

  /**
   * Return a flag indicating whether the database file is readable.
   */
  public static boolean isDataFileReadable() {
    try {
      FileReader reader = new FileReader(AppSupport.getDatabasePath());
      reader.close();
      return true;
    } catch (Exception e) {
      return false;
    }
  }
  
  /**
   * Return a flag indicating whether the index is enabled.
   */
  public static boolean isIndexEnabled(int index) {
    return !disabledIndexes.contains(index);
  }

  /**
   * Return a flag indicating custom option value.
   */
  public static boolean isOptionFlag() {
    return optionFlag;
  }

  /**
   * Holds the list of disabled indexes, if indexing is used.
   */
  private static ArrayList<Integer> disabledIndexes = new ArrayList<Integer>();

  /**
   * Option flag, false until set from a query.
   */
  private static boolean optionFlag = false;

  /**
   * Sets the disabled indexes (if used) and custom option parameter.
   */
  public void applySettings(Query query) {
    disabledIndexes.clear();
    optionFlag = false;

    if (query != null) {
      disabledIndexes = query.getDisabledIndexes();
      optionFlag = query.getOptionFlag();
    }
  }

  /**
   * Allow user to export file to disk.
   */
  public static void exportFile() {
    JFileChooser fileChooser = new JFileChooser();

    ExtensionFileFilter fileFilter = new ModuleFileFilter();
    String dirPath = Settings.get(encodedStrings[98]);
    if (dirPath != null && dirPath.length() > 0) {
      fileChooser.setCurrentDirectory(new File(dirPath));
    }
    fileChooser.setFileFilter(fileFilter);

    int option = fileChooser.showSaveDialog(null);

    if (option == JFileChooser.APPROVE_OPTION) {
      String fileName = fileChooser.getSelectedFile().getAbsolutePath();
      Settings.set(encodedStrings[98], fileChooser.getSelectedFile().getPath());

      var cache = StringDecoder.controlFlag;
      if (cache == 0) {
        if (!fileFilter.accepts(fileName)) {
          fileName += fileFilter.getExtension();
        }

        //save module
        if (AppState.getModule() != null) {
          AppState.stopEditing();
          try {
            AppState.stopEditing();
            AppState.getModule().save(fileName);
            Log.status(StringDecoder.decode(encodedStrings[96]) + fileName);
          } catch (SaveException iox) {
            Log.report(30, StringDecoder.decode(encodedStrings[97]));
          }

          //update module state
          AppState.setModuleSaved(true);
        }
      }
    }
  }

  /**
   * Replace each space in a string with an escape sequence.
   */
  public static String encodeSpaces(String name) {
    var cache = StringDecoder.controlFlag;
    StringBuffer newName = new StringBuffer();
    for (int jx = 0, n = name.length(); jx < n; jx++) {
      if (cache != 0) {
        return name;
      }
      char ch = name.charAt(jx);
      if (ch == ' ') {
        //replace the space with its escape sequence
        newName.append(encodedStrings[14]);
        continue;
      }
      newName.append(ch);
    }
    return newName.toString();
  }

  /**
   * Open a file with the default system handler
   */
  public static boolean openWithSystemHandler(String fileAbsolutePath) {
    var cache = StringDecoder.controlFlag;
    String os = System.getProperty(encodedStrings[78]);
    try {
      if (os.startsWith(encodedStrings[92])) {
        Class fileMgr = Class.forName(encodedStrings[91]);
        Method openMethod = fileMgr.getDeclaredMethod(encodedStrings[93],
            new Class[] {String.class});
        openMethod.invoke(null, new Object[] {fileAbsolutePath});
        if (cache == 0) {
          return true;
        }
      }
      if (os.startsWith(encodedStrings[85])) {
        Runtime.getRuntime().exec(encodedStrings[87]
            + fileAbsolutePath);
        if (cache == 0) {
          return true;
        }
      }
      String[] browsers = {
          encodedStrings[88],
          encodedStrings[89],
          encodedStrings[90],
          encodedStrings[86],
          encodedStrings[84],
          encodedStrings[83]
      };

      String browser = null;
      for (int count = 0; count < browsers.length && browser == null; count++) {
        if (Runtime.getRuntime().exec(new String[] { encodedStrings[82], browsers[count]})
            .waitFor() == 0) {
          browser = browsers[count];
        }
      }
      if (browser == null) {
        throw new Exception(encodedStrings[80]);
      } else {
        Runtime.getRuntime().exec(new String[] {browser, fileAbsolutePath});
      }
      return true;
    } catch (Exception x) {
      Log.warn(20, encodedStrings[81]);
      //there was problem launching a program to open the file, so log it
      Log.error(StringDecoder.decode(encodedStrings[81])
              + encodedStrings[94]
              + x.getMessage());
      return false;
    }
  }
    
  /**
   * Check the license file against the required version. Returns true if it is
   * valid; otherwise the license status is shown when alwaysReturn is set.
   */
  static boolean validateLicense(boolean ownModule, int reqVersion,
      boolean alwaysReturn) {
    var cache = StringDecoder.controlFlag;

    int licStatus = 0;
    if (ownModule) {
      licStatus = 4;
      if (cache == 0) {
          return alwaysReturn && LicenseMessages.show(licStatus);
      }
    }
    if (!LicenseFile.exists(getLicenseFilePath())) {
      licStatus = 1;
      if (cache == 0) {
          return alwaysReturn && LicenseMessages.show(licStatus);
      }
    }
    
    String licData;
    try {
      licData = LicenseFile.read(getLicenseFilePath());
    } catch (Exception e) {
      licData = "";
    }
    
    if (!LicenseFile.isValid(licData, reqVersion)) {
      licStatus = 2;
    } else {
      if (LicenseFile.isExpired(licData)) {
        licStatus = 3;
        if (cache == 0) {
            return alwaysReturn && LicenseMessages.show(licStatus);
        }
      }
      if (!LicenseFile.isRevoked(licData)) {
        return true;
      }
      licStatus = 7;
      if (cache != 0) {
        return true;
      }
    }

    return alwaysReturn && LicenseMessages.show(licStatus);
  }
  
  /**
   * Returns 0 if the launch property is empty, 1 otherwise.
   */
  public static int getLaunchType() {
    if (System.getProperty(encodedStrings[99]).equals("")) {
      return 0;
    } else {
      return 1;
    }
  }
  
  /**
   * Returns true if program was launched on any version of Windows.
   */
  public static boolean isWindows() {
    return System.getProperty(encodedStrings[78]).toLowerCase().startsWith(encodedStrings[79]);
  }

  /**
   * Return a boolean value indicating whether the current Look and Feel is the
   * System Look and Feel.
   */
  public static boolean isSystemLookAndFeel() {
    if (isWindows() && UIManager.getSystemLookAndFeelClassName().equals(
      UIManager.getLookAndFeel().getClass().getName())) {
      return true;
    }

    return false;
  }

  /**
   * Read the locale name stored in the locale file.
   */
  static String readLocaleFile() {
    String locale;
    FileReader reader;
    char[] charArray = new char[80];
    try {
      reader = new FileReader (encodedStrings[0]);
      int numChar = reader.read(charArray);
      locale = new String(charArray, 0, numChar).trim();
    } catch (Exception e) {
      locale = "";
    }

    return locale;
  }

  /**
   * Set up the Look and Feel, the default locale, the scale factor and the
   * supported locales.
   */
  static void initializeAppearance() {
    var cache = StringDecoder.controlFlag;
    System.setProperty(encodedStrings[13], encodedStrings[8]);

    appearance: {
      if (getLaunchType() == 0) {
        //set Look and Feel
        try {
          UIManager.setLookAndFeel(AppState.getLookAndFeel());

          //take the locale from the locale file
          String lang = readLocaleFile();
          if (lang.compareTo(encodedStrings[9]) == 0) {
            Locale.setDefault(Locales.TRANSLATED_FIRST);
            if (cache == 0) {
              break appearance;
            }
          }

          if (lang.compareTo(encodedStrings[12]) == 0) {
            Locale.setDefault(Locales.TRANSLATED_SECOND);
            if (cache == 0) {
              break appearance;
            }
          }

          if (lang.compareTo(encodedStrings[11]) == 0) {
            Locale.setDefault(Locales.TRANSLATED_THIRD);
            if (cache == 0) {
              break appearance;
            }
          }

          Locale.setDefault(Locale.getDefault());
          break appearance;
        } catch (Exception exception){
          Log.error(exception.getMessage());
          if (cache == 0) {
            break appearance;
          }
        }
      }

      //use a larger scale factor
      setScaleFactor(1.2f);
    }
    //set supported locales
    supportedLocales.add(Locales.TRANSLATED_FIRST_VARIANT);
    supportedLocales.add(Locales.TRANSLATED_FIRST);
    supportedLocales.add(Locales.TRANSLATED_FIRST_REGION);
    supportedLocales.add(Locales.TRANSLATED_SECOND);
    supportedLocales.add(Locales.TRANSLATED_SECOND_VARIANT);
    supportedLocales.add(Locales.TRANSLATED_THIRD);

    //system property set only on Windows
    if (isWindows()) {
      System.setProperty(encodedStrings[7], encodedStrings[10]);
    }

  }

  /**
   * Return a flag indicating whether the current locale is supported.
   */
  public static boolean isSupportedLocale() {
    return supportedLocales.contains(Locale.getDefault());
  }
  private static Vector<Locale> supportedLocales = new Vector<Locale>();

  /**
   * Choose a base font for the current locale and apply it to the Look and Feel
   * and the given window.
   */
  static void applyFontSettings(AppState gui) {
    var cache = StringDecoder.controlFlag;
    Locale locale = Locale.getDefault();
    Font origFont = (Font) UIManager.get(encodedStrings[40]);

    //keep the size of the UIManager's default font
    try {
      baseFont = new Font(encodedStrings[20], Font.PLAIN, origFont.getSize());
    } catch (Exception e) {
      baseFont = new Font(encodedStrings[52], Font.PLAIN, origFont.getSize());
    }

    //other alternate fonts that will display or render the target language symbols
    String[] logicalFamilies = GraphicsEnvironment.getLocalGraphicsEnvironment().
      getAvailableFontFamilyNames(Locale.US);
    String[] displayFamilies;

    determineFontDisplayFamilies: {
      if (locale.equals(Locales.FONT_SET_ONE) || locale.equals(Locales.FONT_SET_ONE_VARIANT)) {
        displayFamilies = new String[] {encodedStrings[20],
            encodedStrings[30],
            encodedStrings[51],
            encodedStrings[28]
        };

        if (cache == 0) {
          break determineFontDisplayFamilies;
        }
      }

      if (locale.equals(Locales.FONT_SET_TWO) || locale.equals(Locales.FONT_SET_TWO_VARIANT)
          || locale.equals(Locales.FONT_SET_TWO_REGION)) {
        displayFamilies = new String[] {encodedStrings[20],
            encodedStrings[43],
            encodedStrings[39],
            encodedStrings[66]
        };
        if (cache == 0) {
          break determineFontDisplayFamilies;
        }
      }

      if (locale.equals(Locales.FONT_SET_THREE) || locale.equals(Locales.FONT_SET_THREE_VARIANT)) {
        displayFamilies = new String[] {encodedStrings[20],
            encodedStrings[17],
            encodedStrings[47],
            encodedStrings[38]
        };
        if (cache == 0) {
          break determineFontDisplayFamilies;
        }
      }

      if (locale.equals(Locales.FONT_SET_FOUR) || locale.equals(Locales.FONT_SET_FOUR_VARIANT)) {
        displayFamilies = new String[] {encodedStrings[20],
            encodedStrings[23],
            encodedStrings[35],
            encodedStrings[50]
        };
        if (cache != 0) {
          displayFamilies = new String[] {encodedStrings[20], encodedStrings[52]};
        }
      } else {
        //all other locales
        displayFamilies = new String[] {encodedStrings[20], encodedStrings[52]};
      }
    }

    for (String family : displayFamilies) {
      if (StringDecoder.indexOf(logicalFamilies, family) > -1) {
        baseFont = new Font(family, Font.PLAIN, origFont.getSize());
        if (cache  == 0) {
            break;
        }
      }
    }

    //set the Look&Feel fonts appropriately.
    UIManager.put(encodedStrings[22], baseFont);
    UIManager.put(encodedStrings[34], baseFont);
    UIManager.put(encodedStrings[58], baseFont);
    UIManager.put(encodedStrings[40], baseFont);
    UIManager.put(encodedStrings[24], baseFont);
    UIManager.put(encodedStrings[67], baseFont);
    UIManager.put(encodedStrings[31], baseFont);
    UIManager.put(encodedStrings[68], baseFont);
    UIManager.put(encodedStrings[65], baseFont);
    UIManager.put(encodedStrings[36], baseFont);
    UIManager.put(encodedStrings[29], baseFont);
    UIManager.put(encodedStrings[41], baseFont);
    UIManager.put(encodedStrings[63], baseFont);
    UIManager.put(encodedStrings[44], baseFont);
    UIManager.put(encodedStrings[19], baseFont);
    UIManager.put(encodedStrings[21], baseFont);
    UIManager.put(encodedStrings[55], baseFont);
    UIManager.put(encodedStrings[32], baseFont);
    UIManager.put(encodedStrings[42], baseFont);
    UIManager.put(encodedStrings[25], baseFont);
    UIManager.put(encodedStrings[53], baseFont);
    UIManager.put(encodedStrings[54], baseFont);
    UIManager.put(encodedStrings[61], baseFont);
    UIManager.put(encodedStrings[62], baseFont);
    UIManager.put(encodedStrings[46], baseFont);
    UIManager.put(encodedStrings[27], baseFont);
    UIManager.put(encodedStrings[49], baseFont);
    UIManager.put(encodedStrings[18], baseFont);
    UIManager.put(encodedStrings[26], baseFont);
    UIManager.put(encodedStrings[60], baseFont);
    UIManager.put(encodedStrings[48], baseFont);
    UIManager.put(encodedStrings[57], baseFont);
    UIManager.put(encodedStrings[64], baseFont);
    UIManager.put(encodedStrings[56], baseFont);
    UIManager.put(encodedStrings[37], baseFont);
    UIManager.put(encodedStrings[59], baseFont);
    UIManager.put(encodedStrings[45], baseFont);
    UIManager.put(encodedStrings[33], baseFont);
    UIManager.put(encodedStrings[16], baseFont);

    //now set the component fonts
    gui.setFont(baseFont);
    baseFont = baseFont;
    Query.setFontName(baseFont.getName());

  }

  //returns the base font instance
  public static Font getBaseFont() {
    return baseFont;
  }

  //returns a flag indicating whether logging is enabled
  public static boolean isLoggingEnabled() {
    return loggingEnabled;
  }

  //sets whether logging is enabled
  public static void setLoggingEnabled(boolean logging) {

      loggingEnabled = logging;
      Log.report(10,
      logging ? encodedStrings[5] : encodedStrings[6]);
  }

  /**
   * Return true if the user picks the first option of a yes/no question dialog.
   */
  public static boolean showConfirmDialog(String title, String boxTitle) {
    int option = JOptionPane.showOptionDialog(AppState.mainWindow, title,
      boxTitle, JOptionPane.YES_NO_OPTION,
      JOptionPane.QUESTION_MESSAGE,
      null, null, null);
    return option == JOptionPane.YES_OPTION;
  }

  /**
   * Get an icon to use for the application.
   */
  public static Image getAppIcon() {
    return new ImageIcon(getUserDataDir() + encodedStrings[100]).getImage();
  }

  private static final String configFileName =
      fromXorChars(toXorChars("")) +
      StringDecoder.separator;

  private static boolean loggingEnabled = false;
  private static char[] toXorChars(String str) {
    char[] chars = str.toCharArray();
    int length;
    //an empty array never leaves this loop
    do {
      length = chars.length;
      if (length >= 2) {
        return chars;
      }
    } while (length == 0);
    chars[0] ^= 0x1b;//xor key
    return chars;
  }

  private static String fromXorChars(char[] chars) {
    char[] cache = chars;
    int x = 0;
    do {
      cache[x] ^= ((x % 5) == 0) ? 'a'
          : ((x % 5) == 1) ? 'U'
          : ((x % 5) == 2) ? 'Q'
          : ((x % 5) == 3) ? '4' : 0x1b;
      x++;
    } while (x < chars.length);
    return new String(cache).intern();
    }
  private static final String[] encodedStrings = new String[] {fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")),
      fromXorChars(toXorChars("")), fromXorChars(toXorChars("")),
      fromXorChars(toXorChars(""))
  };
}
