/*
 * Holds a fixed set of named settings behind static methods: getSetting checks the key against a
 * known list, then loadSetting lazily creates the Properties table and fills it from a per-user
 * file found through buildFilePath and getBaseDir. A key absent from the file gets its value from
 * defaultFor, which is then stored in the table so later lookups read it directly. Every key,
 * default value, message id and system property name comes from the strings table, which the
 * static initializer fills by unmasking an encoded array before any method can run.
 */
package com.brabeza.view;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * Reads settings from a per-user properties file and supplies
 * default values for the known keys.
 */

public class SpvSettings {

  /**
   * Stays null until the first loadSetting call, which is what triggers reading the file.
   */
  private static Properties properties = null;
  private static boolean loaded = false;
  private static String fileBase;
  private static String fileSuffix;
  public static final String separator;
  public static final String fallbackKeys[];
  public static final String pathRoot;
  public static final String pathHome;
  public static final String pathUser;
  public static final String defaultValue;

  private static final Vector<ConfigEntry> entries = new Vector<>();
  private static final Map<String, Vector<ConfigEntry>> entriesByKey = new HashMap<>();

  public static boolean enabled;

  private static final String[] strings;

  /**
   * returns the value for the key
   */
  public static String getSetting(String key) {
    // Starts as the empty string so any failure below still returns "" rather than null.
    String setting = "";
    try {
      setting = loadSetting(key);
    } catch (Exception error) {
      StringBuffer sb = new StringBuffer();
      // Also reached for a null key, because isKnownKey calls key.equals and the resulting
      // NullPointerException is caught here like any other Exception.
      sb.append(Localizer.getString(strings[81])).append(strings[80]).append(key);
      Dialogs.showError(sb.toString());
    }
    return setting;
  }

  /**
   * returns the value for the key, storing its default first if it is missing
   */
  private static String loadSetting(String key) throws Exception {
    // Rejecting unknown keys first means a typo never reaches the table or gets a default stored
    // under it.
    if (isKnownKey(key) == false) {
      StringBuffer sb = new StringBuffer(Localizer.getString(strings[60]));
      sb.append(key);
      throw new Exception(sb.toString());
    }
    if (properties == null) {
      // The table is assigned before loading, so a failed load is not retried on later calls and
      // every key then falls back to its default.
      properties = new Properties();
      try {
	loadFile();
      } catch (IOException ioe) {
	// the initial load will fail, don't report errors
      }
    }
    if (properties.containsKey(key) == false) {
      // Stores in memory only; the next call for this key finds it through containsKey and skips
      // defaultFor.
      storeDefault(key);
    }
    return properties.getProperty(key);
  }


  private static boolean isKnownKey(String key) {
    return (key.equals(strings[50]) || key.equals(strings[25]) || key.equals(strings[5]) || key.equals(strings[21]) || key.equals(strings[42]) ||
      key.equals(strings[47]) || key.equals(strings[31]) || key.equals(strings[32]) || key.equals(strings[30]) || key.equals(strings[26]) ||
      key.equals(strings[20]) || key.equals(strings[46]) || key.equals(strings[14]) || key.equals(strings[45]) || key.equals(strings[52]) ||
      key.equals(strings[10]) || key.equals(strings[12]) || key.equals(strings[35]) || key.equals(strings[13]) || key.equals(strings[55]) ||
      key.equals(strings[54]) || key.equals(strings[43]) || key.equals(strings[48]) || key.equals(strings[29]) || key.equals(strings[18]) ||
      key.equals(strings[23]) || key.equals(strings[49]) || key.equals(strings[41]) || key.equals(strings[33]) || key.equals(strings[7]) ||
      key.equals(strings[38]) || key.equals(strings[22]) || key.equals(strings[34]) || key.equals(strings[6]) || key.equals(strings[40]) ||
      key.equals(strings[16]) || key.equals(strings[24]) || key.equals(strings[56]) || key.equals(strings[17]) || key.equals(strings[28]) ||
      key.equals(strings[8]) || key.equals(strings[39]) || key.equals(strings[59]) || key.equals(strings[57]) || key.equals(strings[58]) ||
      key.equals(strings[51]) || key.equals(strings[44]) || key.equals(strings[15]) || key.equals(strings[27]) || key.equals(strings[11]) ||
      key.equals(strings[53]) || key.equals(strings[36]) || key.equals(strings[37]) || key.equals(strings[9]) || key.equals(strings[19]));
  }

