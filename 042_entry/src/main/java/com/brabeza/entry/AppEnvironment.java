package com.brabeza.entry;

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

import com.brabeza.AppState;
import com.brabeza.ExportException;
import net.roydesign.mac.MRJAdapter;

public class AppEnvironment implements AppStateListener {
  public static final Color lightGray = Color.lightGray;
  public static final Color blue = Color.blue;
  private static Font font = null;
  private static float scale = 1.0f;
  private static final String basePath;
  private static Vector supportedLocales;
  private static ArrayList excludedIds;
  private static boolean loaded;
  private static boolean verbose;
  
  private static String[] strings = {
    xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
    xorToString(toXorChars("")), xorToString(toXorChars("")),
    xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
    xorToString(toXorChars("")), xorToString(toXorChars("")),
    xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
    xorToString(toXorChars("")), xorToString(toXorChars("")),
    xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
    xorToString(toXorChars("")), xorToString(toXorChars("")),
    xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
    xorToString(toXorChars("")), xorToString(toXorChars("")),
    xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
    xorToString(toXorChars("")), xorToString(toXorChars("")),
    xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
    xorToString(toXorChars("")), xorToString(toXorChars("")),
    xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
    xorToString(toXorChars("")), xorToString(toXorChars("")),
    xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
    xorToString(toXorChars("")), xorToString(toXorChars("")),
    xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
    xorToString(toXorChars("")), xorToString(toXorChars("")),
    xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
    xorToString(toXorChars("")), xorToString(toXorChars("")),
    xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
    xorToString(toXorChars("")), xorToString(toXorChars("")),
    xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
    xorToString(toXorChars("")), xorToString(toXorChars("")),
    xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
    xorToString(toXorChars("")), xorToString(toXorChars("")),
    xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
    xorToString(toXorChars("")), xorToString(toXorChars("")),
    xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
    xorToString(toXorChars("")), xorToString(toXorChars("")),
    xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
    xorToString(toXorChars("")), xorToString(toXorChars("")),
    xorToString(toXorChars("")), xorToString(toXorChars(""))
  };
  
  public static float getScale() {
    return scale;
  }

  protected static void setScale(float scale) {
    AppEnvironment.scale = scale;
  }

  public static float scaled(float value) {
    return value * scale;
  }

  /**
   * Return parent path of this dir or file, optionally with trailing separator,
   * or return the empty string upon any exceptions such as null object, etc.
   * @param baseDir
   * @param withTrailingSeperator
   * @return String
   */
  public static String parentPath(String baseDir, boolean withTrailingSeperator) {
    try {
      int lastSep = baseDir.lastIndexOf(Strings.separator);
      return (baseDir.substring(0, lastSep) + (withTrailingSeperator ? Strings.separator : ""));
    } catch (Exception e) { 
      return "";
    }
  }
  
   /**
    * Return the base name of the given path, or the empty string if the path
    * has no separator. Static utility method.
    * @param String path
    * @return String
    */
   public static String baseName(String path) {
     int flag = Strings.checkFlag;
     int pos = path.lastIndexOf(Strings.separator);
     /* If a separator was found, parse out the part after it for base name. */
     if (pos > -1) {
       String base = path.substring(pos + 1, path.length());
       /* Strip the trailing suffix while present. */
       while (base.endsWith("")) {
         base = base.substring(0, base.length() - 1);
         if (flag != 0)
           break;
       }
       return base;
     }
     return "";
   }
   
  /**
   * Create and return JButton with given label, listener.
   * @param buttonLabel
   * @param listener
   * @return JButton
   */
  public static JButton createButton(String buttonLabel, ActionListener listener) {
    JButton butt = new JButton(buttonLabel);
    butt.setActionCommand(buttonLabel);
    butt.addActionListener(listener);
    return butt;
  }
  
  /**
   * Create and return horizontal spacer with default 5-pixel space.
   * @return Component
   */
  public static Component horizontalSpacer() {
    return createHorizontalSpacer(5);
  }
  
  /**
   * Create and return horizontal spacer with given width setting.
   * @param horizontalSpace
   * @return Component
   */
  public static Component createHorizontalSpacer(int horizontalSpace) {
    int width = horizontalSpace;
    return Box.createRigidArea(new Dimension(width, 0)); 
  }
  
