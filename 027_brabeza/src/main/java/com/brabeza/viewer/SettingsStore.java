/*
 * Holds application settings as a lazily loaded Properties table backed by a per-user file.
 * getSetting accepts only keys on a fixed whitelist; the first accepted call creates the table and
 * loads it from the path resolvePath builds. Any key still absent is filled from defaultValue and
 * kept in memory. Key names, defaults, message keys and property names all come from a string
 * table that the static initializer decodes with a position-based XOR before any other constant is
 * built from it.
 */
package com.brabeza.viewer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class SettingsStore {

   /**
    * Stays null until the first accepted lookup, which both creates and fills it.
    */
   private static Properties props;
   private static boolean loaded;
   private static String suffix;
   private static String prefix;
   public static final String fileSeparator;
   public static final String[] relatedKeys;
   /**
    * Four entries taken from the key table, built after the table is decoded.
    */
   public static final String firstDefault;
   public static final String secondDefault;
   public static final String thirdDefault;
   public static final String zeroString;
   private static final Vector<SettingsEntry> entries;
   private static final Map<String, Vector<SettingsEntry>> entriesByName;
   public static int refCount = 0;
   /**
    * Decoded table of 82 entries, indexed throughout for key names, default values, message keys
    * and system property names.
    */
   private static final String[] strings;


   /**
    * Callers never see an exception: an unknown key, or a null key failing inside isKnownKey, is
    * logged as severe together with the key, and an empty string is returned.
    */
   public static String getSetting(String key) {
      try {
         return lookup(key);
      } catch (Exception ex) {
         AppLog.severe(Messages.getText(strings[80]) + strings[81] + key);
         return "";
      }
   }

   private static String lookup(String key) throws Exception {
      if (!isKnownKey(key)) {
         // The message text comes from Messages and is followed by the rejected key.
         StringBuffer msg = new StringBuffer(Messages.getText(strings[79]));
         msg.append(key);
         throw new Exception(msg.toString());
      } else {
         if (props == null) {
            // The table is assigned before loading, so if loading fails it stays non-null and
            // empty. Later calls do not retry the load, and every key then falls back to its
            // default.
            props = new Properties();

            try {
               loadProperties();
            } catch (IOException ex) {
               // a missing or unreadable file leaves the defaults in place
            }
         }

         if (!props.containsKey(key)) {
            // The computed default is written into the table, so later lookups of the same key
            // read the stored value instead of recomputing it.
            storeDefault(key);
         }

         return props.getProperty(key);
      }
   }

   /**
    * Whitelist check against entries of the decoded table; a null key throws NullPointerException
    * here.
    */
   private static boolean isKnownKey(String key) {
      return key.equals(strings[14]) || key.equals(strings[3]) || key.equals(strings[47]) || key.equals(strings[40]) || key.equals(strings[16]) || key.equals(strings[10]) || key.equals(strings[33]) || key.equals(strings[22]) || key.equals(strings[52]) || key.equals(strings[55]) || key.equals(strings[28]) || key.equals(strings[39]) || key.equals(strings[25]) || key.equals(strings[20]) || key.equals(strings[8]) || key.equals(strings[23]) || key.equals(strings[56]) || key.equals(strings[21]) || key.equals(strings[17]) || key.equals(strings[42]) || key.equals(strings[44]) || key.equals(strings[30]) || key.equals(strings[12]) || key.equals(strings[9]) || key.equals(strings[13]) || key.equals(strings[7]) || key.equals(strings[57]) || key.equals(strings[35]) || key.equals(strings[46]) || key.equals(strings[34]) || key.equals(strings[38]) || key.equals(strings[18]) || key.equals(strings[45]) || key.equals(strings[32]) || key.equals(strings[15]) || key.equals(strings[41]) || key.equals(strings[6]) || key.equals(strings[5]) || key.equals(strings[19]) || key.equals(strings[50]) || key.equals(strings[26]) || key.equals(strings[43]) || key.equals(strings[49]) || key.equals(strings[27]) || key.equals(strings[37]) || key.equals(strings[11]) || key.equals(strings[36]) || key.equals(strings[48]) || key.equals(strings[54]) || key.equals(strings[4]) || key.equals(strings[53]) || key.equals(strings[29]) || key.equals(strings[24]) || key.equals(strings[51]) || key.equals(strings[31]);
   }

   /**
    * Keys not matched by any branch, including keys outside the whitelist, get an empty string.
    * Several keys share one result, for example those returning strings[75] or strings[69]. The
    * strings[10] default is passed through FormatTable.formatDate, and three defaults come from
    * Messages lookups made at class load.
    */
   public static String defaultValue(String key) {
      if (!key.equals(strings[16]) && !key.equals(strings[25])) {
         if (key.equals(strings[36])) {
            return strings[76];
         } else if (key.equals(strings[29])) {
            return "";
         } else if (key.equals(strings[40])) {
            // The default here is the text "0".
            return zeroString;
         } else if (key.equals(strings[33])) {
            return strings[72];
         } else if (key.equals(strings[10])) {
            return FormatTable.formatDate(strings[72]);
         } else if (!key.equals(strings[20]) && !key.equals(strings[17]) && !key.equals(strings[24]) && !key.equals(strings[51])) {
            if (key.equals(strings[8])) {
               return strings[67];
            } else if (key.equals(strings[21])) {
               return secondDefault;
            } else if (key.equals(strings[44])) {
               return thirdDefault;
            } else if (!key.equals(strings[23]) && !key.equals(strings[56])) {
               if (key.equals(strings[30])) {
                  return firstDefault;
               } else if (key.equals(strings[32])) {
                  return strings[75];
               } else if (key.equals(strings[15])) {
                  return strings[69];
               } else if (key.equals(strings[41])) {
                  return strings[75];
               } else if (key.equals(strings[6])) {
                  return strings[69];
               } else if (key.equals(strings[5])) {
                  return strings[75];
               } else if (key.equals(strings[19])) {
                  return strings[69];
               } else if (key.equals(strings[57])) {
                  return strings[60];
               } else if (key.equals(strings[35])) {
                  return strings[61];
               } else if (key.equals(strings[46])) {
                  return strings[73];
               } else if (key.equals(strings[34])) {
                  return strings[73];
               } else if (key.equals(strings[38])) {
                  return strings[77];
               } else if (key.equals(strings[18])) {
                  return strings[71];
               } else if (key.equals(strings[45])) {
                  return "";
               } else if (key.equals(strings[50])) {
                  return strings[64];
               } else if (key.equals(strings[26])) {
                  return strings[68];
               } else if (key.equals(strings[43])) {
                  return strings[62];
               } else if (key.equals(strings[49])) {
                  return strings[63];
               } else if (key.equals(strings[27])) {
                  return strings[74];
               } else if (key.equals(strings[37])) {
                  return strings[66];
               } else if (key.equals(strings[42])) {
                  return "";
               } else if (key.equals(strings[11])) {
                  return "";
               } else if (key.equals(strings[54])) {
                  return strings[70];
               } else {
                  return key.equals(strings[31]) ? strings[65] : "";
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
    * Requires props to be non-null; lookup calls it only after creating the table.
    */
   static void storeDefault(String key) {
      props.setProperty(key, defaultValue(key));
   }

   private static void loadProperties() throws IOException {
      // resolvePath(true) returns an empty path when neither the per-user file nor the legacy file
      // exists. Opening that path then throws an IOException, which lookup swallows.
      String pathName = resolvePath(true);
      File file = new File(pathName);
      if (!file.exists()) {
         // If the per-user file is missing, a file at the strings[78] location is moved to the
         // per-user path before loading.
         File oldFile = new File(strings[78]);
         if (oldFile.exists()) {
            oldFile.renameTo(file);
         }
      }

      props.load(new FileInputStream(pathName));
   }

   /**
    * Removes only the space character, so tabs and other whitespace stay; "Ann Lee" becomes
    * "AnnLee".
    */
   private static String stripSpaces(String str) {
      StringBuffer buf = new StringBuffer();
      int len = str.length();

      for (int i = 0; i < len; ++i) {
         char c = str.charAt(i);
         if (c != ' ') {
            buf.append(c);
         }
      }

      return buf.toString();
   }

   /**
    * Builds the file name from the user name property with spaces removed, followed by the suffix,
    * for example "AnnLee" plus suffix. That name goes under baseDirectory, or under the compat
    * directory when baseDirectory returns an empty string.
    */
   public static String resolvePath(boolean checkOriginal) {
      String userName = strings[0];

      try {
         // If reading the property throws, for example with a SecurityException, the fallback name
         // from strings[0] stays.
         userName = System.getProperty(strings[2]);
      } catch (Exception ex) {
         // keep the fallback name
      }

      String localPath = baseDirectory();
      String compatPath = strings[1] + fileSeparator;
      String fileName = stripSpaces(userName) + suffix;
      String path = localPath.equals("") ? compatPath : localPath;
      path = path + fileName;
      File file = new File(path);
      String legacyFileName = prefix + suffix;
      // With checkOriginal set and no per-user file, the path is still returned when a legacy file
      // named prefix plus suffix exists in the compat directory. Otherwise an empty string signals
      // that there is nothing to load.
      if (checkOriginal && !file.exists()) {
         File legacy = new File(compatPath + legacyFileName);
         if (!legacy.exists()) {
            return "";
         }
      }

      return path;
   }

   public static String baseDirectory() {
      // The result ends in a separator, so resolvePath can append a file name directly.
      return System.getProperty(strings[59]) + fileSeparator + strings[58] + fileSeparator;
   }

   static {
      // decode the string table, then the constants that depend on it
      String[] decoded = new String[82];
      for (int i = 0; i < decoded.length; ++i) {
         decoded[i] = decodeChars(toXorChars(""));
      }
      // Must be assigned before relatedKeys and the other constants below, because they index into
      // this table.
      strings = decoded;
      props = null;
      loaded = false;
      prefix = decodeChars(toXorChars(""));
      suffix = decodeChars(toXorChars(""));
      // The separator is read from a system property whose name is itself decoded.
      fileSeparator = System.getProperty(decodeChars(toXorChars("")));
      relatedKeys = new String[]{strings[12], strings[9], strings[13], strings[7]};
      firstDefault = Messages.getText(decodeChars(toXorChars("")));
      secondDefault = Messages.getText(decodeChars(toXorChars("")));
      thirdDefault = Messages.getText(decodeChars(toXorChars("")));
      // Used as the default for strings[40].
      zeroString = Integer.toString(0);
      entries = new Vector<>();
      entriesByName = new HashMap<>();
   }

   private static char[] toXorChars(String s) {
      // toCharArray yields a new array, which decodeChars then changes in place.
      char[] chars = s.toCharArray();
      // single-character entries carry an extra mask
      if (chars.length == 1) {
         chars[0] ^= 0x55;
      }
      return chars;
   }

   private static String decodeChars(char[] chars) {
      for (int i = 0; i < chars.length; ++i) {
         int xorCode;
         // The XOR key cycles with the index modulo 5, so characters 0, 5, 10 and so on share one
         // key.
         switch (i % 5) {
         case 0:
            xorCode = 54;
            break;
         case 1:
            xorCode = 119;
            break;
         case 2:
            xorCode = 101;
            break;
         case 3:
            xorCode = 12;
            break;
         default:
            xorCode = 85;
         }

         chars[i] = (char) (chars[i] ^ xorCode);
      }

      // Interning makes equal decoded strings share one instance; the comparisons in this class
      // still use equals.
      return (new String(chars)).intern();
   }


}
