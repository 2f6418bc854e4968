/*
 * Keeps application settings in a lazily loaded static Properties object read from a per-user
 * file. getProperty is the entry point: lookupSetting rejects keys outside a fixed whitelist,
 * loads the file on first use, and fills any missing key from getDefaultValue before returning its
 * value. getSettingsPath builds the file path from the directory given by getSettingsDir, or a
 * fallback profile directory, plus the space-stripped user name and a file extension. Before
 * reading, loadSettings can move a legacy file into place. All state is static and shared by every
 * caller.
 */
package com.brabeza.desktop;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * Stores and loads application settings from a profile-specific properties file on disk.
 */
public class SettingsStore {
    /**
     * Built once during class initialization; every key, default value, system property name and
     * path piece below is read from this array by index, so the entries must not be reordered.
     */
    private static final String[] strings = {
        decode(toX("")),
        decode(toX("")),
        decode(toX("")),
        decode(toX("")),
        decode(toX("")),
        decode(toX("")),
        decode(toX("")),
        decode(toX("")),
        decode(toX("")),
        decode(toX("")), /* 9 */
        decode(toX("")), /* 10 */
        decode(toX("")), /* 11 */
        decode(toX("")), /* 12 */
        decode(toX("")), /* 13 */
        decode(toX("")), /* 14 */
        decode(toX("")), /* 15 */
        decode(toX("")), /* 16 */
        decode(toX("")), /* 17 */
        decode(toX("")), /* 18 */
        decode(toX("")), /* 19 */
        decode(toX("")), /* 20 */
        decode(toX("")), /* 21 */
        decode(toX("")), /* 22 */
        decode(toX("")), /* 23 */
        decode(toX("")), /* 24 */
        decode(toX("")), /* 25 */
        decode(toX("")), /* 26 */
        decode(toX("")), /* 27 */
        decode(toX("")), /* 28 */
        decode(toX("")), /* 29 */
        decode(toX("")), /* 30 */
        decode(toX("")), /* 31 */
        decode(toX("")), /* 32 */
        decode(toX("")), /* 33 */
        decode(toX("")), /* 34 */
        decode(toX("")), /* 35 */
        decode(toX("")), /* 36 */
        decode(toX("")), /* 37 */
        decode(toX("")), /* 38 */
        decode(toX("")), /* 39 */
        decode(toX("")), /* 40 */
        decode(toX("")), /* 41 */
        decode(toX("")), /* 42 */
        decode(toX("")), /* 43 */
        decode(toX("")), /* 44 */
        decode(toX("")), /* 45 */
        decode(toX("")), /* 46 */
        decode(toX("")), /* 47 */
        decode(toX("")), /* 48 */
        decode(toX("")), /* 49 */
        decode(toX("")), /* 50 */
        decode(toX("")), /* 51 */
        decode(toX("")), /* 52 */
        decode(toX("")), /* 53 */
        decode(toX("")), /* 54 */
        decode(toX("")), /* 55 */
        decode(toX("")), /* 56 */
        decode(toX("")), /* 57 */
        decode(toX("")), /* 58 */
        decode(toX("")), /* 59 */
        decode(toX("")), /* 60 */
        decode(toX("")), /* 61 */
        decode(toX("")), /* 62 */
        decode(toX("")), /* 63 */
        decode(toX("")), /* 64 */
        decode(toX("")), /* 65 */
        decode(toX("")), /* 66 */
        decode(toX("")), /* 67 */
        decode(toX("")), /* 68 */
        decode(toX("")), /* 69 */
        decode(toX("")), /* 70 */
        decode(toX("")), /* 71 */
        decode(toX("")), /* 72 */
        decode(toX("")), /* 73 */
        decode(toX("")), /* 74 */
        decode(toX("")), /* 75 */
        decode(toX("")), /* 76 */
        decode(toX("")), /* 77 */
        decode(toX("")), /* 78 */
        decode(toX("")), /* 79 */
        decode(toX("")), /* 80 */
        decode(toX("")), /* 81 */
    };
    /**
     * Stays null until the first lookupSetting call; after that it holds the file contents plus
     * each default filled in, and this class changes it only in memory.
     */
    private static Properties settings = null;
    private static boolean initialized = false;
    private static String profileName = decode(toX(""));
    private static String fileExtension = decode(toX(""));
    public final static String fileSeparator = System.getProperty(decode(toX("")));
    /**
     * Four keys that isKnownKey also accepts.
     */
    public final static String defaultKeys[] = {strings[81], strings[78], strings[73], strings[68]};
    public final static String defaultAddress = Messages.get(decode(toX("")));
    public final static String defaultPath    = Messages.get(decode(toX("")));
    public final static String defaultName    = Messages.get(decode(toX("")));
    /**
     * The text "0", used as the default for the key at strings[21].
     */
    public final static String zeroText  = Integer.toString(0);
    private static final Vector<SettingsListener> listeners = new Vector<SettingsListener>();
    private static final Map<String, Vector<SettingsListener>> listenersByKey 
            = new HashMap<String, Vector<SettingsListener>>();
    public static boolean verbose = false;
    