  /**
   * Checks run top to bottom and the first match wins; a key matching none, including known keys
   * such as strings[50], gets "".
   */
  public static String defaultFor(String key) {
    if (key.equals(strings[42])) {
      return "";
    }
    if (key.equals(strings[14])) {
      return "";
    }
    if (key.equals(strings[44])) {
      return strings[62];
    }
    if (key.equals(strings[36])) {
      return "";
    }
    if (key.equals(strings[21])) {
      // Returns defaultValue, which the static initializer sets to "0".
      return defaultValue;
    }
    if (key.equals(strings[31])) {
      return strings[73];
    }
    if (key.equals(strings[47])) {
      // Derived from the same table entry that strings[31] returns, passed through ValueConverter,
      // so the two defaults stay linked.
      return ValueConverter.convert(strings[73]);
    }
    if (key.equals(strings[45])) {
      return "";
    }
    if (key.equals(strings[13])) {
      return "";
    }
    if (key.equals(strings[37])) {
      return "";
    }
    if (key.equals(strings[9])) {
      return "";
    }
    if (key.equals(strings[52])) {
      return strings[70];
    }
    if (key.equals(strings[35])) {
      // pathHome, pathUser and pathRoot are localized strings resolved once during class
      // initialization.
      return pathHome;
    }
    if (key.equals(strings[54])) {
      return pathUser;
    }
    if (key.equals(strings[10])) {
      return "";
    }
    if (key.equals(strings[12])) {
      return "";
    }
    if (key.equals(strings[43])) {
      return pathRoot;
    }
    if (key.equals(strings[6])) {
      return strings[72];
    }
    if (key.equals(strings[40])) {
      return strings[71];
    }
    if (key.equals(strings[16])) {
      return strings[72];
    }
    if (key.equals(strings[24])) {
      return strings[71];
    }
    if (key.equals(strings[56])) {
      return strings[72];
    }
    if (key.equals(strings[17])) {
      return strings[71];
    }
    if (key.equals(strings[49])) {
      return strings[74];
    }
    if (key.equals(strings[41])) {
      return strings[77];
    }
    if (key.equals(strings[33])) {
      return strings[63];
    }
    if (key.equals(strings[7])) {
      return strings[63];
    }
    if (key.equals(strings[38])) {
      return strings[68];
    }
    if (key.equals(strings[22])) {
      return strings[66];
    }
    if (key.equals(strings[34])) {
      return "";
    }
    if (key.equals(strings[28])) {
      return strings[65];
    }
    if (key.equals(strings[8])) {
      return strings[78];
    }
    if (key.equals(strings[39])) {
      return strings[75];
    }
    if (key.equals(strings[59])) {
      return strings[69];
    }
    if (key.equals(strings[57])) {
      return strings[67];
    }
    if (key.equals(strings[58])) {
      return strings[64];
    }
    if (key.equals(strings[55])) {
      return "";
    }
    if (key.equals(strings[51])) {
      return "";
    }
    if (key.equals(strings[27])) {
      return strings[61];
    }
    if (key.equals(strings[19])) {
      return strings[76];
    }
    // Public, so callers can look up a default without storing it.
    return "";
  }

  /**
   * stores the default value for the key
   */
  static void storeDefault(String key) {
    // Requires properties to be non-null, which loadSetting ensures before calling this.
    String defaultValue = defaultFor(key);
    properties.setProperty(key, defaultValue);
  }



  /**
   * load the property file from disk
   *
   * @exception IOException if there is an io error reading the file
   */
  private static void loadFile() throws IOException {
    // With checkDefault true the path may be "", in which case the checks below find no file and
    // the load fails with an IOException.
    String settingsFileName = buildFilePath(true);
    File settingsFile = new File(settingsFileName);
    if (settingsFile.exists() == false) {
      // if not then check for and rename old file
      File oldSettingsFile = new File(strings[79]);
      if (oldSettingsFile.exists() == true) {
        // The boolean result of renameTo is ignored; if the rename fails, the load below throws
        // and loadSetting swallows it.
        oldSettingsFile.renameTo(settingsFile);
      }
    }

    properties.load(new FileInputStream(settingsFileName));
  }