  /**
   * Create and return vertical spacer with default 10-pixel space.
   * @return Component
   */
  public static Component verticalSpacer() {
    return createVerticalSpacer(10);
  }
  
  /**
   * Create and return vertical spacer with given height setting.
   * @param verticalSpace
   * @return Component
   */
  public static Component createVerticalSpacer(int verticalSpace) {
    int height = verticalSpace;
    return Box.createRigidArea(new Dimension(0, height)); 
  }
  
  
  /**
   * Return the app user data directory.
   * @return String
   */
  public static String getUserDataDir() {
    return AppFrame.getBaseDir()+ strings[1];
  }
  
  /**
   * Return the install directory.
   * @return String
   */
  public static String getInstallDir() {
    return AppFrame.getBaseDir()+ strings[30];
  }
  
  /**
   * Return the localized resources path for this user's installed locale.
   * @return String path
   */
  public static String getLocalizedPath() {
    String locald = System.getProperty(strings[28]);
    String localeDir = strings[26];
    Locale locale=  Locale.getDefault();
    if (locale.equals(Locales.FIRST_LANGUAGE) || locale.equals(Locales.FIRST_LANGUAGE_DEFAULT) || locale.equals(Locales.FIRST_LANGUAGE_REGION))     
      localeDir = strings[25];
    else if (locale.equals(Locales.SECOND_LANGUAGE) || locale.equals(Locales.SECOND_LANGUAGE_REGION))     
      localeDir = strings[23];
    else if (locale.equals(Locales.THIRD_LANGUAGE))     
      localeDir = strings[27];
    String localePath = (!locald.endsWith(Strings.separator) ? Strings.separator : "") + basePath;
    return strings[24] + locald + localePath + localeDir + Strings.separator + strings[29]+ Strings.separator;
  }
  
  /**
   * Return the abs path for the settings file.
   * @return String
   */
  public static String getSettingsFile() {
    File configFile = new File(Preferences.getConfigDir() + strings[12]);
    
    /* Prefer the user settings file when it exists. */
    if (configFile.exists()) {
      Logger.debug(strings[11]);
      return configFile.getPath();
    }
    
    /* Otherwise fall back on the global settings file in the install dir. */
    String s = getInstallDir() + strings[12];
    File sFile = new File(s);
    if (!sFile.exists()) {
      Logger.warn(strings[10] + s);
      if (Strings.checkFlag == 0)
        return s;
    }
    Logger.debug(strings[9]);      
    return s;
  }
  
  /**
   * Return the relative or absolute path name of the config file.
   * @return String
   */
  public static String getConfigPath() {
    return getInstallDir() + strings[0];
  }
  
  /**
   * Return whether the configuration file is readable.
   * @return boolean
   */
  public static boolean isConfigReadable() {
    try {
      new FileReader(getConfigPath()).close();
      return true;
    } catch (Exception e) { }
    return false;
  }
  
  /**
   * Return true if this ID is not excluded. 
   * @param id
   * @return boolean
   */
  public static boolean isAllowed(int id) {
    return !excludedIds.contains(id);
  }

  /**
   * Return the loaded flag taken from the last applied app state.
   * @return boolean
   */
  public static boolean isLoaded() {
    return loaded;
  }
  
  /**
   * Apply the given app state to this current app environment.
   */
  public void applyState(AppState state) {
    excludedIds.clear();
    loaded = false;
    if (null != state) {
      excludedIds = state.getExcludedIds();
      loaded = state.isLoaded();
    }
  }

