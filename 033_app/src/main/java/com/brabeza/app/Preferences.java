/*
 * Keeps application settings in one static Properties object that is loaded from a file on the
 * first read or write, and accepts only the keys listed in isKnownKey. A read fills a missing key
 * with getDefault in memory only. A write stores the value, saves the whole set to the file, and
 * then notifies the global listeners followed by the listeners for that key. Unknown keys and
 * other non-I/O failures are posted as fatal through ErrorReporter, while setSetting warns about a
 * save I/O failure once per run. Key names, defaults and path parts are all taken by index from
 * the strings table.
 */
package com.brabeza.app;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * Preferences provides access to the user's application settings, which are kept
 * in a properties file and created with default values when first requested.
 */

public class Preferences {

  /**
   * Built at class load, before the fields below that index into it, so it must stay declared
   * ahead of fallbackKeys. Its entries serve by index as keys, default values, messages and path
   * parts.
   */
  private static final String[] strings = {
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")), decodeString(decodeChars("")),
    };

  // Settings loaded from the settings file on first use.
  private static Properties properties = null;

  // An I/O failure while saving is reported only once per run.
  private static boolean ioWarned = false;

  // default default settings
  private static String profileName = decodeString(decodeChars(""));
  /**
   * Appended both to the space-stripped application name and to profileName to form settings file
   * names.
   */
  private static String fileSuffix = decodeString(decodeChars(""));

  /**
   * Joins directory parts in settingsPath and getDataDirectory.
   */
  public static final String  fileSeparator = System.getProperty(decodeString(decodeChars("")));

  /**
   * Four of the keys, each of which isKnownKey accepts.
   */
  public static final String[]   fallbackKeys = new String[] {
              strings[17],
              strings[31],
              strings[52],
              strings[48],
  };

  // Application global defaults
  public static final String       defaultPath = Messages.localize(decodeString(decodeChars("")));
  /**
   * Like defaultPath above, these are localized once at class load, and getDefault returns them
   * for three keys.
   */
  public static final String       defaultDir = Messages.localize(decodeString(decodeChars("")));
  public static final String       defaultName = Messages.localize(decodeString(decodeChars("")));
  /**
   * Integer.toString(0) gives "0", the default for one key in getDefault.
   */
  public static final String       zeroText = Integer.toString( 0);

  /**
   * Listeners for every key, as registered with a null key.
   */
  private static final Vector<SettingListener>           listeners = new Vector<SettingListener>();
  /**
   * Listeners for each key, with a list created on the first registration for that key.
   */
  private static final Map<String, Vector<SettingListener>> listenersByKey = new HashMap<String, Vector<SettingListener>>();

  /**
   * When it is non-zero at the start of a notification, each list stops after its first listener.
   */
  public static int     dispatching = 0;

  // Registers a listener for changes to the given key, or to every key when key is null.
  public static void addListener(String key, SettingListener l) {
    // Vector allows duplicates, so a listener added twice is called twice per change.
    Vector<SettingListener> keyed = listenersFor(key, true);
    keyed.add(l);
  }

  // Gets listeners list for given key. create is true to force creation of list if it does
  // not already exist.
  private static Vector<SettingListener> listenersFor(String key, boolean create) {
    // A null key selects the global list; otherwise a missing list is created only when create is
    // true, else null is returned.
    Vector<SettingListener> rv = null;
    if (null == key) rv = listeners;
    else {
      rv = listenersByKey.get(key);
      if (null == rv && create) {
        rv = new Vector<SettingListener>();
        listenersByKey.put(key, rv);
      }
    }
    return rv;
  }

  // Send corresponding notification to all global and specific key-based listeners.
  private static void notifyListeners(String key, String value, String old) {
    // Copied once, so a listener that changes dispatching mid-notification does not alter how the
    // lists are walked.
    int dispatch = dispatching;
    Iterator<SettingListener> it = listeners.iterator();
    while (it.hasNext()) {
      SettingListener sl = it.next();
      sl.settingChanged(key,value,old);
      // With a non-zero dispatch, at most one global and one keyed listener are called.
      if (dispatch != 0) break;
    }
    // Passing false means a key with no listeners yields null instead of creating an empty list.
    Vector<SettingListener> keyed = listenersFor(key,false);
    if (null != keyed) {
      it = keyed.iterator();
      while (it.hasNext()) {
        SettingListener sl = it.next();
        sl.settingChanged(key,value,old);
        if (dispatch != 0) break;
      }
    }
  }

