/*
 * Serves named settings from a properties file that is loaded lazily on the first lookup, and
 * fills in a built-in default for any accepted name the file lacks. getSetting wraps
 * lookupSetting, which rejects names outside the set checked by isKnownKey, creates and loads the
 * shared Properties once, and stores defaults from getDefaultValue through putDefault so later
 * lookups find them there. The file path joins a folder from getBasePath with a space-stripped
 * name taken from a system property. Every string constant comes from the static initializer,
 * which passes literals through prepare and then decode, and the texts table must exist before the
 * fields that index it.
 */
package com.brabeza.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

//Settings
public class SettingsStore {
   /**
    * Null until the first accepted lookup; once created it is never reset here, so a failed load
    * leaves it empty and every later lookup returns defaults without trying to load again.
    */
   private static Properties properties;
   private static boolean loaded;
   private static String defaultFileBase;
   private static String fileExtension;
   public static final String separator;
   /**
    * Each of the four entries is also accepted by isKnownKey.
    */
   public static final String[] configKeys;
   public static final String firstMessageDefault;
   public static final String secondMessageDefault;
   public static final String thirdMessageDefault;
   public static final String zeroText;
   private static final Vector<SettingListener> listeners;
   private static final Map<String, Vector<SettingListener>> keyListeners;
   public static int counter;
   /**
    * Decoded string table built first in the static initializer; its entries serve as setting
    * names, default values, message keys and path parts.
    */
   private static final String[] texts;

   /**
    * Never throws: an unknown name, or any other exception from lookupSetting, is logged with the
    * name appended and becomes an empty string, so callers cannot tell a failure from a setting
    * whose value is empty.
    */
   public static String getSetting(String name) {
      try {
         return lookupSetting(name);
      } catch (Exception ex) {
         ErrorLog.log(Messages.lookupMessage(texts[60]) + texts[61] + name);
         return "";
      }
   }

   /**
    * The name check comes before any file access, so an unknown name never triggers loading.
    */
   private static String lookupSetting(String name) throws Exception {
      if (!isKnownKey(name)) {
         StringBuffer msgBuf = new StringBuffer(Messages.lookupMessage(texts[0]));
         msgBuf.append(name);
         throw new Exception(msgBuf.toString());
      } else {
         // The instance is assigned before loading, so an IOException (for example, when
         // getConfigPath returned an empty path) is swallowed and leaves an empty Properties, from
         // which every value then falls back to its default.
         if (properties == null) {
            properties = new Properties();

            try {
               loadProperties();
            } catch (IOException ex) {
            }
         }

         // Storing the default makes later lookups for this name skip getDefaultValue.
         if (!properties.containsKey(name)) {
            putDefault(name);
         }

         return properties.getProperty(name);
      }
   }

   /**
    * Membership test by a chain of equals calls against table entries; a null name throws
    * NullPointerException, which getSetting catches and logs.
    */
   private static boolean isKnownKey(String name) {
      return name.equals(texts[45]) || name.equals(texts[10]) || name.equals(texts[49]) || name.equals(texts[18]) || name.equals(texts[35])
            || name.equals(texts[13]) || name.equals(texts[46]) || name.equals(texts[15]) || name.equals(texts[8]) || name.equals(texts[44])
            || name.equals(texts[22]) || name.equals(texts[54]) || name.equals(texts[14]) || name.equals(texts[51]) || name.equals(texts[47])
            || name.equals(texts[42]) || name.equals(texts[29]) || name.equals(texts[33]) || name.equals(texts[32]) || name.equals(texts[19])
            || name.equals(texts[31]) || name.equals(texts[50]) || name.equals(texts[6]) || name.equals(texts[23]) || name.equals(texts[21])
            || name.equals(texts[30]) || name.equals(texts[25]) || name.equals(texts[9]) || name.equals(texts[12]) || name.equals(texts[58])
            || name.equals(texts[37]) || name.equals(texts[5]) || name.equals(texts[57]) || name.equals(texts[52]) || name.equals(texts[39])
            || name.equals(texts[34]) || name.equals(texts[36]) || name.equals(texts[26]) || name.equals(texts[24]) || name.equals(texts[41])
            || name.equals(texts[48]) || name.equals(texts[38]) || name.equals(texts[17]) || name.equals(texts[43]) || name.equals(texts[11])
            || name.equals(texts[16]) || name.equals(texts[4]) || name.equals(texts[56]) || name.equals(texts[7]) || name.equals(texts[28])
            || name.equals(texts[53]) || name.equals(texts[20]) || name.equals(texts[55]) || name.equals(texts[27]) || name.equals(texts[40]);
   }