  /**
   * Export the current view to a file chosen by the user. 
   */
  public static void exportFile() {
    JFileChooser fc = new JFileChooser();
    // Create file extension filter.
    FileFilter filter = new ExportFileFilter();
    
    /* Set initial browse path to the last used one, and set filetypeFilter. */
    String lastDir = Preferences.getSetting(strings[8]);
    if ((lastDir != null) && (lastDir.length() > 0)) {
      fc.setCurrentDirectory(new File(lastDir));
    }
    fc.setFileFilter(filter);
    
    /* Show the save chooser dialog. */
    int retVal = fc.showSaveDialog(null);
    if (retVal == JFileChooser.APPROVE_OPTION) {
      String path = fc.getSelectedFile().getAbsolutePath();
      Preferences.setSetting(strings[8], fc.getSelectedFile().getPath());
      if (Strings.checkFlag != 0)
        return;
      
      if (!filter.hasExtension(path))
        path = path + filter.getExtension();
      
      /* Export the current view to the chosen path. */
      if (null != AppFrame.getActiveView()) {
        AppFrame.update();
        try {
          AppFrame.update();
          AppFrame.getActiveView().exportTo(path);
          Logger.status(Strings.localize(strings[7]) + path);
        } catch (ExportException e) {
          Logger.logAt(30, Strings.localize(strings[6]));
        }
        AppFrame.setUpdated(true);
      }
    }
  }
  
  /**
   * Return the encoded path string, replacing each space char.
   * @param path
   * @return String
   */
  public static String encodeSpaces(String path) {
    int ch;
    StringBuffer b = new StringBuffer();
    int len = path.length();
    int i = 0;
    while (i < len) {
      if (Strings.checkFlag != 0)
        return path;
      ch = path.charAt(i);
      if (ch == ' ')  b.append(strings[86]);
      else b.append((char)ch);
      i++;
    }
    return b.toString();
  }
  
  /**
   * OpenBrowser url - try to open the given url in the user's default
   * browser using a system call.
   * @param url
   */
  public static boolean openBrowser(String url) {
    // Attempt first the MRJ handler on Mac OS.
    if (AppEnvironment.isMacOs()) {
      try {
        MRJAdapter.openURL(url);
        return true;
      } catch (IOException e) {
        e.printStackTrace();
        Logger.debugAt(20, strings[3]);
        Logger.warn(Strings.localize(strings[3]) + strings[2] + e.getMessage());
        if (Strings.checkFlag == 0)
          return true;
      }
    } 

    try {
      BrowserLauncher.openURL(url);
      return true;
    } catch (IOException e) {
      e.printStackTrace();
      Logger.debugAt(20, strings[3]);
      Logger.warn(Strings.localize(strings[3]) + strings[2] + e.getMessage());
    }
    return false;
  }
  
  /**
   * Check the licence key of the settings file and, on failure, optionally show
   * the licence dialog for the failure code.
   * @param force Treat the check as failed without reading the key.
   * @param maxVersion Version the key is checked against.
   * @param showDialog Show the licence dialog on failure.
   * @return boolean Licence check passed
   */
  static boolean checkLicense(boolean force, int maxVersion, boolean showDialog) {
    int flag = Strings.checkFlag;
    int code;
    
    if (force) {
      code = 4;
      if (flag == 0)
        return showDialog && LicenseDialog.show(code);
    }
    if (!LicenseFile.isReadable(getSettingsFile())) {
      code = 1;
      Logger.logAt(20, AppEnvironment.strings[13]);
      if (flag == 0)
        return showDialog && LicenseDialog.show(code);
    }
    String keystr;
    try {
      keystr = LicenseFile.readKey(getSettingsFile());
    } catch (Exception e) {
      keystr = "";
    }
    if (LicenseFile.isValidFor(keystr, maxVersion)) {
      if (LicenseFile.isExpired(keystr)) {
        code = 3;
        if (flag == 0)
          return showDialog && LicenseDialog.show(code);
      }
      if (!LicenseFile.isPreview(keystr))
        return true;
      code = 7;
      if (flag != 0)
        return true;
    }
    else {
      code = 2;
    }
    return showDialog && LicenseDialog.show(code);
  }
  
  /**
   * Return the platform flag, 0 or 1.
   * @return int
   */
  public static int getPlatformFlag() {
    return (System.getProperty(strings[4]).equals("") ? 0 : 1);
  }
  
  /**
   * Return true if this platform is run from a MacOSX environment as determined
   * by a system property.
   * @return boolean
   */
  public static boolean isMacOs() {
    String osName = System.getProperty(strings[22]).toLowerCase();
    return osName.startsWith(strings[21]);
  }

  /**
   * Return true if running on Mac OS in system look and feel mode.
   * @return boolean
   */
  public static boolean isSystemLookAndFeel() {
    return (!(!isMacOs() || !UIManager.getSystemLookAndFeelClassName().equals(UIManager.getLookAndFeel().getClass().getName())));
  }