  public static String getSetting(String keyname) {
    // Stays "" if readSetting throws, so a failed read returns "" after the fatal error is posted.
    String rv = "";
    try {
      rv = readSetting(keyname);
    }
    catch (Exception e) {
      // An unknown key, or a null key whose equals call fails in isKnownKey, ends up here.
      ErrorReporter.postFatal(Messages.localize(strings[62]) + strings[61] + keyname);
    }
    return rv;
  }

  public static void setSetting(String keyname,String value) {
    try {
      writeSetting(keyname,value);
    }
    catch (IOException e) {
      // Display/log once
      if (!ioWarned) {
        // ioWarned is only ever set here, so later save failures from setSetting stay silent.
        ErrorReporter.postWarning(Messages.localize(strings[63]));
        ioWarned = true;
      }
    }
    catch (Exception e) {
      // Non-I/O failures, such as an unknown key, are always reported.
      ErrorReporter.postFatal(Messages.localize(strings[62]) + strings[61] + keyname);
    }
  }

  private static String readSetting(String keyname) throws Exception {
    // Only whitelisted keys can be read, and the error message names the rejected key.
    if (!isKnownKey(keyname)) {
      StringBuffer err = new StringBuffer(Messages.localize(strings[54]));
      err.append(keyname);
      throw new Exception(err.toString());
    }
    // The same lazy load appears in writeSetting, so whichever call runs first does the load; if
    // loading fails, properties stays empty.
    if (properties == null) {
      properties = new Properties();
      // The first time in, load the properties file from
      // storage, if possible. If not, defaults will be
      // created for each requested setting, but not saved.
      try {
        loadFile();
      }
      catch (IOException e) {
        /* Properties file does not exist */
      }
    }
    // The default is kept in memory and is written to the file only by a later save.
    if (!(properties.containsKey(keyname))) {
      applyDefault(keyname);
    }
    return properties.getProperty(keyname);
  }

  private static void writeSetting(String keyname,String value) throws Exception {
    // Sanity check
    if (!isKnownKey(keyname))
      throw new Exception(Messages.localize(strings[54]));

    if (properties == null) {
      properties = new Properties();
      // The first time in, load the properties file from
      // storage, if possible. If not, defaults will be
      // created for each requested setting, but not saved.
      try {
        loadFile();
      }
      catch (IOException e) {
        /* Properties file does not exist */
      }
    }
    // Null when the key was neither loaded nor read before, since no default is applied on the
    // write path.
    String old = properties.getProperty(keyname);
    properties.setProperty(keyname,value);
    // A save failure is thrown before notifyListeners runs, so the new value stays in memory but
    // no listener hears of it.
    saveFile();

    notifyListeners(keyname,value,old);
  }

  /**
   * Removes only ' ' characters, so tabs are kept; for example, "My App" becomes "MyApp".
   */
  private static String stripSpaces(String text) {
    StringBuffer sb = new StringBuffer();
    int i, l;
    char c;

    for (i=0, l = text.length(); i < l; i++) {
      switch (c = text.charAt(i)) {
        case ' ': break;
        default:  sb.append(c);
      }
    }
    return sb.toString();
  }


  // Returns the path of the settings file, or "" when appendProfile is set and neither
  // that file nor an old local profile file exists.
  private static String settingsPath(boolean appendProfile) {
    // default application name
    String appName = strings[58];
    // The fallback name holds only if getProperty throws.
    try {
      appName = System.getProperty(strings[59]);
    }
    catch (Exception e) {
    }
    // The directory where the Properties file will be located.
    String dir = Preferences.getDataDirectory();
    String localDir = strings[60] + fileSeparator;
    String fileName = stripSpaces(appName) + fileSuffix;
    // Use the local directory if the data directory is not available
    String rv = (dir.equals("") ? localDir : dir) + fileName;
    // An empty data directory, meaning it could not be created, sends the file to the local
    // directory.
    File f = new File(rv);
    // Only the load path passes true; it gets "" when neither the settings file nor the local
    // profile file exists.
    if (appendProfile && !(f.exists()) && !(new File(localDir + profileName + fileSuffix).exists()))
      return "";
    return rv;
  }

