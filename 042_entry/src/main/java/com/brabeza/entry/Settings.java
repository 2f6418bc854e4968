/*
 * Keeps application settings in a java.util.Properties set that is loaded from a file on first use
 * and written back after every change. getSetting and setSetting are the public entry points: each
 * accepts only keys from a fixed list, fills missing keys with built-in defaults and reports
 * failures through Dialogs instead of throwing. The file path joins a settings directory, or a
 * fallback directory, with a name taken from a system property with its spaces removed. Keys,
 * defaults, messages and path parts live in texts, filled once when the class loads.
 */
package com.brabeza.entry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class Settings {

  /**
   * Null until the first read or write; afterwards every call shares this one instance, including
   * values whose save failed.
   */
  private static Properties properties;
  /**
   * Limits setSetting to one save-failure warning per run; saveQuietly does not check it.
   */
  private static boolean saveErrorShown;
  /**
   * Name stem of an older settings file in the fallback directory, which getConfigPath only tests
   * for existence.
   */
  private static String legacyPrefix;
  /**
   * Appended to both the current and the older file name.
   */
  private static String fileSuffix;
  /**
   * Read from a system property when the class loads and used to join path parts.
   */
  public static final String fileSeparator;
  /**
   * Four of the accepted keys, fixed when the class loads.
   */
  public static final String keyGroup[];
  /**
   * These three texts are localized once when the class loads and then stay fixed.
   */
  public static final String defaultText;
  public static final String defaultTitle;
  public static final String defaultLabel;
  /**
   * The text "0", default for the texts[28] key.
   */
  public static final String zero;
  public static int count;
  /** Flow counter of the export options (0 in normal runs). */
  public static int counter;
  /**
   * Eighty constants filled by the static block; isKnownKey and defaultValue compare keys against
   * them with equals, and other entries supply messages and path parts.
   */
  private static String texts[] = new String[80];

  /**
   * Returns the stored or default value. An unaccepted key, or a null one, whose equals call
   * throws inside isKnownKey, ends in an error dialog naming the key, and the empty string is
   * returned.
   */
  public static String getSetting(String s) {
    String s1 = "";
    try {
      s1 = readSetting(s);
    } catch (Exception exception) {
      Dialogs.showError(Strings.localize(texts[59]) + texts[60] + s);
    }
    return s1;
  }

  /**
   * A failed save shows one warning per run, while other failures, such as an unaccepted key, show
   * an error each time. When only the save fails, the new value is already in properties, so later
   * reads in this run return it.
   */
  public static void setSetting(String s, String s1) {
    try {
      writeSetting(s, s1);
    } catch (IOException ioexception) {
        if (!saveErrorShown) {
        Dialogs.showWarning(Strings.localize(texts[61]));
          saveErrorShown = true;
      }
    } catch (Exception exception) {
      Dialogs.showError(Strings.localize(texts[59]) + texts[60] + s);
    }
  }

  /**
   * An unaccepted key throws an Exception whose message is the localized texts[0] plus the key. A
   * key not yet present gets its default stored, so the next read finds it and a later save writes
   * it too.
   */
  private static String readSetting(String s) throws Exception {
    if (!isKnownKey(s)) {
      StringBuffer stringbuffer = new StringBuffer(Strings.localize(texts[0]));
      stringbuffer.append(s);
      throw new Exception(stringbuffer.toString());
    }
    // properties is assigned before load runs, so if load throws, the empty set is kept and the
    // file is not read again on later calls.
    if (properties == null) {
      properties = new Properties();
      try {
        load();
      } catch (IOException ie) {}
    }
    if (!properties.containsKey(s))
      loadDefault(s);
    return properties.getProperty(s);
  }

  /**
   * An unaccepted key fails with only the localized texts[0], without the key; an accepted key is
   * loaded if needed, set, and then the whole set is saved.
   */
  private static void writeSetting(String s, String s1) throws Exception {
    if (!isKnownKey(s)) {
      throw new Exception(Strings.localize(texts[0]));
    } else {
      // Loading before the first write keeps other keys' stored values, which save would otherwise
      // replace with a file holding only this key.
      if (properties == null) {
        properties = new Properties();
        try {
          load();
        } catch (IOException ie) {}
      }
      properties.setProperty(s, s1);
        save();
      return;
    }
  }

  /**
   * True only when s equals one of the 54 texts entries listed; a null s throws
   * NullPointerException.
   */
  private static boolean isKnownKey(String s) {
      return s.equals(texts[68]) || s.equals(texts[62]) || s.equals(texts[69]) || s.equals(texts[28]) || s
            .equals(texts[53]) || s.equals(texts[32]) || s.equals(texts[41]) || s.equals(texts[63]) || s
            .equals(texts[67]) || s.equals(texts[76]) || s.equals(texts[66]) || s.equals(texts[71]) || s
            .equals(texts[9]) || s.equals(texts[22]) || s.equals(texts[8]) || s.equals(texts[5]) || s
            .equals(texts[36]) || s.equals(texts[43]) || s.equals(texts[35]) || s.equals(texts[4]) || s
            .equals(texts[7]) || s.equals(texts[6]) || s.equals(texts[72]) || s.equals(texts[65]) || s
            .equals(texts[70]) || s.equals(texts[74]) || s.equals(texts[48]) || s.equals(texts[23]) || s
            .equals(texts[33]) || s.equals(texts[17]) || s.equals(texts[34]) || s.equals(texts[50]) || s
            .equals(texts[49]) || s.equals(texts[40]) || s.equals(texts[29]) || s.equals(texts[57]) || s
            .equals(texts[42]) || s.equals(texts[39]) || s.equals(texts[38]) || s.equals(texts[25]) || s
            .equals(texts[18]) || s.equals(texts[31]) || s.equals(texts[45]) || s.equals(texts[58]) || s
            .equals(texts[13]) || s.equals(texts[12]) || s.equals(texts[55]) || s.equals(texts[73]) || s
            .equals(texts[52]) || s.equals(texts[75]) || s.equals(texts[64]) || s.equals(texts[14]) || s
            .equals(texts[24]) || s.equals(texts[46]);
  }

  /**
   * Maps a key to its built-in default through equality tests; any key not matched, accepted or
   * not, gets the empty string. Several keys share one default: texts[40], texts[57] and texts[39]
   * give texts[27], and texts[29], texts[42] and texts[38] give texts[21].
   */
  public static String defaultValue(String s) {
    String s1 = "";
    if (s.equals(texts[53]) || s.equals(texts[9]))
      return s1;
    if (s.equals(texts[55]))
      return texts[19];
    if (s.equals(texts[14]))
      return s1;
    if (s.equals(texts[28]))
      return zero;
    if (s.equals(texts[41]))
      return s1;
    // The only default computed at call time, from DateFormats.getPattern(false), rather than
    // taken from a constant.
    if (s.equals(texts[32]))
      return DateFormats.getPattern(false);
    if (s.equals(texts[22]) || s.equals(texts[35]) || s.equals(texts[24]) || s
        .equals(texts[46]))
      return s1;
    if (s.equals(texts[8]))
      return texts[56];
    if (s.equals(texts[43]))
      return defaultTitle;
    if (s.equals(texts[7]))
      return defaultLabel;
    if (s.equals(texts[5]) || s.equals(texts[36]))
      return s1;
    if (s.equals(texts[6]))
      return defaultText;
    if (s.equals(texts[40]))
      return texts[27];
    if (s.equals(texts[29]))
      return texts[21];
    if (s.equals(texts[57]))
      return texts[27];
    if (s.equals(texts[42]))
      return texts[21];
    if (s.equals(texts[39]))
      return texts[27];
    if (s.equals(texts[38]))
      return texts[21];
    if (s.equals(texts[48]))
      return texts[44];
    if (s.equals(texts[23]))
      return texts[20];
    if (s.equals(texts[33]))
      return texts[30];
    if (s.equals(texts[17]))
      return texts[30];
    if (s.equals(texts[34]))
      return texts[26];
    if (s.equals(texts[50]))
      return texts[37];
    if (s.equals(texts[49]))
      return s1;
    if (s.equals(texts[25]))
      return texts[11];
    if (s.equals(texts[18]))
      return texts[16];
    if (s.equals(texts[31]))
      return texts[47];
    if (s.equals(texts[45]))
      return texts[54];
    if (s.equals(texts[58]))
      return texts[10];
    if (s.equals(texts[13]))
      return texts[51];
    if (s.equals(texts[4]))
      return s1;
    if (s.equals(texts[12]))
      return s1;
    if (s.equals(texts[52]))
      return texts[15];
    else
      return s1;
  }

  /**
   * properties must already exist; readSetting creates it before calling. Only memory changes, not
   * the file.
   */
  static void loadDefault(String s) {
    properties.setProperty(s, defaultValue(s));
  }

  /**
   * If the current file is absent but the file named by texts[77] exists, that file is renamed to
   * the current path first, so its contents are loaded from the new location.
   */
  private static void load() throws IOException {
    String s = getConfigPath(true);
    File file = new File(s);
    if (!file.exists()) {
      File file1 = new File(texts[77]);
    if (file1.exists())
            file1.renameTo(file);
    }
    // An empty path from getConfigPath, or a rename that did not take place, makes this open throw
    // an IOException, which readSetting and writeSetting catch.
    FileInputStream fin = new FileInputStream(s);
    try {
      properties.load(fin);
    } finally {
      fin.close();
    }
  }

  /**
   * Writes every entry in properties to getConfigPath(false), replacing the file; with flag false
   * the path is never blanked, and store also adds a timestamp comment line.
   */
  private static void save() throws IOException {
    String s = getConfigPath(false);
    FileOutputStream outputstream = new FileOutputStream(s);
    try {
      properties.store(outputstream, "");
    } finally {
      outputstream.close();
    }
  }

  /**
   * Writes the current set and shows a warning on every IOException, without setSetting's
   * once-per-run limit.
   */
  public static void saveQuietly() {
      try {
      save();
    } catch (IOException ioexception) {
      Dialogs.showWarning(Strings.localize(texts[61]));
    }
  }

  /**
   * Removes only the plain space character, leaving tabs and other whitespace; for example "a b c"
   * becomes "abc".
   */
  private static String stripSpaces(String s) {
      StringBuffer stringbuffer = new StringBuffer();
    int j = s.length();
    for (int all = 0; all < j; all++) {
        char c1 = s.charAt(all);
        if (c1 != ' ')
            stringbuffer.append(c1);
    }
    return stringbuffer.toString();
  }

  /**
   * Builds the file path from getConfigDir, or from the texts[3] fallback directory when that
   * returns "", then the spaceless property value and fileSuffix. With flag true, used for
   * reading, it returns "" when neither this file nor the legacyPrefix file in the fallback
   * directory exists.
   */
  private static String getConfigPath(boolean flag) {
      // texts[1] is kept only when System.getProperty throws; otherwise the property value
      // replaces it.
      String s = texts[1];
    try {
        s = System.getProperty(texts[2]);
    } catch (Exception exception) {
    }
      String s1 = getConfigDir();
      String s2 = texts[3] + fileSeparator;
      String s3 = stripSpaces(s) + fileSuffix;
      // For a property value "a b" and a directory dir/, the result is dir/ab followed by
      // fileSuffix.
      String s4 = (s1.equals("") ? s2 : s1) + s3;
      File file = new File(s4);
    if (flag && !file.exists()) {
        File file1 = new File(s2 + legacyPrefix + fileSuffix);
        if (!file1.exists())
            s4 = "";
    }
    return s4;
  }

  /**
   * Joins the texts[78] system property and texts[79] with trailing separators and creates the
   * directory if absent. mkdir makes only the last level, and on failure "" is returned, which
   * sends getConfigPath to its fallback.
   */
  public static String getConfigDir() {
      String s = System.getProperty(texts[78]) + fileSeparator + texts[79] + fileSeparator;
      File file = new File(s);
    if (!file.exists()) {
        if (file.mkdir())
            return s;
        else
            return "";
    } else {
        return s;
    }
  }


    //
    // First step of decoding a text constant: a single-character text has that character XORed with 125
    //
    private static char[] toXorChars(String text) {
        char chars[] = text.toCharArray();
        char result[] = chars;
        // Texts of two or more characters pass through unchanged; only fromXorChars alters them.
        if (!(result.length < 2))
            return result;
        chars = result;
        result = chars;
        if (!(result.length == 0))
            result[0] ^= 125;
        return result;
    }

    //
    // Second step of decoding a text constant: every character is XORed with a repeating five-value key
    //
    private static String fromXorChars(char chars[]) {
        // Character k uses key index k % 5, so the sixth character reuses the first key.
        int k = 0;
        do {
            int key;
            switch (k % 5) {
                case 0:
                    key = 34;
                    break;
                case 1:
                    key = 77;
                    break;
                case 2:
                    key = 4;
                    break;
                case 3:
                    key = 66;
                    break;
                default:
                    key = 125;
                    break;
            }
            chars[k] ^= key;
            k++;
        } while (k < chars.length);
        // Interning makes equal decoded texts share one pooled instance.
        return (new String(chars)).intern();
    }

    static {
        // The texts array already exists here because its initializer appears earlier in the
        // class, and class initialization runs in source order.
        texts[ 0] = fromXorChars(toXorChars(""));
        texts[ 1] = fromXorChars(toXorChars(""));
        texts[ 2] = fromXorChars(toXorChars(""));
        texts[ 3] = fromXorChars(toXorChars(""));
        texts[ 4] = fromXorChars(toXorChars(""));
        texts[ 5] = fromXorChars(toXorChars(""));
        texts[ 6] = fromXorChars(toXorChars(""));
        texts[ 7] = fromXorChars(toXorChars(""));
        texts[ 8] = fromXorChars(toXorChars(""));
        texts[ 9] = fromXorChars(toXorChars(""));
        texts[10] = fromXorChars(toXorChars(""));
        texts[11] = fromXorChars(toXorChars(""));
        texts[12] = fromXorChars(toXorChars(""));
        texts[13] = fromXorChars(toXorChars(""));
        texts[14] = fromXorChars(toXorChars(""));
        texts[15] = fromXorChars(toXorChars(""));
        texts[16] = fromXorChars(toXorChars(""));
        texts[17] = fromXorChars(toXorChars(""));
        texts[18] = fromXorChars(toXorChars(""));
        texts[19] = fromXorChars(toXorChars(""));
        texts[20] = fromXorChars(toXorChars(""));
        texts[21] = fromXorChars(toXorChars(""));
        texts[22] = fromXorChars(toXorChars(""));
        texts[23] = fromXorChars(toXorChars(""));
        texts[24] = fromXorChars(toXorChars(""));
        texts[25] = fromXorChars(toXorChars(""));
        texts[26] = fromXorChars(toXorChars(""));
        texts[27] = fromXorChars(toXorChars(""));
        texts[28] = fromXorChars(toXorChars(""));
        texts[29] = fromXorChars(toXorChars(""));
        texts[30] = fromXorChars(toXorChars(""));
        texts[31] = fromXorChars(toXorChars(""));
        texts[32] = fromXorChars(toXorChars(""));
        texts[33] = fromXorChars(toXorChars(""));
        texts[34] = fromXorChars(toXorChars(""));
        texts[35] = fromXorChars(toXorChars(""));
        texts[36] = fromXorChars(toXorChars(""));
        texts[37] = fromXorChars(toXorChars(""));
        texts[38] = fromXorChars(toXorChars(""));
        texts[39] = fromXorChars(toXorChars(""));
        texts[40] = fromXorChars(toXorChars(""));
        texts[41] = fromXorChars(toXorChars(""));
        texts[42] = fromXorChars(toXorChars(""));
        texts[43] = fromXorChars(toXorChars(""));
        texts[44] = fromXorChars(toXorChars(""));
        texts[45] = fromXorChars(toXorChars(""));
        texts[46] = fromXorChars(toXorChars(""));
        texts[47] = fromXorChars(toXorChars(""));
        texts[48] = fromXorChars(toXorChars(""));
        texts[49] = fromXorChars(toXorChars(""));
        texts[50] = fromXorChars(toXorChars(""));
        texts[51] = fromXorChars(toXorChars(""));
        texts[52] = fromXorChars(toXorChars(""));
        texts[53] = fromXorChars(toXorChars(""));
        texts[54] = fromXorChars(toXorChars(""));
        texts[55] = fromXorChars(toXorChars(""));
        texts[56] = fromXorChars(toXorChars(""));
        texts[57] = fromXorChars(toXorChars(""));
        texts[58] = fromXorChars(toXorChars(""));
        texts[59] = fromXorChars(toXorChars(""));
        texts[60] = fromXorChars(toXorChars(""));
        texts[61] = fromXorChars(toXorChars(""));
        texts[62] = fromXorChars(toXorChars(""));
        texts[63] = fromXorChars(toXorChars(""));
        texts[64] = fromXorChars(toXorChars(""));
        texts[65] = fromXorChars(toXorChars(""));
        texts[66] = fromXorChars(toXorChars(""));
        texts[67] = fromXorChars(toXorChars(""));
        texts[68] = fromXorChars(toXorChars(""));
        texts[69] = fromXorChars(toXorChars(""));
        texts[70] = fromXorChars(toXorChars(""));
        texts[71] = fromXorChars(toXorChars(""));
        texts[72] = fromXorChars(toXorChars(""));
        texts[73] = fromXorChars(toXorChars(""));
        texts[74] = fromXorChars(toXorChars(""));
        texts[75] = fromXorChars(toXorChars(""));
        texts[76] = fromXorChars(toXorChars(""));
        texts[77] = fromXorChars(toXorChars(""));
        texts[78] = fromXorChars(toXorChars(""));
        texts[79] = fromXorChars(toXorChars(""));

        properties = null;
        saveErrorShown = false;
        legacyPrefix = fromXorChars(toXorChars(""));
        fileSuffix = fromXorChars(toXorChars(""));
        // Fixed before any call to getConfigPath or getConfigDir, which join paths with it.
        fileSeparator = System.getProperty(fromXorChars(toXorChars("")));
        // keyGroup copies texts entries, so it must come after their decoding above.
        keyGroup = (new String[] {
          texts[72], texts[65], texts[70], texts[74]
        });
        // Localized once here, so defaultValue returns these same texts for the rest of the run.
        defaultText = Strings.localize(fromXorChars(toXorChars("")));
        defaultTitle = Strings.localize(fromXorChars(toXorChars("")));
        defaultLabel = Strings.localize(fromXorChars(toXorChars("")));
        zero = Integer.toString(0);
    }
}