    /**
     * Never throws: any failure, including an unknown key, is logged with the key appended and
     * turned into "", so callers cannot tell a failure from an empty stored value.
     */
    public static String getProperty(String key) {
       try {
           return lookupSetting(key);
       } catch (Exception e) {
            Logger.log(
                    Messages.get(strings[0])
                    + strings[1] + key);
       }
       return "";
   }
    
   private static String lookupSetting(String key) throws Exception {
        // An unknown key fails before any file access, so it never triggers loading or adds an
        // entry.
        if (!isKnownKey(key)) {
            StringBuffer sb = new StringBuffer(
                    Messages.get(strings[4]));
            sb.append(key);
            throw new Exception(sb.toString());
        }
        // The Properties object is assigned before loading, so loading is tried only once; if it
        // throws an IOException, for example because getSettingsPath returned "" and no stream can
        // be opened, settings stays empty and every key then gets its default.
        if (settings == null) {
            settings = new Properties();
            try {
                loadSettings();
            } catch (IOException ignored) { }
        }
        // A missing key is written with its default, so the next lookup finds it directly; stored
        // values, even empty ones, come back unchanged.
        if (!settings.containsKey(key)) storeDefault(key);
        return settings.getProperty(key);
   }

   private static boolean isKnownKey(String key) {
       return key.equals(strings[72]) || key.equals(strings[80]) || key.equals(strings[79]) ||
               key.equals(strings[21]) || key.equals(strings[47]) || key.equals(strings[29]) ||
               key.equals(strings[11]) ||
               key.equals(strings[75]) || key.equals(strings[76]) || key.equals(strings[74]) ||
               key.equals(strings[70]) || key.equals(strings[71]) || key.equals(strings[62]) ||
               key.equals(strings[30]) || key.equals(strings[43]) || key.equals(strings[25]) ||
               key.equals(strings[58]) || key.equals(strings[48]) || key.equals(strings[59]) ||
               key.equals(strings[49]) || key.equals(strings[34]) || key.equals(strings[44]) ||
               key.equals(strings[81]) ||
               key.equals(strings[78]) || key.equals(strings[73]) || key.equals(strings[68]) ||
               key.equals(strings[19]) || key.equals(strings[37]) || key.equals(strings[41]) ||
               key.equals(strings[28]) || key.equals(strings[36]) || key.equals(strings[22]) ||
               key.equals(strings[60]) || key.equals(strings[35]) || key.equals(strings[40]) ||
               key.equals(strings[54]) || key.equals(strings[56]) || key.equals(strings[20]) ||
               key.equals(strings[46]) || key.equals(strings[61]) || key.equals(strings[13]) ||
               key.equals(strings[50]) || key.equals(strings[31]) ||
               key.equals(strings[23]) || key.equals(strings[45]) || key.equals(strings[26]) ||
               key.equals(strings[42]) || key.equals(strings[77]) || key.equals(strings[32]) ||
               key.equals(strings[69]) || key.equals(strings[67]) || key.equals(strings[51]) ||
               key.equals(strings[10]) || key.equals(strings[64]) || key.equals(strings[57]);
   }
   
   /**
    * Walks a chain of key comparisons and returns the first match; whitelisted keys with no
    * branch, such as strings[72], strings[81] or strings[77], fall through to "". Several keys
    * share a value: strings[35], strings[54] and strings[20] map to strings[14], strings[40],
    * strings[56] and strings[46] to strings[63], and strings[41] and strings[28] to strings[16].
    */
   public static String getDefaultValue(String key) {
       if (key.equals(strings[47]) || key.equals(strings[62]))
          return "";
       if (key.equals(strings[42]))
           return strings[66];
       if (key.equals(strings[51]))
           return "";
       if (key.equals(strings[21]))
           return zeroText;
       if (key.equals(strings[11]))
           return strings[55];
       // The strings[11] key returns strings[55] as it is, while this key passes the same constant
       // through DateFormats2.formatWithDefault.
       if (key.equals(strings[29]))
           return DateFormats2.formatWithDefault(strings[55]);
       if (key.equals(strings[30]) || key.equals(strings[59]) || key.equals(strings[10]) ||
               key.equals(strings[64]))
           return "";
       if (key.equals(strings[43]))
           return strings[52];
       if (key.equals(strings[48]))
           return defaultPath;
       if (key.equals(strings[34]))
           return defaultName;
       if (key.equals(strings[25]) || key.equals(strings[58]))
           return "";
       if (key.equals(strings[44]))
             return defaultAddress;
       if (key.equals(strings[35]))
           return strings[14];
       if (key.equals(strings[40]))
           return strings[63];
       if (key.equals(strings[54]))
           return strings[14];
       if (key.equals(strings[56]))
           return strings[63];
       if (key.equals(strings[20]))
           return strings[14];
       if (key.equals(strings[46]))
           return strings[63];
       if (key.equals(strings[19]))
           return strings[12];
       if (key.equals(strings[37]))
           return strings[24];
       if (key.equals(strings[41]))
           return strings[16];
       if (key.equals(strings[28]))
           return strings[16];
       if (key.equals(strings[36]))
           return strings[27];
       if (key.equals(strings[22]))
           return strings[17];
       if (key.equals(strings[60]))
           return "";
       if (key.equals(strings[61]))
           return strings[9];
       if (key.equals(strings[13]))
           return strings[39];
       if (key.equals(strings[50]))
           return strings[53];
       if (key.equals(strings[31]))
           return strings[15];
       if (key.equals(strings[23]))
           return strings[18];
       if (key.equals(strings[45]))
           return strings[38];
       if (key.equals(strings[49]))
           return "";
       if (key.equals(strings[26]))
           return "";
       if (key.equals(strings[32]))
           return strings[33];
       if (key.equals(strings[57]))
           return strings[65];
       return "";
   }
   