  // Returns the settings directory below the directory named by a system property,
  // creating it if needed; "" when it cannot be created.
  public static String getDataDirectory() {
    // The settings directory sits below the directory named by a system property and ends with a
    // separator.
    String rv = System.getProperty(strings[57]) + fileSeparator + strings[56] + fileSeparator;
    File d = new File(rv);
    if (!(d.exists())) {
      // mkdir creates only the last level, and on failure the empty result makes settingsPath use
      // the local directory.
      if (!d.mkdir()) rv="";
    }
    return rv;
  }


  private static void saveFile() throws IOException {
    // Passing false means the path is never "" because of missing files, so saving may create the
    // file.
    String pathName = settingsPath(false);
    FileOutputStream fos = new FileOutputStream(pathName);
    try {
      // The whole set is written each time, and the finally block closes the stream even when
      // store throws.
      properties.store(fos,"");
    } finally {
      fos.close();
    }
  }

  public static void flush() {
    try {
      // Unlike setSetting, this warns on every failure and does not set ioWarned; it expects
      // properties to have been set by an earlier read or write.
      saveFile();
    }
    catch (IOException e) {
      ErrorReporter.postWarning(Messages.localize(strings[63]));
    }
  }


  private static void loadFile() throws IOException {
    // Gets "" when no settings file exists, and opening that path then throws an IOException,
    // which the callers ignore.
    String fname = settingsPath(true);
    File f = new File(fname);
    if (!(f.exists())) {
      // Move a settings file found under the fallback name into place.
      File f2 = new File(strings[55]);
      // The result of renameTo is not checked; if the move fails, the open below throws and the
      // settings start empty.
      if (f2.exists()) f2.renameTo(f);
    }
    FileInputStream fin = new FileInputStream(fname);
    try {
      properties.load(fin);
    } finally {
      fin.close();
    }
  }

  // For the supported key parameters.
  private static boolean isKnownKey(String key) {
    // Both readSetting and writeSetting reject any key not listed here, and a null key throws from
    // equals.
    return
        key.equals(strings[13])
        || key.equals(strings[2])
        || key.equals(strings[12])
        || key.equals(strings[3])
        || key.equals(strings[15])
        || key.equals(strings[23])
        || key.equals(strings[7])
        || key.equals(strings[8])
        || key.equals(strings[35])
        || key.equals(strings[0])
        || key.equals(strings[1])
        || key.equals(strings[28])
            || key.equals(strings[45])
            || key.equals(strings[20])
            || key.equals(strings[21])
            || key.equals(strings[18])
            || key.equals(strings[29])
            || key.equals(strings[10])
            || key.equals(strings[53])
            || key.equals(strings[9])
            || key.equals(strings[36])
            || key.equals(strings[50])
            || key.equals(strings[17])
            || key.equals(strings[31])
            || key.equals(strings[52])
            || key.equals(strings[48])
            || key.equals(strings[51])
            || key.equals(strings[30])
            || key.equals(strings[5])
            || key.equals(strings[24])
            || key.equals(strings[38])
            || key.equals(strings[43])
            || key.equals(strings[16])
            || key.equals(strings[14])
            || key.equals(strings[26])
            || key.equals(strings[27])
            || key.equals(strings[33])
            || key.equals(strings[19])
            || key.equals(strings[47])
            || key.equals(strings[44])
            || key.equals(strings[46])
            || key.equals(strings[42])
            || key.equals(strings[41])
            || key.equals(strings[4])
            || key.equals(strings[6])
            || key.equals(strings[37])
            || key.equals(strings[11])
            || key.equals(strings[49])
            || key.equals(strings[32])
            || key.equals(strings[22])
            || key.equals(strings[25])
            || key.equals(strings[39])
            || key.equals(strings[40]
        )
    || key.equals(strings[34])
    ;
  } // isKnownKey