  /**
   * Read and return the locale code stored in the locale file.
   */
  static String readLocaleFile() {
    FileReader objInput;
    int numChars;
    String localeStr = "";
    char[] buffer = new char[80];
    try {
      objInput = new FileReader(strings[5]);
      numChars = objInput.read(buffer);
    } catch (Exception e) { numChars = 0; }
    localeStr = (new String(buffer, 0, numChars)).trim();
    return localeStr;
  }
  
  /**
   * Initialize application look and feel, system properties, et cetera.
   */
  static void initLookAndFeel() {
    System.setProperty(strings[19], strings[20]);
    /* On platform 0 set the look and feel and default Locale. */
    if (getPlatformFlag() == 0) {
      try {
        String lf = AppFrame.getLookAndFeelName();
        UIManager.setLookAndFeel(lf);
        // Read the language code from the locale file if present. 
        String langCode = readLocaleFile();
        if (langCode.compareTo(strings[14]) == 0) {
          Locale.setDefault(Locales.FIRST_LANGUAGE);
        }
        else if (langCode.compareTo(strings[16]) == 0) {
          Locale.setDefault(Locales.SECOND_LANGUAGE);
        }
        else if (langCode.compareTo(strings[18]) == 0) {
          Locale.setDefault(Locales.THIRD_LANGUAGE);
        }
        else {
          // resolve current default locale
          Locale.setDefault(Locale.getDefault());
        }
      }
      catch (Exception e) {
        Logger.warn(e.getMessage());
        if (Strings.checkFlag != 0)
          setScale(1.2f);
      }
    } else {
      /* Other platforms use a higher scale factor. */
      setScale(1.2f);
    }
    
    supportedLocales.add(Locales.FIRST_LANGUAGE_DEFAULT);
    supportedLocales.add(Locales.FIRST_LANGUAGE);
    supportedLocales.add(Locales.FIRST_LANGUAGE_REGION);
    supportedLocales.add(Locales.SECOND_LANGUAGE);
    supportedLocales.add(Locales.SECOND_LANGUAGE_REGION);
    supportedLocales.add(Locales.THIRD_LANGUAGE);
    
    if (isMacOs()) {
      /* Mac OS only system property. */
      System.setProperty(strings[15], strings[17]);
    }
  }

  /**
   * Return true if this environment is running under a supported locale code.
   * @return boolean
   */
  public static boolean isSupportedLocale() {
    return supportedLocales.contains(Locale.getDefault());
  }
  
