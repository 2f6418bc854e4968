/*
 * Lazily loaded key-value settings backed by a java.util.Properties file. getSetting is the entry
 * point. loadSetting rejects keys outside the known set, reads the properties file on first use,
 * and fills any key the file lacks with its built-in default through applyDefault. applyDefault
 * writes that default into the shared Properties, so later lookups find it there. getSettingsPath
 * and getBasePath assemble the file location from system properties and fixed strings, and every
 * text constant comes from the strings table built at class load.
 */
package com.brabeza.preview;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class SettingsStore {

   /**
    * Null until the first loadSetting call creates it; after that it is never reassigned, so the
    * file is read at most once.
    */
   private static Properties settings = null;
   private static boolean settingsLoaded = false;
   private static String settingsFileSuffix = decodeString(decodeChars(""));
   private static String settingsFileName = decodeString(decodeChars(""));
   /**
    * Read once at class load from a system property; getBasePath and getSettingsPath append it
    * when building directories.
    */
   public static final String userDir = System.getProperty(decodeString(decodeChars("")));
   public static boolean verbose = false;
   /**
    * Entries are used by position. Index 0 is a file moved into place when the settings file is
    * missing. 1 to 5 are path parts and property names. 6 to 60 are the accepted keys, 61 to 78
    * default values, and 79 to 81 message parts. Inserting or removing an entry shifts every index
    * used below.
    */
   private static final String[] strings = new String[]{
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
      decodeString(decodeChars(""))
   };
   public static final String[] fallbackKeys;
   public static final String productName;
   public static final String versionString;
   public static final String buildString;
   public static final String defaultValue;
   private static final Vector<TaskFuture> pendingTasks;
   private static final Map<String, Vector<TaskFuture>> tasksByKey;


   /**
    * Never throws. An unknown key or any other failure shows a localized error naming the key and
    * returns the empty string, so an empty result may mean either a failure or a stored empty
    * value.
    */
   public static String getSetting(String setting) {
      String value = "";

      try {
         value = loadSetting(setting);
      } catch (Exception e) {
         MessageBox.showError(Localizer.getString(strings[80]) + strings[79] + setting);
      }

      return value;
   }

   private static String loadSetting(String settingName) throws Exception {
      // Anything other than the accepted keys, such as a misspelled name, throws with the
      // localized message followed by the key.
      if (!isKnownKey(settingName)) {
         StringBuffer message = new StringBuffer(Localizer.getString(strings[81]));
         message.append(settingName);
         throw new Exception(message.toString());
      } else {
         // The Properties object is assigned before loading, so if the file cannot be read the
         // load is not retried and defaults fill every key requested.
         if(settings == null) {
            settings = new Properties();

            try {
               loadPropertiesFile();
            } catch (IOException e) {
               // A missing or unreadable file leaves the defaults in use.
            }
         }

         // A key absent from the file gets its default written into settings, so the same lookup
         // finds it directly next time.
         if(!settings.containsKey(settingName)) {
            applyDefault(settingName);
         }

         return settings.getProperty(settingName);
      }
   }

   /**
    * Accepts exactly the 55 entries strings[6] through strings[60], each listed once in no
    * particular order; key must not be null. Adding a setting means a new table entry, a clause
    * here and a matching branch in both default methods.
    */
   private static boolean isKnownKey(String key) {
      return key.equals(strings[60])
              || key.equals(strings[33])
              || key.equals(strings[43])
              || key.equals(strings[13])
              || key.equals(strings[28])
              || key.equals(strings[49])
              || key.equals(strings[37])
              || key.equals(strings[14])
              || key.equals(strings[41])
              || key.equals(strings[48])
              || key.equals(strings[24])
              || key.equals(strings[18])
              || key.equals(strings[56])
              || key.equals(strings[53])
              || key.equals(strings[22])
              || key.equals(strings[29])
              || key.equals(strings[21])
              || key.equals(strings[35])
              || key.equals(strings[46])
              || key.equals(strings[52])
              || key.equals(strings[12])
              || key.equals(strings[7])
              || key.equals(strings[55])
              || key.equals(strings[36])
              || key.equals(strings[27])
              || key.equals(strings[10])
              || key.equals(strings[38])
              || key.equals(strings[17])
              || key.equals(strings[6])
              || key.equals(strings[9])
              || key.equals(strings[54])
              || key.equals(strings[51])
              || key.equals(strings[8])
              || key.equals(strings[16])
              || key.equals(strings[47])
              || key.equals(strings[57])
              || key.equals(strings[23])
              || key.equals(strings[59])
              || key.equals(strings[44])
              || key.equals(strings[15])
              || key.equals(strings[50])
              || key.equals(strings[58])
              || key.equals(strings[19])
              || key.equals(strings[20])
              || key.equals(strings[31])
              || key.equals(strings[26])
              || key.equals(strings[40])
              || key.equals(strings[45])
              || key.equals(strings[11])
              || key.equals(strings[32])
              || key.equals(strings[34])
              || key.equals(strings[30])
              || key.equals(strings[25])
              || key.equals(strings[39])
              || key.equals(strings[42]);
   }

   /**
    * Returns the default for a key without touching settings. Its branches mirror applyDefault
    * exactly, so a change to one must be made in the other. Keys with no branch, and the grouped
    * exclusions strings[53], [46], [25], [39], [29] and [21], all give the empty string. Several
    * keys share a value; for example, strings[16], [57] and [59] all map to strings[62].
    */
   public static String defaultValueFor(String key) {
      String what = "";
      if(key.equals(strings[28])) {
         what = "";
      } else if(key.equals(strings[56])) {
         what = "";
      } else if(key.equals(strings[40])) {
         what = strings[71];
      } else if(key.equals(strings[30])) {
         what = "";
      } else if(key.equals(strings[13])) {
         what = defaultValue;
      } else if(key.equals(strings[37])) {
         what = strings[67];
      } else if(key.equals(strings[49])) {
         // Unlike strings[37], which gets strings[67] as is, this key gets strings[67] passed
         // through DateFormats2.formatDate.
         what = DateFormats2.formatDate(strings[67]);
      } else if(!key.equals(strings[53]) && !key.equals(strings[46]) && !key.equals(strings[25]) && !key.equals(strings[39])) {
         if(key.equals(strings[22])) {
            what = strings[70];
         } else if(key.equals(strings[35])) {
            what = versionString;
         } else if(key.equals(strings[12])) {
            what = buildString;
         } else if(!key.equals(strings[29]) && !key.equals(strings[21])) {
            if(key.equals(strings[7])) {
               what = productName;
            } else if(key.equals(strings[16])) {
               what = strings[62];
            } else if(key.equals(strings[47])) {
               what = strings[64];
            } else if(key.equals(strings[57])) {
               what = strings[62];
            } else if(key.equals(strings[23])) {
               what = strings[64];
            } else if(key.equals(strings[59])) {
               what = strings[62];
            } else if(key.equals(strings[44])) {
               what = strings[64];
            } else if(key.equals(strings[38])) {
               what = strings[66];
            } else if(key.equals(strings[17])) {
               what = strings[69];
            } else if(key.equals(strings[6])) {
               what = strings[75];
            } else if(key.equals(strings[9])) {
               what = strings[75];
            } else if(key.equals(strings[54])) {
               what = strings[78];
            } else if(key.equals(strings[51])) {
               what = strings[77];
            } else if(key.equals(strings[8])) {
               what = "";
            } else if(key.equals(strings[15])) {
               what = strings[73];
            } else if(key.equals(strings[50])) {
               what = strings[63];
            } else if(key.equals(strings[58])) {
               what = strings[74];
            } else if(key.equals(strings[19])) {
               what = strings[65];
            } else if(key.equals(strings[20])) {
               what = strings[61];
            } else if(key.equals(strings[31])) {
               what = strings[68];
            } else if(key.equals(strings[52])) {
               what = "";
            } else if(key.equals(strings[26])) {
               what = "";
            } else if(key.equals(strings[11])) {
               what = strings[76];
            } else if(key.equals(strings[42])) {
               what = strings[72];
            } else {
               what = "";
            }
         } else {
            what = "";
         }
      } else {
         what = "";
      }

      return what;
   }

   /**
    * Same mapping as defaultValueFor, but stores the value in settings instead of returning it.
    * settings must already exist; loadSetting creates it before calling here, while a direct call
    * made before any lookup would hit a null reference.
    */
   static void applyDefault(String key) {
      String value;
      if(key.equals(strings[28])) {
         value = "";
      } else if(key.equals(strings[56])) {
         value = "";
      } else if(key.equals(strings[40])) {
         value = strings[71];
      } else if(key.equals(strings[30])) {
         value = "";
      } else if(key.equals(strings[13])) {
         value = defaultValue;
      } else if(key.equals(strings[37])) {
         value = strings[67];
      } else if(key.equals(strings[49])) {
         value = DateFormats2.formatDate(strings[67]);
      } else if(!key.equals(strings[53]) && !key.equals(strings[46]) && !key.equals(strings[25]) && !key.equals(strings[39])) {
         if(key.equals(strings[22])) {
            value = strings[70];
         } else if(key.equals(strings[35])) {
            value = versionString;
         } else if(key.equals(strings[12])) {
            value = buildString;
         } else if(!key.equals(strings[29]) && !key.equals(strings[21])) {
            if(key.equals(strings[7])) {
               value = productName;
            } else if(key.equals(strings[16])) {
               value = strings[62];
            } else if(key.equals(strings[47])) {
               value = strings[64];
            } else if(key.equals(strings[57])) {
               value = strings[62];
            } else if(key.equals(strings[23])) {
               value = strings[64];
            } else if(key.equals(strings[59])) {
               value = strings[62];
            } else if(key.equals(strings[44])) {
               value = strings[64];
            } else if(key.equals(strings[38])) {
               value = strings[66];
            } else if(key.equals(strings[17])) {
               value = strings[69];
            } else if(key.equals(strings[6])) {
               value = strings[75];
            } else if(key.equals(strings[9])) {
               value = strings[75];
            } else if(key.equals(strings[54])) {
               value = strings[78];
            } else if(key.equals(strings[51])) {
               value = strings[77];
            } else if(key.equals(strings[8])) {
               value = "";
            } else if(key.equals(strings[15])) {
               value = strings[73];
            } else if(key.equals(strings[50])) {
               value = strings[63];
            } else if(key.equals(strings[58])) {
               value = strings[74];
            } else if(key.equals(strings[19])) {
               value = strings[65];
            } else if(key.equals(strings[20])) {
               value = strings[61];
            } else if(key.equals(strings[31])) {
               value = strings[68];
            } else if(key.equals(strings[52])) {
               value = "";
            } else if(key.equals(strings[26])) {
               value = "";
            } else if(key.equals(strings[11])) {
               value = strings[76];
            } else if(key.equals(strings[42])) {
               value = strings[72];
            } else {
               value = "";
            }
         } else {
            value = "";
         }
      } else {
         value = "";
      }

      SettingsStore.settings.setProperty(key, value);
   }


   /**
    * Resolves the path with existence checking and moves the strings[0] file into place when
    * nothing is at that path, then loads it. An empty path makes FileInputStream throw
    * FileNotFoundException, an IOException that loadSetting swallows.
    */
   private static void loadPropertiesFile() throws IOException {
      String s = getSettingsPath(true);
      File f = new File(s);
      if(!f.exists()) {
         // Move a settings file from the old location if there is one.
         f = new File(strings[0]);
         if(f.exists()) {
            // If the rename fails, the open below throws and loadSetting falls back to defaults.
            f.renameTo(new File(s));
         }
      }

      InputStream settingsStream = new FileInputStream(s);
      settings.load(settingsStream);
   }

   /**
    * Drops only the space character (32) and keeps tabs and other whitespace; for example, " my
    * dir " becomes "mydir". The input must not be null.
    */
   private static String stripSpaces(String inputString) {
      StringBuffer stringBuffer = new StringBuffer();
      int stringLength = inputString.length();

      for(int i = 0; i < stringLength; ++i) {
         char ch = inputString.charAt(i);
         if(ch != 32) {
            stringBuffer.append(ch);
         }
      }

      return stringBuffer.toString();
   }

   /**
    * Returns a base, then the external part, then settingsFileName. The base is getBasePath(), or
    * strings[2] plus userDir when that is empty. The external part is the value of the system
    * property named by strings[3], with spaces removed.
    */
   public static String getSettingsPath(boolean checkExists) {
      String externalSettingsFilePath = strings[1];

      try {
         // strings[1] remains the value only if reading the property throws; otherwise the
         // property value replaces it.
         externalSettingsFilePath = System.getProperty(strings[3]);
      } catch (Exception e) {
         // Ignore exceptions
      }

      String basePath = getBasePath();
      String defaultDir = strings[2] + userDir;
      externalSettingsFilePath = stripSpaces(externalSettingsFilePath) + settingsFileName;

      String settingsFilePath = basePath.equals("") ? defaultDir : basePath;
      settingsFilePath += externalSettingsFilePath;

      File settingsFile = new File(settingsFilePath);
      // With checkExists, a missing file is still returned when the default-location file exists;
      // only when both are missing is the empty string returned. Without checkExists, the computed
      // path is returned unchecked.
      if (checkExists && !settingsFile.exists()) {
         File defaultFile = new File(defaultDir + settingsFileSuffix + settingsFileName);
         if (!defaultFile.exists()) {
            return "";
         }
      }

      return settingsFilePath;
   }

   /**
    * Joins the system property named by strings[4], userDir, strings[5] and userDir again, in that
    * order; a missing property appears as the text null.
    */
   public static String getBasePath() {
      String basePath = System.getProperty(strings[4]) + userDir;
      return basePath + strings[5] + userDir;
   }

   // A one-character string gets its character XORed with 'X'.
   private static char[] decodeChars(String s) {
      char[] chars = s.toCharArray();
      int len = chars.length;
      // Strings of length 0 or of two or more characters come back unchanged.
      if (len < 2 && len != 0) {
         chars[0] = (char)(chars[0] ^ 'X');
      }

      return chars;
   }

   // XORs every character with a key that cycles through five values.
   private static String decodeString(char[] c) {
      int i = 0;

      do {
         int key;
         // The key index repeats every five characters: positions 0 and 5 both use 8, and
         // positions 1 and 6 use 69.
         switch(i % 5) {
         case 0:
            key = 8;
            break;
         case 1:
            key = 69;
            break;
         case 2:
            key = 82;
            break;
         case 3:
            key = 32;
            break;
         default:
            key = 88;
         }

         c[i] = (char)(c[i] ^ key);
         i++;
      } while (i < c.length);

      // Interning makes equal results share one String instance.
      return new String(c).intern();
   }

   static {
      // This block must stay below the strings array, because static initializers run in source
      // order and reading the array earlier would find it null.
      fallbackKeys = new String[]{strings[55], strings[36], strings[27], strings[10]};
      // Product name, version and build text are localized once here; the default methods return
      // them for strings[7], [35] and [12].
      productName = Localizer.getString(decodeString(decodeChars("")));
      versionString = Localizer.getString(decodeString(decodeChars("")));
      buildString = Localizer.getString(decodeString(decodeChars("")));
      // The default stored for strings[13] is the text "0".
      defaultValue = Integer.toString(0);
      pendingTasks = new Vector();
      tasksByKey = new HashMap();
   }
}