   /**
    * Does not check isKnownKey itself; any name without its own branch, known or not, reaches the
    * final empty string. The negated tests route the listed names straight to an empty string.
    * Several names share a default: texts[52], texts[34] and texts[26] all give texts[67], and
    * texts[39], texts[36] and texts[24] all give texts[80].
    */
   public static String getDefaultValue(String name) {
      if (!name.equals(texts[35]) && !name.equals(texts[14])) {
         if (name.equals(texts[4])) {
            return texts[71];
         } else if (name.equals(texts[20])) {
            return "";
         } else if (name.equals(texts[18])) {
            return zeroText;
         } else if (name.equals(texts[46])) {
            return texts[64];
         } else if (name.equals(texts[13])) {
            // Same base value as the texts[46] branch, but passed through ValueConverter instead
            // of returned as is.
            return ValueConverter.convert(texts[64]);
         } else if (!name.equals(texts[51]) && !name.equals(texts[32]) && !name.equals(texts[55]) && !name.equals(texts[27])) {
            if (name.equals(texts[47])) {
               return texts[74];
            } else if (name.equals(texts[33])) {
               return secondMessageDefault;
            } else if (name.equals(texts[31])) {
               return thirdMessageDefault;
            } else if (!name.equals(texts[42]) && !name.equals(texts[29])) {
               if (name.equals(texts[50])) {
                  return firstMessageDefault;
               } else if (name.equals(texts[52])) {
                  return texts[67];
               } else if (name.equals(texts[39])) {
                  return texts[80];
               } else if (name.equals(texts[34])) {
                  return texts[67];
               } else if (name.equals(texts[36])) {
                  return texts[80];
               } else if (name.equals(texts[26])) {
                  return texts[67];
               } else if (name.equals(texts[24])) {
                  return texts[80];
               } else if (name.equals(texts[25])) {
                  return texts[76];
               } else if (name.equals(texts[9])) {
                  return texts[78];
               } else if (name.equals(texts[12])) {
                  return texts[68];
               } else if (name.equals(texts[58])) {
                  return texts[68];
               } else if (name.equals(texts[37])) {
                  return texts[66];
               } else if (name.equals(texts[5])) {
                  return texts[75];
               } else if (name.equals(texts[57])) {
                  return "";
               } else if (name.equals(texts[41])) {
                  return texts[79];
               } else if (name.equals(texts[48])) {
                  return texts[72];
               } else if (name.equals(texts[38])) {
                  return texts[81];
               } else if (name.equals(texts[17])) {
                  return texts[73];
               } else if (name.equals(texts[43])) {
                  return texts[70];
               } else if (name.equals(texts[11])) {
                  return texts[77];
               } else if (name.equals(texts[19])) {
                  return "";
               } else if (name.equals(texts[16])) {
                  return "";
               } else if (name.equals(texts[7])) {
                  return texts[65];
               } else {
                  return name.equals(texts[40]) ? texts[69] : "";
               }
            } else {
               return "";
            }
         } else {
            return "";
         }
      } else {
         return "";
      }
   }

   /**
    * Requires properties to be created already, which lookupSetting does before calling it.
    */
   static void putDefault(String name) {
      properties.setProperty(name, getDefaultValue(name));
   }

   /**
    * With checkFile true, the path is empty when neither the computed file nor the fallback
    * exists; opening it then throws FileNotFoundException, an IOException that lookupSetting
    * swallows.
    */
   private static void loadProperties() throws IOException {
      String path = getConfigPath(true);
      File file = new File(path);
      if (!file.exists()) {
         // move a settings file from its old location, if one is there
         File legacyFile = new File(texts[59]);
         if (legacyFile.exists()) {
            // The result of renameTo is not checked; whatever is at path afterwards is what gets
            // loaded.
            legacyFile.renameTo(file);
         }
      }

      properties.load(new FileInputStream(path));
   }

