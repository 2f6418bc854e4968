/*
 * Keeps the application settings in one Properties object that is read lazily from a per-user file
 * and written back in full whenever a setting changes. getSetting and setSetting check the key
 * against a fixed whitelist, create and load the shared properties on first use, and fill a
 * missing key from defaultFor. Every string constant, including keys, defaults, file names and
 * system property names, is built at class load by passing literals through toXorChars and then
 * decodeString. The static fields therefore rely on Java's textual initialization order. A failed
 * load is silent, and a failed save becomes a warning.
 */
package com.brabeza.valuation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class Preferences {

    /**
     * Stays null until the first getSetting or setSetting call; it is never reset afterwards, so
     * the file is read at most once per run even when that read fails.
     */
    private static Properties properties = null;
    /**
     * Set after the first IOException in setSetting so later save failures there are not reported
     * again; saveQuietly neither reads nor sets it.
     */
    private static boolean warned = false;
    
    /**
     * getFilePath appends fileSuffix to the stripped user name, and joins fileName with fileSuffix
     * for the fallback file it checks.
     */
    private static String fileName = decodeString(toXorChars(""));
    private static String fileSuffix = decodeString(toXorChars(""));
    /**
     * Constants are referenced by fixed index throughout the class, so inserting or removing an
     * entry shifts the meaning of every later index; this array must be initialized before keys,
     * which copies entries from it.
     */
    private static String[] encodedStrings = {
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars(""))};
    /**
     * Read once from a system property whose name is also decoded; it joins directory parts in
     * getFilePath and getSettingsDir.
     */
    public static final String fileSeparator = System.getProperty(decodeString(toXorChars("")));
    /**
     * All four entries are among those isKnownKey accepts.
     */
    public static final String[] keys = {encodedStrings[68], encodedStrings[64], encodedStrings[67], encodedStrings[62]};
    public static final String defaultValue1;
    public static final String defaultValue2;
    public static final String defaultValue3;
    public static final String zeroString = Integer.toString(0);
    public static int state;

    static {
        // Each value is looked up once through FileUtils.getString at class load, and defaultFor
        // returns each one for a single key.
        defaultValue1 = FileUtils.getString(decodeString(toXorChars("")));
        defaultValue2 = FileUtils.getString(decodeString(toXorChars("")));
        defaultValue3 = FileUtils.getString(decodeString(toXorChars("")));
    }
    
    /**
     * Returns the stored value or the key's default. An unknown key, or any other failure in
     * loadSetting, is reported through Messages.error with the key appended, and the empty string
     * is returned instead of an exception.
     */
    public static String getSetting(String key) {
        String value;
        try {
            value = loadSetting(key);

        } // End try to load the requested setting
        catch (Exception e) {
            Messages.error(FileUtils.getString(encodedStrings
                    [56]) + encodedStrings[55] + key);
            value = "";
        }
        return value;

    } // End public static String getSetting

    /**
     * The value is kept in memory before the save is tried, so it survives a failed write for the
     * rest of the run. An IOException is warned about only once, tracked by warned, while a
     * rejected key is reported as an error every time.
     */
    public static void setSetting(String key, String value) {
        try {
            storeSetting(key, value);
        } // End try
        catch (IOException e) {
            if (!warned) {
                Messages.warning(FileUtils.getString(encodedStrings[57]));
                warned = true;
            }
        }
        catch (Exception e) {
            Messages.error(FileUtils.getString(encodedStrings[56]) + encodedStrings[55] + key);
        }
    } // End public static void setSetting

    /**
     * The key is checked first, so an unknown key never causes the file to be read; a missing key
     * gets its default stored in properties itself, so the default is also written out on the next
     * save.
     */
    private static String loadSetting(String key) throws Exception {

        if (!isKnownKey(key))
            throw new Exception(FileUtils.getString(encodedStrings
                    [74]) + key);
        // The object is assigned before loading, so a failed or partial load still leaves it
        // non-null and is not retried; a missing or unreadable file just makes every key fall back
        // to its default.
        if (properties == null) {
            properties = new Properties();
            try {
                loadProperties();
            }
            catch (IOException e) {}  //User will be warned on save
        }
        // After applyDefault the key is present, so later calls skip defaultFor.
        if (!properties.containsKey(key)) applyDefault(key);

        return properties.getProperty(key);

    } // End private static String loadSetting

    /**
     * The existing file is loaded before the new value is set because saveProperties writes every
     * held property; without the load, one store would drop all other saved settings.
     */
    private static void storeSetting(String key, String value) throws Exception {

        // Unlike loadSetting, this message does not include the key.
        if (!isKnownKey(key))
            throw new Exception(FileUtils.getString(encodedStrings[74]));

        if (properties == null) {
            properties = new Properties();
            try {
                loadProperties();
            }
            catch (IOException e) {}  //User will be warned on save
        }
        properties.setProperty(key, value);
        saveProperties();
    } // End private static void storeSetting

    /**
     * Whitelist of every accepted key, built as a chain of equals tests against table entries;
     * both loadSetting and storeSetting reject anything else. A null key throws
     * NullPointerException, which the public callers catch and report as an error. A new setting
     * must be listed here.
     */
    private static boolean isKnownKey(String key) {

        return key.equals(encodedStrings
[72]) || key.equals(encodedStrings[59]) || key.equals(encodedStrings[58]) ||
        key.equals(encodedStrings[12]) ||
        key.equals(encodedStrings
[21]) || key.equals(encodedStrings[26]) ||
        key.equals(encodedStrings[53]) || key.equals(encodedStrings[70]) ||
        key.equals(encodedStrings
[61]) || key.equals(encodedStrings[69]) ||
        key.equals(encodedStrings[60]) || key.equals(encodedStrings[66]) ||

        key.equals(encodedStrings[42]) || key.equals(encodedStrings[47]) ||
        key.equals(encodedStrings
[16]) || key.equals(encodedStrings[5]) ||
        key.equals(encodedStrings
[3]) || key.equals(encodedStrings[46]) ||
        key.equals(encodedStrings
[38]) || key.equals(encodedStrings[23]) ||
        key.equals(encodedStrings
[9]) || key.equals(encodedStrings[31]) ||

        key.equals(encodedStrings[68]) || key.equals(encodedStrings[64]) ||
        key.equals(encodedStrings
[67]) || key.equals(encodedStrings[62]) ||

        key.equals(encodedStrings[39]) || key.equals(encodedStrings[54]) ||
        key.equals(encodedStrings[41]) || key.equals(encodedStrings[28]) ||
        key.equals(encodedStrings[19]) || key.equals(encodedStrings[17]) ||
        key.equals(encodedStrings[22]) || key.equals(encodedStrings[18]) ||
        key.equals(encodedStrings[49]) || key.equals(encodedStrings[24]) ||
        key.equals(encodedStrings[36]) || key.equals(encodedStrings[45]) ||
        key.equals(encodedStrings[7]) ||

        key.equals(encodedStrings[32]) || key.equals(encodedStrings[37]) ||

        key.equals(encodedStrings[40]) || key.equals(encodedStrings[52]) ||
        key.equals(encodedStrings[11]) || key.equals(encodedStrings[8]) ||
        key.equals(encodedStrings[43]) || key.equals(encodedStrings[51]) ||

        key.equals(encodedStrings[65]) || key.equals(encodedStrings[20]) ||
        key.equals(encodedStrings
[71]) || key.equals(encodedStrings[63]) || key.equals(encodedStrings[0]) ||
        key.equals(encodedStrings[30]) || key.equals(encodedStrings[34]);

    } // End private static boolean isKnownKey

    /**
     * Tests keys in sequence and the first match wins; an unmatched key, known or not, gets the
     * empty string. Values come from the empty string, zeroString, DateFormats.getFormat(false),
     * the three FileUtils-derived defaults and other table entries. Several keys share a value:
     * entries 18, 24 and 45 all map to entry 50, and entries 49, 36 and 7 map to entry 48.
     */
    public static String defaultFor(String key) {
        if (key.equals(encodedStrings[21]) ||
                key.equals(encodedStrings[42]))
            return "";
        if (key.equals(encodedStrings[51]))
            return encodedStrings[25];
        if (key.equals(encodedStrings[0])) return "";
        if (key.equals(encodedStrings[12]))
            return zeroString;

        if (key.equals(encodedStrings[53])) return "";
        if (key.equals(encodedStrings[26]))
            return DateFormats.getFormat(false);

        if (key.equals(encodedStrings[47]) || key.equals(encodedStrings[38]) || key.equals(encodedStrings[30]) || key.equals(encodedStrings[34])) return "";

        if (key.equals(encodedStrings[16]))
            return encodedStrings[13];

        if (key.equals(encodedStrings[46]))   return defaultValue2;
        if (key.equals(encodedStrings[9]))   return defaultValue3;
        if (key.equals(encodedStrings[5]) || key.equals(encodedStrings[3]))   return "";

        if (key.equals(encodedStrings[31])) return defaultValue1;
        if (key.equals(encodedStrings[18]))
            return encodedStrings[50];
        if (key.equals(encodedStrings[49]))
            return encodedStrings[48];
        if (key.equals(encodedStrings[24]))
            return encodedStrings[50];
        if (key.equals(encodedStrings[36]))
            return encodedStrings[48];
        if (key.equals(encodedStrings[45]))
            return encodedStrings[50];
        if (key.equals(encodedStrings[7]))
            return encodedStrings[48];
        if (key.equals(encodedStrings[39]))
            return encodedStrings[29];
        if (key.equals(encodedStrings[54]))
            return encodedStrings[10];
        if (key.equals(encodedStrings[41]))
            return encodedStrings[44];
        if (key.equals(encodedStrings[28]))
            return encodedStrings[44];
        if (key.equals(encodedStrings[19]))
            return encodedStrings[2];
        if (key.equals(encodedStrings[17]))
            return encodedStrings[14];
        if (key.equals(encodedStrings[22]))
            return "";
        if (key.equals(encodedStrings[32]))
            return encodedStrings[6];
        if (key.equals(encodedStrings[37]))
            return encodedStrings[35];
        if (key.equals(encodedStrings[40]))
            return encodedStrings[4];
        if (key.equals(encodedStrings[52]))
            return encodedStrings[33];
        if (key.equals(encodedStrings[11]))
            return encodedStrings[15];
        if (key.equals(encodedStrings[8]))
            return encodedStrings[1];
        if (key.equals(encodedStrings[23]))
            return "";
        if (key.equals(encodedStrings[43]))
            return "";
        if (key.equals(encodedStrings[20]))
            return encodedStrings[27];
        return "";
    }

    /**
     * Assumes properties has already been created, as loadSetting ensures before calling it.
     */
    static void applyDefault(String key) {
        properties.setProperty(key, defaultFor(key));
    }

    /**
     * The path is resolved with the existence check. If that file is absent, a file at a fixed
     * older location is moved into place with renameTo, whose result is ignored. When getFilePath
     * returns the empty string, opening fails with FileNotFoundException, an IOException that both
     * callers swallow. The stream is closed in finally even when parsing fails.
     */
    private static void loadProperties() throws IOException {

        String path = getFilePath(true);
        File file = new File(path);
        if (!file.exists()) {
            File oldLocation = new File(encodedStrings
                    [73]);
            if (oldLocation.exists()) oldLocation.renameTo(file);
        }
        FileInputStream fin = new FileInputStream(path);
        try {
            properties.load(fin);
        } finally {
            fin.close();
        }

    } // End private static void loadProperties

    /**
     * No existence check is made here, so the per-user path is always used, and the file is
     * created or replaced with every property held, not only the changed ones.
     */
    private static void saveProperties() throws IOException {
        
        String path = getFilePath(false);
        FileOutputStream out = new FileOutputStream(path);
        try {
            properties.store(out, "");
        } finally {
            out.close();
        }

    } // End private static void saveProperties

    /**
     * Unlike setSetting, this warns on every failure; it expects properties to have been created
     * by an earlier getSetting or setSetting.
     */
    public static void saveQuietly() {
        try { saveProperties(); }
        catch (IOException e) {
            Messages.warning(FileUtils.getString(encodedStrings[57]));
        }
    } // End public static void saveQuietly

    /**
     * Removes only the space character, so "a b c" becomes "abc" while tabs and other whitespace
     * stay.
     */
    private static String stripSpaces(String s) {
        StringBuffer sb = new StringBuffer();
        int len = s.length();
        for (int i = 0; i < len; i++) {
            char c = s.charAt(i);
            if (c != ' ') sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Returns the directory plus the stripped user name plus fileSuffix, using the fixed default
     * directory when getSettingsDir returns the empty string. The user name starts as a table
     * constant and is replaced by a system property; if reading the property throws, the constant
     * is kept.
     */
    private static String getFilePath(boolean check) {

        String userName = encodedStrings[76];
        try { userName = System.getProperty(encodedStrings
                [75]); }
        catch(Exception se) {}

        String dir = getSettingsDir();
        String defaultDir = encodedStrings
                [77] + fileSeparator;

        String name = stripSpaces(userName) + fileSuffix;
        String path = ((dir.equals("")) ? defaultDir : dir) + name;

        File f = new File(path);
        // When checking, give up only if neither this file nor the default one exists
        if (check && !f.exists() && !new File(defaultDir + fileName + fileSuffix).exists()) return "";

        return path;
    } // End private static String getFilePath

    /**
     * Returns a directory path under a system-property location, ending in a separator so a file
     * name can be appended directly. mkdir creates only the last level, so if that fails, the
     * empty string tells getFilePath to use its default directory. Every call checks the directory
     * again and may try to create it.
     */
    public static String getSettingsDir() {

        String dir = System.getProperty(encodedStrings[79]) + fileSeparator + encodedStrings[78] +
                fileSeparator;
        File f = new File(dir);
        if (!f.exists()) {
            if (f.mkdir()) return dir;
            else return "";
        }
       return dir;
    }

    /**
     * Modifies the array in place, XORing each char with a key that cycles through five values by
     * index modulo 5, so index 5 uses the same key as index 0; the result is interned so equal
     * constants share one instance.
     */
    private static String decodeString(char[] chs) {

        for (int i = 0, len = chs.length; i < len; i++) {
            int loopingInt = 0;
            switch (i % 5) {
                case 0 :
                    loopingInt = 65;
                    break;
                case 1 :
                    loopingInt = 121;
                    break;
                case 2 :
                    loopingInt = 18;
                    break;
                case 3 :
                    loopingInt = 39 + 20;
                    break;
                default :
                    loopingInt = 35;
            }
            chs[i] ^= loopingInt;
        }
        String s1 = (new String(chs)).intern();
        return s1;
        
    }

    /**
     * toCharArray returns a fresh array, so the later in-place XOR never touches the literal. A
     * one-char array gets its char XORed with 35 before decodeString applies its own key, while
     * empty and longer strings pass through unchanged.
     */
    private static char[] toXorChars(String s) {

        char[] chs = s.toCharArray();
        if (chs.length < 2){
            if (chs.length>0)
                chs[0] ^= 35;
        return chs;
        }
        else
            return (char[])chs;
        
    }

}  // End public class Preferences