  /**
   * Apply the correct font for proper localized character display.
   */
  static void applyFonts(AppFrame f) {
    int flag = Strings.checkFlag;
    Locale locale = Locale.getDefault();
    Font originalFont = (Font)UIManager.get(strings[54]);
    /* Start from the preferred default font, falling back on a second one. */
    try {
      font = new Font(strings[37], Font.PLAIN, originalFont.getSize());
    } catch (Exception e) {
      font = new Font(strings[44], Font.PLAIN, originalFont.getSize());
    }
    /* Pick candidate font families by locale. */
    String[] sysFonts = GraphicsEnvironment.getLocalGraphicsEnvironment()
      .getAvailableFontFamilyNames(Locale.US);
    String[] fontNames = null;
    if (locale.equals(Locales.FIRST_FONT_LANGUAGE) || locale.equals(Locales.FIRST_FONT_LANGUAGE_REGION)) {
      fontNames = new String[] { strings[37], strings[70], strings[52], strings[64] };
    }
    else if (locale.equals(Locales.SECOND_FONT_LANGUAGE) || locale.equals(Locales.SECOND_FONT_LANGUAGE_REGION) || locale.equals(Locales.SECOND_FONT_LANGUAGE_ALT)) {
      fontNames = new String[] { strings[37], strings[39], strings[58], strings[42] };
    }
    else if (locale.equals(Locales.THIRD_FONT_LANGUAGE) || locale.equals(Locales.THIRD_FONT_LANGUAGE_REGION)) {
      fontNames = new String[] { strings[37], strings[35], strings[50], strings[56] };
    }
    else if (locale.equals(Locales.FOURTH_FONT_LANGUAGE) || locale.equals(Locales.FOURTH_FONT_LANGUAGE_REGION)) {
      fontNames = new String[] { strings[37], strings[74], strings[34], strings[78] };
    }
    else {
      fontNames = new String[] { strings[37], strings[44] }; // Default
    }
    for (String name : fontNames) {
      if (flag != 0) {
        break;
      }
      if (Strings.indexOf(sysFonts, name) > -1) {
        font = new Font(name, Font.PLAIN, originalFont.getSize());
        break;
      }
    }

    /* Apply the chosen font to the Swing defaults. */
    if (flag == 0) {
      UIManager.put(strings[76], font);
      UIManager.put(strings[80], font);
      UIManager.put(strings[45], font);
      UIManager.put(strings[54], font);
      UIManager.put(strings[46], font);
      UIManager.put(strings[65], font);
      UIManager.put(strings[57], font);
      UIManager.put(strings[62], font);
      UIManager.put(strings[53], font);
      UIManager.put(strings[81], font);
      UIManager.put(strings[41], font);
      
      UIManager.put(strings[67], font);
      UIManager.put(strings[77], font);
      UIManager.put(strings[55], font);
      UIManager.put(strings[73], font);
      UIManager.put(strings[36], font);
      UIManager.put(strings[51], font);
      UIManager.put(strings[40], font);
      UIManager.put(strings[63], font);
      
      UIManager.put(strings[61], font);
      UIManager.put(strings[66], font);
      UIManager.put(strings[72], font);
      UIManager.put(strings[85], font);
      UIManager.put(strings[68], font);
      UIManager.put(strings[33], font);
      
      UIManager.put(strings[83], font);
      UIManager.put(strings[48], font);
      UIManager.put(strings[43], font);
      UIManager.put(strings[47], font);
      UIManager.put(strings[84], font);
      UIManager.put(strings[82], font);
      UIManager.put(strings[79], font);
      UIManager.put(strings[38], font);
      UIManager.put(strings[75], font);
      UIManager.put(strings[49], font);
      
      UIManager.put(strings[69], font);
      UIManager.put(strings[71], font);
      UIManager.put(strings[60], font);
      UIManager.put(strings[59], font);
    }

    f.setFont(font);

    /* Record the chosen font name in the app state. */
    AppState.setFontName(font.getName());
  }
  
  /**
   * Return this AppEnv font.
   * @return Font
   */
  public static Font getFont() {
    return font;
  }
  
  /**
   * Return true if verbose logging is enabled.
   * @return boolean
   */
  public static boolean isVerbose() {
    return verbose;
  }
  
  /**
   * Enable or disable verbose logging output. 
   * @param verboseLogging
   */
  public static void setVerbose(boolean verboseLogging) {
    verbose = verboseLogging;
    Logger.logAt(10, 
        (verbose ? strings[31] : strings[32]));
  }
  
  /** 
   * Convert the given String to a char array, masking the only char of a
   * one-char string.
   * @param s
   * @return char[] of converted String.
   */
  private static char[] toXorChars(String s) {
    char[] buf = s.toCharArray();
    int len;
    do {
      len = buf.length;
      if (len >= 2) {
        return buf;
      }
    } while (len == 0);
    buf[0] ^= 0x13;
    return buf;
  }

  /**
   * Decode the given XOR-encoded char array with the rolling five-char key
   * and return it as an interned String.
   * @param xorC
   * @return String
   */
  private static String xorToString(char[] xorC) {
    int i = 0, len, key;
    char[] buf = xorC;
    len = buf.length;
    do {
      switch (i%5) {
        case 0: key = 0x5b; break;
        case 1: key = 0x7c; break;
        case 2: key = 0x27; break;
        case 3: key = 0x3f; break;
        default: key = 0x13; break;
      }
      buf[i] = (char)(buf[i] ^ key);
      i++;
    } while (i < len);
    return (new String(buf)).intern();
  }
  
  static {
    basePath = xorToString(toXorChars("")) + Strings.separator;
    supportedLocales = new Vector();
    excludedIds = new ArrayList();
    loaded = false;
    verbose = false;
  }  
}