  /**
   * strip spaces from the input string
   * and return the destination buffer
   */
  private static String stripSpaces(String input) {
   StringBuffer sb = new StringBuffer();
   int length = input.length();
   char ch;
   for (int i = 0; i < length; i++) {
     ch = input.charAt(i);
     // Only the space character is dropped, tabs and other whitespace are kept; for example "my
     // name" becomes "myname".
     if (ch != ' ') {
       sb.append(ch);
      }
    }
    return sb.toString();
  }


  /**
   * build the settings filename
   * from the system
   * property values
   */
  public static String buildFilePath(boolean checkDefault) {
    // Used only if reading the system property throws, for example when a security manager denies
    // access.
    String userFileName = strings[1];
    try {
      userFileName = System.getProperty(strings[0]);
    } catch (Exception ignore) {
      // the property could not be read, keep the default name
    }

    String baseDir = getBaseDir();
    // This directory is used as the fallback base and is also where the unnamed file fileBase plus
    // fileSuffix is looked for.
    String defaultDir = strings[2] + separator;

    // remove spaces from the user file name before tacking the suffix on it
    String filename = stripSpaces(userFileName)+fileSuffix;
    // The base directory already ends with a separator, so the file name is appended with no extra
    // separator.
    String settingsFileName = (baseDir.equals("") ? defaultDir : baseDir)+filename;
    File settingsFile = new File(settingsFileName);
    // neither the user's file nor the un-named one exists
    if (checkDefault && (settingsFile.exists() == false) && !new File(defaultDir+fileBase+fileSuffix).exists()) {
      return "";
    }
    return settingsFileName;
  }

  /**
   * return the base directory to store the settings file
   */
  public static String getBaseDir() {
    // The system property value, then a fixed subdirectory, each followed by the separator, so
    // callers append a file name directly.
    return System.getProperty(strings[4]) + separator + strings[3] + separator;
  }

  // strings shorter than two characters get their only character masked once more
  private static char[] toMaskedChars(String s) {
    char[] chars = s.toCharArray();
    int length;
    do {
      length = chars.length;
      if (length >= 2) {
        // Arrays of two or more characters are returned unchanged, leaving all masking to unmask.
        return chars;
      }
    } while (length == 0);
    chars[0] ^= 0x19;
    return chars;
  }

  // removes the rotating xor mask from the characters
  private static String unmask(char[] chars) {
    // Changes the array in place; the result depends only on each character's position.
    for (int i = 0; i < chars.length; i++) {
      int mask;
      // The mask repeats every five characters, so index 7 gives 7 % 5 = 2 and mask 111, and index
      // 5 reuses 95.
      switch (i % 5) {
        case 0:
          mask = 95;
          break;
        case 1:
          mask = 114;
          break;
        case 2:
          mask = 111;
          break;
        case 3:
          mask = 80;
          break;
        default:
          mask = 25;
          break;
      }
      chars[i] = (char) (chars[i] ^ mask);
    }
    // Interned so equal decoded strings share one instance, though lookups here still compare with
    // equals.
    return new String(chars).intern();
  }

  static {

    String[] encoded = {
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", "", "", "", "", "", "", "", "", "",
      "", ""
    };

    // Sized to match the 82 encoded entries, so the index n stays within both arrays.
    String[] decoded = new String[82];
    for (int n = 0; n < decoded.length; n++) {
      decoded[n] = unmask(toMaskedChars(encoded[n]));
    }
    // Assigned before fallbackKeys and the rest, since those read entries of this table.
    strings = decoded;

    properties = null;
    loaded = false;

    fileBase = unmask(toMaskedChars(""));
    fileSuffix = unmask(toMaskedChars(""));
    // Resolved through a system property at class load, so it matches the platform's path
    // separator form.
    separator = System.getProperty(unmask(toMaskedChars("")));

    // Four of the known keys, taken from the strings table once it is filled.
    fallbackKeys = new String[] { strings[48], strings[29], strings[18], strings[23], };

    // Localizer must be usable during this class's initialization, because these lookups run here.
    pathRoot = Localizer.getString(unmask(toMaskedChars("")));
    pathHome = Localizer.getString(unmask(toMaskedChars("")));
    pathUser = Localizer.getString(unmask(toMaskedChars("")));

    defaultValue = Integer.toString(0);
  }

}
