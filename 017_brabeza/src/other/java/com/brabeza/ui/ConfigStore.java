/*
 * Serves named settings from a per-user properties file, loading it on the first lookup and
 * filling in a default for any accepted key the file lacks. getSetting delegates to lookupSetting,
 * which accepts only keys from a fixed set of string-table entries, creates and loads the shared
 * static Properties once, and writes defaults from defaultValueFor back into it. resolveConfigPath
 * builds the file path from the user name with spaces removed plus a suffix, under userConfigDir
 * or a shared directory. A file at a legacy location may be moved into place before loading. Key
 * names, defaults and path pieces all come from the strings table that the static initializer
 * decodes when the class loads.
 */
package com.brabeza.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class ConfigStore {
   /**
    * Stays null until the first accepted lookup, then holds every loaded value and every default
    * applied since.
    */
   private static Properties properties;
   private static boolean loaded;
   private static String defaultUserName;
   private static String fileSuffix;
   public static final String SEPARATOR;
   public static final String[] LIST_KEYS;
   public static final String DEFAULT_TEXT;
   public static final String DEFAULT_HEADING;
   public static final String DEFAULT_CAPTION;
   public static final String ZERO;
   private static final Vector<ConfigEntry> entries;
   private static final Map<String, Vector<ConfigEntry>> entriesByName;
   public static int count;
   private static final String[] strings;

   /**
    * Never throws: an unknown key, or a null name whose equals call fails in isKnownKey, is logged
    * together with the key and answered with an empty string.
    */
   public static String getSetting(String name) {
      try {
         return lookupSetting(name);
      } catch (Exception exception) {
         Logger2.log(Messages.getMessage(strings[64]) + strings[63] + name);
         return "";
      }
   }

   private static String lookupSetting(String key) throws Exception {
      // Checking the key first means an unknown name neither triggers the file load nor leaves an
      // entry in the map.
      if (isKnownKey(key)) {
         if (properties == null) {
            // Assigned before loading, so a failed load leaves an empty map that is never
            // reloaded, and every later lookup is served from defaults.
            properties = new Properties();

            try {
               loadProperties();
            } catch (IOException ignored) {
            }
         }

         if (!properties.containsKey(key)) {
            // A missing key gets its default stored, so the next lookup for it reads the map
            // directly and the file's own values are never overwritten.
            applyDefault(key);
         }

         return properties.getProperty(key);
      } else {
         StringBuffer buffer = new StringBuffer(Messages.getMessage(strings[65]));
         buffer.append(key);
         throw new Exception(buffer.toString());
      }
   }

   private static boolean isKnownKey(String name) {
      // Acceptance is plain string equality against table entries, so a key differing only in case
      // or surrounding spaces is rejected.
      return name.equals(strings[75]) || name.equals(strings[74]) || name.equals(strings[69]) || name.equals(strings[51]) || name.equals(strings[58])
         || name.equals(strings[11]) || name.equals(strings[35]) || name.equals(strings[70]) || name.equals(strings[67]) || name.equals(strings[73])
         || name.equals(strings[66]) || name.equals(strings[72]) || name.equals(strings[37]) || name.equals(strings[30]) || name.equals(strings[48])
         || name.equals(strings[40]) || name.equals(strings[20]) || name.equals(strings[16]) || name.equals(strings[50]) || name.equals(strings[42])
         || name.equals(strings[6]) || name.equals(strings[47]) || name.equals(strings[79]) || name.equals(strings[78]) || name.equals(strings[77])
         || name.equals(strings[71]) || name.equals(strings[18]) || name.equals(strings[33]) || name.equals(strings[39]) || name.equals(strings[32])
         || name.equals(strings[44]) || name.equals(strings[57]) || name.equals(strings[17]) || name.equals(strings[22]) || name.equals(strings[13])
         || name.equals(strings[54]) || name.equals(strings[53]) || name.equals(strings[12]) || name.equals(strings[25]) || name.equals(strings[38])
         || name.equals(strings[2]) || name.equals(strings[19]) || name.equals(strings[34]) || name.equals(strings[23]) || name.equals(strings[5])
         || name.equals(strings[8]) || name.equals(strings[9]) || name.equals(strings[76]) || name.equals(strings[56]) || name.equals(strings[80])
         || name.equals(strings[68]) || name.equals(strings[36]) || name.equals(strings[29]) || name.equals(strings[14]) || name.equals(strings[45]);
   }

   /**
    * Several keys share one default, and any key without its own branch falls through to an empty
    * string, including keys isKnownKey accepts. A null keyName throws from the first equals call.
    */
   public static String defaultValueFor(String keyName) {
      if (keyName.equals(strings[58]) || keyName.equals(strings[37])) {
         return "";
      } else if (keyName.equals(strings[9])) {
         return strings[55];
      } else if (keyName.equals(strings[36])) {
         return "";
      } else if (keyName.equals(strings[51])) {
         return ZERO;
      } else if (keyName.equals(strings[35])) {
         return strings[15];
      } else if (keyName.equals(strings[11])) {
         // Differs from the branch above only by passing the same table value through
         // DateFormats2.localize.
         return DateFormats2.localize(strings[15]);
      } else if (keyName.equals(strings[30])
         || keyName.equals(strings[50])
         || keyName.equals(strings[29])
         || keyName.equals(strings[14])) {
         return "";
      } else if (keyName.equals(strings[48])) {
         return strings[49];
      } else if (keyName.equals(strings[16])) {
         return DEFAULT_HEADING;
      } else if (keyName.equals(strings[6])) {
         return DEFAULT_CAPTION;
      } else if (keyName.equals(strings[40]) || keyName.equals(strings[20])) {
         return "";
      } else if (keyName.equals(strings[47])) {
         return DEFAULT_TEXT;
      } else if (keyName.equals(strings[22])) {
         return strings[26];
      } else if (keyName.equals(strings[13])) {
         return strings[21];
      } else if (keyName.equals(strings[54])) {
         return strings[26];
      } else if (keyName.equals(strings[53])) {
         return strings[21];
      } else if (keyName.equals(strings[12])) {
         return strings[26];
      } else if (keyName.equals(strings[25])) {
         return strings[21];
      } else if (keyName.equals(strings[18])) {
         return strings[31];
      } else if (keyName.equals(strings[33])) {
         return strings[4];
      } else if (keyName.equals(strings[39])) {
         return strings[59];
      } else if (keyName.equals(strings[32])) {
         return strings[59];
      } else if (keyName.equals(strings[44])) {
         return strings[43];
      } else if (keyName.equals(strings[57])) {
         return strings[52];
      } else if (keyName.equals(strings[17])) {
         return "";
      } else if (keyName.equals(strings[38])) {
         return strings[7];
      } else if (keyName.equals(strings[2])) {
         return strings[24];
      } else if (keyName.equals(strings[19])) {
         return strings[3];
      } else if (keyName.equals(strings[34])) {
         return strings[27];
      } else if (keyName.equals(strings[23])) {
         return strings[46];
      } else if (keyName.equals(strings[5])) {
         return strings[10];
      } else if (keyName.equals(strings[42])) {
         return "";
      } else if (keyName.equals(strings[8])) {
         return "";
      } else if (keyName.equals(strings[56])) {
         return strings[41];
      } else if (keyName.equals(strings[45])) {
         return strings[28];
      } else {
         return "";
      }
   }

   /**
    * Expects properties to be non-null, which lookupSetting guarantees before calling it.
    */
   static void applyDefault(String key) {
      properties.setProperty(key, defaultValueFor(key));
   }

   private static void loadProperties() throws IOException {
      // Passing true asks resolveConfigPath to check that a file actually exists.
      String path = resolveConfigPath(true);
      File configFile;

      try {
         TextValidator.checkPath(new File(path).getCanonicalPath());
         configFile = new File(path);
      } catch (Exception exception) {
         // When the path check throws, this placeholder stands in so the existence test and the
         // migration below can still run.
         configFile = new File("");
      }

      // Move a file from the old location if the config file is missing
      if (!configFile.exists()) {
         File legacyFile = new File(strings[81]);
         if (legacyFile.exists()) {
            // The boolean result of renameTo is not checked; a failed move surfaces as a load
            // failure below.
            legacyFile.renameTo(configFile);
         }
      }

      try {
         // The check is repeated because the path may have gained a file through the rename above.
         TextValidator.checkPath(new File(path).getCanonicalPath());
         properties.load(new FileInputStream(new File(path)));
      } catch (Exception exception) {
         // Any failure, including a missing file or a failed check, reaches the caller as an
         // IOException carrying only the original message.
         throw new IOException(exception.getMessage());
      }
   }

   /**
    * Only the ASCII space is dropped, so tabs and other whitespace survive; for example "a b c"
    * becomes "abc".
    */
   private static String removeSpaces(String text) {
      StringBuffer buffer = new StringBuffer();
      int length = text.length();

      for (int index = 0; index < length; index++) {
         char current = text.charAt(index);
         if (current != ' ') {
            buffer.append(current);
         }
      }

      return buffer.toString();
   }

   public static String resolveConfigPath(boolean requireExisting) {
      // Table value used as the user name when reading the system property throws.
      String userName = strings[62];

      try {
         userName = System.getProperty(strings[61]);
      } catch (Exception ignored) {
      }

      String userDir = userConfigDir();
      String sharedDir = strings[60] + SEPARATOR;
      String fileName = removeSpaces(userName) + fileSuffix;
      // userConfigDir is used unless it returns an empty string, in which case the shared
      // directory is used.
      String path = (userDir.equals("") ? sharedDir : userDir) + fileName;
      File file;

      try {
         TextValidator.checkPath(new File(path).getCanonicalPath());
         file = new File(path);
      } catch (Exception exception) {
         file = null;
      }

      if (requireExisting && !file.exists()) {
         try {
            File fallback = new File(sharedDir + defaultUserName + fileSuffix);
            TextValidator.checkPath(fallback.getCanonicalPath());
            // When the user's file is missing, the user path is still returned if the shared file
            // built from defaultUserName exists; otherwise the caller gets an empty string.
            return fallback.exists() ? path : "";
         } catch (Exception exception) {
            return "";
         }
      } else {
         return path;
      }
   }

   public static String userConfigDir() {
      // Joins a system property, a fixed table segment and two separators, so the result always
      // ends with SEPARATOR.
      return System.getProperty(strings[1]) + SEPARATOR + strings[0] + SEPARATOR;
   }

   // Single-character strings get their only character flipped before decoding
   private static char[] getCharArray(String stringValue) {
      char[] charArray = stringValue.toCharArray();
      // Empty arrays and arrays of two or more characters pass through unchanged.
      if (charArray.length < 2 && charArray.length != 0) {
         charArray[0] = (char)(charArray[0] ^ 0x5c);
      }

      return charArray;
   }

   // XOR each character with a five-value repeating key
   private static String decode(char[] charArray) {
      for (int index = 0; index < charArray.length; index++) {
         int key;
         // The key cycles with the position; index 7 gives 7 % 5 = 2, so that character is XORed
         // with 71.
         switch (index % 5) {
            case 0:
               key = 40;
               break;
            case 1:
               key = 71;
               break;
            case 2:
               key = 71;
               break;
            case 3:
               key = 73;
               break;
            default:
               key = 92;
         }

         charArray[index] = (char)(charArray[index] ^ key);
      }

      // Interning returns the canonical String instance, so equal decoded entries share one
      // object.
      return new String(charArray).intern();
   }

   static {
      String[] decoded = new String[82];
      // Every table entry must be filled here, because the assignments below and every method
      // index into strings.
      for (int index = 0; index < decoded.length; index++) {
         decoded[index] = decode(getCharArray(""));
      }

      // The table has to be assigned before LIST_KEYS reads entries from it.
      strings = decoded;
      properties = null;
      loaded = false;
      defaultUserName = decode(getCharArray(""));
      fileSuffix = decode(getCharArray(""));
      SEPARATOR = System.getProperty(decode(getCharArray("")));
      // These four entries are also among the keys isKnownKey accepts.
      LIST_KEYS = new String[]{strings[79], strings[78], strings[77], strings[71]};
      // The three default texts are looked up through Messages once, at class load, and are not
      // refreshed afterwards.
      DEFAULT_TEXT = Messages.getMessage(decode(getCharArray("")));
      DEFAULT_HEADING = Messages.getMessage(decode(getCharArray("")));
      DEFAULT_CAPTION = Messages.getMessage(decode(getCharArray("")));
      ZERO = Integer.toString(0);
      entries = new Vector<>();
      entriesByName = new HashMap<>();
   }
}