  // defaultKey | value
  public static String getDefault(String defaultKey) {
    // Any key not matched below gets "", as do several listed keys.
    String rv = "";
    if (defaultKey.equals(strings[15]) ||
        defaultKey.equals(strings[45])) rv = "";  // none
    else if (defaultKey.equals(strings[11])) rv = strings[66];
    else if (defaultKey.equals(strings[39])) rv = "";
    else if (defaultKey.equals(strings[3])) rv = zeroText;
    else if (defaultKey.equals(strings[7])) rv = "";  // none
    else if (defaultKey.equals(strings[23])) rv = DateFormats.currentDate(false);
    else if (defaultKey.equals(strings[20]) ||
                defaultKey.equals(strings[53]) ||
                defaultKey.equals(strings[40]) ||
    defaultKey.equals(strings[34])
    ) rv = "";  // none
    else if (defaultKey.equals(strings[21])) rv = strings[78];
    else if (defaultKey.equals(strings[10])) rv = defaultDir;
    else if (defaultKey.equals(strings[36])) rv = defaultName;
    else if (defaultKey.equals(strings[18]) ||
                defaultKey.equals(strings[29])) rv = "";  // none
    else if (defaultKey.equals(strings[50])) rv = defaultPath;
    else if (defaultKey.equals(strings[14])) rv = strings[64];
    else if (defaultKey.equals(strings[26])) rv = strings[69];
    else if (defaultKey.equals(strings[27])) rv = strings[64];
    else if (defaultKey.equals(strings[33])) rv = strings[69];
    else if (defaultKey.equals(strings[19])) rv = strings[64];
    else if (defaultKey.equals(strings[47])) rv = strings[69];
    else if (defaultKey.equals(strings[51])) rv = strings[79];
    else if (defaultKey.equals(strings[30])) rv = strings[65];
    else if (defaultKey.equals(strings[5])) rv = strings[77];
    else if (defaultKey.equals(strings[24])) rv = strings[77];
    else if (defaultKey.equals(strings[38])) rv = strings[70];
    else if (defaultKey.equals(strings[43])) rv = strings[68];
    else if (defaultKey.equals(strings[16])) rv = "";
    else if (defaultKey.equals(strings[44])) rv = strings[71];
    else if (defaultKey.equals(strings[46])) rv = strings[73];
    else if (defaultKey.equals(strings[42])) rv = strings[75];
    else if (defaultKey.equals(strings[41])) rv = strings[76];
    else if (defaultKey.equals(strings[4])) rv = strings[67];
    else if (defaultKey.equals(strings[6])) rv = strings[74];
    else if (defaultKey.equals(strings[9])) rv = "";
    else if (defaultKey.equals(strings[37])) rv = "";
    else if (defaultKey.equals(strings[32])) rv = strings[72];
    else rv = "";
    return rv;
  }

  static void applyDefault(String key) {
    // Sets the value without saving, so callers must have created properties first, as readSetting
    // does.
    String natural = getDefault(key);
    properties.setProperty(key,natural);
  }

  // First step of the string decoding: a single character gets an extra XOR.
  private static char[] decodeChars(String s) {
    // For a one-character input, this XOR with 0x14 combines with the index 0 key 49 of
    // decodeString into one XOR with 37.
    char[] chars = s.toCharArray();
    if (chars.length < 2) {
      chars[0] ^= 0x14;
    }
    return chars;
  }

  // XORs each character with a five-value repeating key.
  private static String decodeString(char[] chars) {
    // Changes the given array in place; the keys cycle 49, 26, 27, 27, 20, so index 6 gives 6 % 5
    // = 1 and uses key 26.
    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 49;
          break;
        case 1:
          key = 26;
          break;
        case 2:
          key = 27;
          break;
        case 3:
          key = 27;
          break;
        default:
          key = 20;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }
    return new String(chars).intern();
  }
}
