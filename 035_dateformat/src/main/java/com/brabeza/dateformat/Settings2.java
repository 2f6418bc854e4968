/*
 * Keeps application settings in a Properties table that is loaded from a file on the first
 * getSetting call. getSetting delegates to loadSetting, which rejects keys outside a fixed allowed
 * set, loads the file once, and fills any missing entry from defaultFor before returning it. The
 * file path joins a directory taken from a system property with a space-free name from another
 * property and a suffix. When that file is absent, a file at a fixed location is first moved to
 * it. All names, keys and defaults come from one string table built when the class loads.
 */
package com.brabeza.dateformat;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class Settings2 {

    public static boolean enabled = false;
    /**
     * Every other member refers to this table by index, so inserting or removing an entry shifts
     * all later indices. Each entry passes through toXorChars and then decodeString during class
     * initialisation.
     */
    private static final String[] strings = {
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
    };
  /**
   * Null until the first loadSetting call creates it. After that it is reused, so later changes to
   * the file on disk are not read again.
   */
  private static Properties properties = null;
  private static boolean loaded = false;
  private static String fileNamePrefix = decodeString(toXorChars(""));
  private static String fileNameSuffix = decodeString(toXorChars(""));
  /**
   * Read once from a system property and placed between path parts in getConfigPath and
   * getConfigDirectory.
   */
  public static final String fileSeparator = System.getProperty(decodeString(toXorChars("")));

    /**
     * All four entries also appear in isKnownKey, so each can be passed to getSetting.
     */
    public static final String[] keys = {strings[76], strings[80],
                                         strings[71], strings[77]};

  public static final String defaultHost = Config.getString(decodeString(toXorChars("")));
  public static final String defaultPort = Config.getString(decodeString(toXorChars("")));
  public static final String defaultUser = Config.getString(decodeString(toXorChars("")));

  /**
   * The string "0", returned by defaultFor for one key.
   */
  public static final String zeroValue = Integer.toString(0);

    private static final Vector<SettingsListener> listeners = new Vector<SettingsListener>();
    private static final Map<String, Vector<SettingsListener>> listenersByKey = new HashMap<>();

    // setting I/O

    public static String getSetting(String key) {
      // Any failure in loadSetting is logged with the key and becomes an empty string, including
      // an unknown key or a null key (isKnownKey calls equals on it). Callers therefore cannot
      // tell a failure from a setting whose value is empty.
      try {
        return loadSetting(key);
      } catch (Exception e) {
        Messages.log(Config.getString(strings[60]) + strings[59] + key);
        return "";
      }
    }

    private static String loadSetting(String key) throws Exception {

      // An unknown key throws, with the key appended to a Config message, before the table is
      // touched, so it never gets a default stored.
      if (!isKnownKey(key)) {
        StringBuffer sb = new StringBuffer(Config.getString(strings[61]));
        sb.append(key);
        throw new Exception(sb.toString());
      }

      // If the file is missing or unreadable, the IOException is swallowed and the table stays
      // empty, so each key then falls back to its default.
      if (properties == null) {
        properties = new Properties();
        try {
          loadProperties();
        } catch (IOException e) {
        }
      }

      // The default is added only to the in-memory table; nothing here writes the file back.
      if (!properties.containsKey(key)) {
        storeDefault(key);
      }

      return properties.getProperty(key);
    }
    /**
     * Compares the key with equals against a fixed set of table entries.
     */
    private static boolean isKnownKey(String key) {
          return key.equals(strings[72]) || key.equals(strings[68]) || key.equals(strings[67]) || key.equals(strings[35])
                  || key.equals(strings[41]) || key.equals(strings[50]) || key.equals(strings[22]) || key.equals(strings[73])
                  || key.equals(strings[69]) || key.equals(strings[78]) || key.equals(strings[79]) || key.equals(strings[70])
                  || key.equals(strings[21]) || key.equals(strings[17]) || key.equals(strings[11]) || key.equals(strings[8])
                  || key.equals(strings[43]) || key.equals(strings[10]) || key.equals(strings[40]) || key.equals(strings[6])
                  || key.equals(strings[39]) || key.equals(strings[23]) || key.equals(strings[76]) || key.equals(strings[80])
                  || key.equals(strings[71]) || key.equals(strings[77]) || key.equals(strings[2]) || key.equals(strings[24])
                  || key.equals(strings[37]) || key.equals(strings[54]) || key.equals(strings[45]) || key.equals(strings[9])
                  || key.equals(strings[27]) || key.equals(strings[30]) || key.equals(strings[44]) || key.equals(strings[18])
                  || key.equals(strings[1]) || key.equals(strings[20]) || key.equals(strings[49]) || key.equals(strings[19])
                  || key.equals(strings[57]) || key.equals(strings[53]) || key.equals(strings[14]) || key.equals(strings[36])
                  || key.equals(strings[26]) || key.equals(strings[16]) || key.equals(strings[51]) || key.equals(strings[75])
                  || key.equals(strings[29]) || key.equals(strings[81]) || key.equals(strings[74]) || key.equals(strings[3])
                  || key.equals(strings[55]) || key.equals(strings[31]) || key.equals(strings[47]);
      }

      // default values

      public static String defaultFor(String key) {
        // Tests run in order and the first match wins. Any key without a branch, including some
        // known ones, falls through to the empty string. One default is computed by
        // DateFormats2.format each time it is requested.
        if (key.equals(strings[41]) || key.equals(strings[21]))
          return "";
        if (key.equals(strings[51]))
          return strings[12];
        if (key.equals(strings[3]))
          return "";
        if (key.equals(strings[35]))
          return zeroValue;
        if (key.equals(strings[22]))
          return strings[7];
        if (key.equals(strings[50])) {
          return DateFormats2.format(strings[7]);
        }
        if (key.equals(strings[17]))
          return "";
        if (key.equals(strings[40]))
          return "";
        if (key.equals(strings[55]))
          return "";
        if (key.equals(strings[31]))
          return "";
        if (key.equals(strings[11]))
          return strings[46];
        if (key.equals(strings[10]))
          return defaultPort;
        if (key.equals(strings[39]))
          return defaultUser;
        if (key.equals(strings[8]))
          return "";
        if (key.equals(strings[43]))
          return "";
        if (key.equals(strings[23]))
          return defaultHost;

        if (key.equals(strings[30]))
          return strings[52];
        if (key.equals(strings[44]))
          return strings[33];
        if (key.equals(strings[18]))
          return strings[52];
        if (key.equals(strings[1]))
          return strings[33];
        if (key.equals(strings[20]))
          return strings[52];
        if (key.equals(strings[49]))
          return strings[33];

        if (key.equals(strings[2]))
          return strings[56];
        if (key.equals(strings[24]))
          return strings[13];
        if (key.equals(strings[37]))
          return strings[25];
        if (key.equals(strings[54]))
          return strings[25];
        if (key.equals(strings[45]))
          return strings[38];
        if (key.equals(strings[9]))
          return strings[42];
        if (key.equals(strings[27]))
          return "";

        if (key.equals(strings[19]))
          return strings[48];
        if (key.equals(strings[57]))
          return strings[4];
        if (key.equals(strings[53]))
          return strings[32];
        if (key.equals(strings[14]))
          return strings[15];
        if (key.equals(strings[36]))
          return strings[28];
        if (key.equals(strings[26]))
          return strings[58];
        if (key.equals(strings[6]))
          return "";
        if (key.equals(strings[16]))
          return "";
        if (key.equals(strings[29]))
          return strings[5];
        if (key.equals(strings[47]))
          return strings[34];

        return "";
      }

      /**
       * Needs properties to exist already, as loadSetting ensures before calling it; otherwise it
       * throws NullPointerException.
       */
      static void storeDefault(String key) {
        properties.setProperty(key, defaultFor(key));
      }

      /**
       * When getConfigPath(true) returns "", the File built from it does not exist, so the move is
       * attempted. Opening the empty path then throws an IOException, which loadSetting swallows.
       */
      private static void loadProperties() throws IOException {
        String configFilePath = getConfigPath(true);
        File configFile = new File(configFilePath);

        if (!configFile.exists()) {
          File legacyConfigFile = new File(strings[0]);
          if (legacyConfigFile.exists()) {
            // The result of renameTo is not checked. If the move fails and no file exists at the
            // new path, the load below throws and defaults stay in use.
            legacyConfigFile.renameTo(configFile);
          }
        }

        properties.load(new FileInputStream(configFilePath));
      }

      /**
       * Removes only the ASCII space character and keeps tabs and other whitespace; "a b c"
       * becomes "abc".
       */
      private static String stripSpaces(String input) {
        StringBuffer sb = new StringBuffer();
        int length = input.length();

        for (int i = 0; i < length; i++) {
          char c = input.charAt(i);
          if (c != ' ') {
            sb.append(c);
          }
        }

        return sb.toString();
      }

      /**
       * With exists true and the computed file missing, the path is still returned if the
       * legacy-named file in the fallback directory exists; otherwise "" is returned. With exists
       * false, the path is returned without checking the file system.
       */
      public static String getConfigPath(boolean exists) {
        String configName = strings[66];
        try {
          // An unset property makes configName null, and stripSpaces then throws
          // NullPointerException. The catch here covers only the getProperty call.
          configName = System.getProperty(strings[65]);
        } catch (Exception e) {
        }

        String configDir = getConfigDirectory();
        String configDirFallback = (strings[64] + fileSeparator);
        String uname = stripSpaces(configName) + fileNameSuffix;
        // Example: directory "/d/" and property value "a b" give "/d/ab" followed by the suffix.
        // An empty directory string selects the fallback directory instead.
        String configFilePath = ((configDir.equals("")) ? configDirFallback : configDir) + uname;

        File configFile = new File(configFilePath);
        if (exists && !configFile.exists()) {
          File legacyConfigFile = new File(configDirFallback + fileNamePrefix + fileNameSuffix);
          if (!legacyConfigFile.exists()) {
            return "";
          }
        }

        return configFilePath;
      }

      public static String getConfigDirectory() {
        // The result always ends with the separator, so callers can append a file name directly.
        // If the property is unset, the string starts with "null" because of string concatenation.
        return System.getProperty(strings[63]) + fileSeparator + strings[62] + fileSeparator;
      }

    // string obfuscation
    private static char[] toXorChars(String source) {
      // toCharArray returns a fresh array, so the source string is left alone and decodeString can
      // modify the returned array in place.
      char[] value = source.toCharArray();

      // longer strings pass unchanged, a single character gets an extra xor
      int length;
      do {
        length = value.length;
        if (length >= 2)
          return value;
      } while (length == 0);

      value[0] ^= 0x42;
      return value;
    }

    private static String decodeString(char[] tmp) {
      // Each character is XORed with a value chosen by index modulo 5, and index 4 keeps the
      // default of 66. For example, index 7 gives remainder 2 and XOR with 1. Applying the same
      // pass twice restores the input.
      for (int i = 0; i < tmp.length; i++) {
        long m = 66;
        char c = tmp[i];
        switch (i % 5) {
          case 0:
            m = 46;
            break;
          case 1:
            m = 7;
            break;
          case 2:
            m = 1;
            break;
          case 3:
            m = 20;
            break;
        }
        tmp[i] = (char) (c ^ m);
      }

      // Interning lets identical entries in the table share one String instance.
      return new String(tmp).intern();
    }
}