   /**
    * Relies on lookupSetting having created settings first.
    */
   static void storeDefault(String key) {
       String defaultValue = getDefaultValue(key);
       settings.setProperty(key, defaultValue);
   }
   
   /**
    * When the target file is missing, a file at the fixed location strings[8] is renamed onto it
    * so its settings carry over; the renameTo result is ignored, so if the rename fails, the open
    * below throws an IOException for the missing file.
    */
   private static void loadSettings() throws IOException {
       String filePath = getSettingsPath(true);
       File file = new File(filePath);
       if (!file.exists()) {
           File oldFile = new File(strings[8]);
           if (oldFile.exists())
               oldFile.renameTo(file);
       }
       FileInputStream fis = new FileInputStream(filePath);
       settings.load(fis);
   }
   
   /**
    * Removes only the plain space character, so "a b c" becomes "abc" while tabs and other
    * whitespace stay.
    */
   private static String stripSpaces(String s) {
       StringBuffer sb = new StringBuffer();
       int length = s.length();
       for (int i = 0; i < length; i++) {
           char c = s.charAt(i);
           if (c != ' ') {
               sb.append(c);
           }
       }
       return sb.toString();
   }

   /**
    * With verifyExistence false, the composed path is returned even if no file exists there. With
    * true, the composed path is returned when it exists or when the alternate file profileDir +
    * profileName + fileExtension exists, still the composed path rather than the alternate;
    * otherwise "" means no settings file was found.
    */
   public static String getSettingsPath(boolean verifyExistence) {
       String userName = strings[6];
       try {
           // Starts from the fixed value strings[6]; if reading the system property throws, for
           // example a SecurityException, that value is kept.
           userName = System.getProperty(strings[7]);
       } catch (Exception ignored) { }
       String path = getSettingsDir();
       String profileDir = strings[5] + fileSeparator;
       String fileName = stripSpaces(userName) + fileExtension;
       // An empty result from getSettingsDir means the application directory could not be made, so
       // the file goes into the fallback profile directory instead.
       if (path.equals("")) {
           path = profileDir;
       }
       path += fileName;
       File file = new File(path);
       if (!verifyExistence) {
           return path;
       } else {
           if (file.exists())
               return path;
           File alternate = new File(profileDir + profileName + fileExtension);
           if (alternate.exists()) {
               return path;
           } else {
               return "";
           }
       }
   }
    /**
     * Joins the value of system property strings[2] and strings[3], each followed by
     * fileSeparator, and creates the last directory if it is absent; mkdir makes only one level,
     * so a missing parent makes creation fail and "" is returned.
     */
    public static String getSettingsDir() {
        String appDir = System.getProperty(strings[2]) + fileSeparator
                + strings[3] + fileSeparator;
        File dir = new File(appDir);
        if (!dir.exists()) {
            if (dir.mkdir())
                return appDir;
            else
                return "";
        }
        return appDir;
    }

    // Strings shorter than two characters get their first character pre-masked;
    // an empty string never gets past this loop.
    private static char[] toX(String raw) {
        char[] data = raw.toCharArray();
        while (data.length < 2) {
            if (data.length != 0) {
                // The break is what ends the loop for a one-character string, whose only character
                // is XORed with 68 here and again with 36 at position 0 in decode.
                data[0] ^= 68;
                break;
            }
        }
        return data;
    }

    // XORs every character with a repeating five-value key.
    private static String decode(char data[])
    {
        int i = 0;
        char ac[] = data;
        // Works on the passed array in place, picking the key by position modulo 5, so index 7
        // takes case 2 and XOR 73; the result is interned, so equal decoded strings share one
        // instance.
        do
            switch(i % 5) {
                case 0:
                    ac[i] ^= 36;
                    break;

                case 1:
                    ac[i] ^= 45;
                    break;

                case 2:
                    ac[i] ^= 73;
                    break;

                case 3:
                    ac[i] ^= 37;
                    break;

                default:
                    ac[i] ^= 68;
                    break;
            }
        while(++i < ac.length);
        return new String(ac).intern();
    }
}