   /**
    * Drops only the plain space character, so "a b c" becomes "abc" while tabs and other
    * whitespace stay.
    */
   private static String stripSpaces(String source) {
      StringBuffer result = new StringBuffer();
      int length = source.length();

      for(int i = 0; i < length; ++i) {
         char ch = source.charAt(i);
         if (ch != ' ') {
            result.append(ch);
         }
      }

      return result.toString();
   }

   public static String getConfigPath(boolean checkFile) {
      String fileBase = texts[3];

      // The initial texts[3] value survives only when getProperty throws.
      try {
         fileBase = System.getProperty(texts[2]);
      } catch (Exception ex) {
      }

      String baseDir = getBasePath();
      String defaultName = texts[1] + separator;
      String trimmed = stripSpaces(fileBase) + fileExtension;
      // An empty base path falls back to the relative default directory from texts[1].
      String dirPrefix = baseDir.equals("") ? defaultName : baseDir;
      String fullPath = dirPrefix + trimmed;
      File targetFile = new File(fullPath);
      // When the computed file is missing but the fallback file exists, the computed path is still
      // returned, so loadProperties may get a path to a file that does not exist yet; with
      // checkFile false, the full path is always returned.
      if (checkFile && !targetFile.exists()) {
         File fallback = new File(defaultName + defaultFileBase + fileExtension);
         if (!fallback.exists()) {
            return "";
         }
      }

      return fullPath;
   }

   /**
    * Folder from a system property, then separator, texts[62] and separator again, so the result
    * ends in a separator and a file name can be appended directly.
    */
   public static String getBasePath()
   {
      String configFolder = System.getProperty(texts[63]);
      configFolder = configFolder + separator;
      configFolder = configFolder + texts[62];
      configFolder = configFolder + separator;
      return configFolder;
   }

   // first step of string decoding: a single character is masked with 0x67
   private static char[] prepare(String source) {
      // Arrays of two or more characters are returned untouched and left entirely to decode; a
      // one-character array gets this mask here and then the index-0 key in decode as well.
      char[] chars = source.toCharArray();
      int length;
      do {
         length = chars.length;
         if (length >= 2) {
            return chars;
         }
      } while (length == 0);

      chars[0] ^= 0x67;
      return chars;
   }

   // second step of string decoding: each character is masked with a five-value rolling key
   private static String decode(char[] chars) {
      // checkEnd is false at the start for a length of one or less, so the single character is
      // masked before the first end test; for longer arrays, end tests and mask steps alternate.
      int length = chars.length;
      int index = 0;
      boolean checkEnd = length > 1;

      while(true) {
         if (checkEnd) {
            if (length <= index) {
               // Interned, so equal decoded strings share one instance.
               return new String(chars).intern();
            }

            checkEnd = false;
         } else {
            int key;
            // The key repeats every five positions: index 7 uses 7 % 5 = 2, key 9, and indexes 0
            // and 5 both use 121.
            switch(index % 5) {
            case 0:
               key = 121;
               break;
            case 1:
               key = 76;
               break;
            case 2:
               key = 9;
               break;
            case 3:
               key = 84;
               break;
            default:
               key = 103;
            }

            chars[index] = (char)(chars[index] ^ key);
            ++index;
            checkEnd = true;
         }
      }
   }

   static {
      // texts must be assigned first, because configKeys and the lookups elsewhere index it;
      // Messages.lookupMessage also runs during class initialization, so Messages must be usable
      // before this class finishes loading.
      texts = new String[]{decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")), decode(prepare("")),
            decode(prepare("")), decode(prepare(""))};
      properties = null;
      loaded = false;
      defaultFileBase = decode(prepare(""));
      fileExtension = decode(prepare(""));
      // The separator comes from a system property whose name is decoded here; getBasePath and
      // getConfigPath both build paths with it.
      separator = System.getProperty(decode(prepare("")));
      configKeys = new String[]{texts[6], texts[23], texts[21], texts[30]};
      firstMessageDefault = Messages.lookupMessage(decode(prepare("")));
      secondMessageDefault = Messages.lookupMessage(decode(prepare("")));
      thirdMessageDefault = Messages.lookupMessage(decode(prepare("")));
      // Default for texts[18]; Integer.toString(0) yields "0".
      zeroText = Integer.toString(0);
      listeners = new Vector<>();
      keyListeners = new HashMap<>();
   }
}
