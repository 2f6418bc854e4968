/*
 * Serves application settings from a properties file that is read lazily on the first lookup of an
 * accepted key. A key passes only if it is on the fixed list in isKnownKey; for any other key
 * resolve throws, and lookup logs that and returns the empty string. Keys the file lacks get their
 * value from defaultValue, which is then stored in the shared static Properties. The file path
 * comes from resolvePath and baseDir, and loadFile moves a file from an older location into place
 * before reading. Key names, defaults and path parts are XOR-decoded strings built during class
 * initialization.
 */
package com.brabeza.options;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * Persistent application settings. Loads a properties file and supplies
 * defaults from an obfuscated string table for keys the file does not contain.
 */
public class Settings {

    /**
     * Created empty on the first resolve call and filled from the file, then with defaults as keys
     * are asked for; every caller shares this one instance.
     */
    private static Properties properties = null;
    private static boolean modified = false;
    private static String legacyName;
    private static String fileSuffix;

    // Obfuscated string table (indices 0-81). Holds property keys, default
    // values and file-name parts.
    private static final String[] stringTable = {
        xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")),
        xorDecode(xorChars("")), xorDecode(xorChars("")),
        xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")),
        xorDecode(xorChars("")),
        xorDecode(xorChars("")), xorDecode(xorChars("")),
        xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")),
        xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")),
        xorDecode(xorChars("")),
        xorDecode(xorChars("")),
        xorDecode(xorChars("")), xorDecode(xorChars("")),
        xorDecode(xorChars("")),
        xorDecode(xorChars("")), xorDecode(xorChars("")),
        xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")),
        xorDecode(xorChars("")), xorDecode(xorChars("")),
        xorDecode(xorChars("")), xorDecode(xorChars("")),
        xorDecode(xorChars("")), xorDecode(xorChars("")),
        xorDecode(xorChars("")), xorDecode(xorChars("")),
        xorDecode(xorChars("")), xorDecode(xorChars("")),
        xorDecode(xorChars("")), xorDecode(xorChars("")),
        xorDecode(xorChars("")), xorDecode(xorChars("")),
        xorDecode(xorChars("")), xorDecode(xorChars("")),
        xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")),
        xorDecode(xorChars("")), xorDecode(xorChars("")),
        xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")),
        xorDecode(xorChars("")), xorDecode(xorChars("")),
        xorDecode(xorChars("")),
        xorDecode(xorChars("")), xorDecode(xorChars("")),
        xorDecode(xorChars("")), xorDecode(xorChars("")),
        xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")),
        xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")),
        xorDecode(xorChars("")), xorDecode(xorChars("")),
        xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")),
        xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")),
        xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")),
    };

    static void loadDefault(String key) {
        // The caller must already have created properties, and resolve does so first. Storing the
        // default means the next lookup of the key reads it from properties instead of recomputing
        // it.
        properties.setProperty(key, defaultValue(key));
    }

    /** Looks up the stored value for a key, returning an empty string if the key is invalid. */
    public static String lookup(String key) {
        String res = "";
        try {
            // Any failure in resolve, including an unknown key or a null key (key.equals throws),
            // is logged with the key and turns into the empty string.
            res = resolve(key);
        } catch (Exception e) {
            Log.error(
                    StringDecoder.decode(stringTable[1])
                            + stringTable[0]
                            + key);
        }
        return res;
    }

    private static String resolve(String key) throws Exception {
        // The key check runs before any file access, so an unknown key never triggers loading.
        if ((!isKnownKey(key))) {
            StringBuffer sb =
                    new StringBuffer(
                            StringDecoder.decode(stringTable[4]));
            sb.append(key);
            throw new Exception(sb.toString());
        }
        if (properties == null) {
            properties = new Properties();

            // A missing or unreadable file is ignored, and properties keeps whatever was read,
            // which is nothing if the file could not be opened. Because properties is now
            // non-null, the file is not read again on later calls, even after a failure.
            try {
                loadFile();
            } catch (IOException ioe) {
            }
        }
        // Only keys the file lacked get a default, so values read from the file win.
        if (!properties.containsKey(key)) {
            loadDefault(key);
        }

        return properties.getProperty(key);
    }

    /**
     * Whitelist of accepted keys: a key must equal one of these string-table entries exactly, with
     * case counting. A new setting has to be listed here and also given a branch in defaultValue,
     * or its default is the empty string.
     */
    private static boolean isKnownKey(String key) {

        if ((key.equals(stringTable[74]))
                || (key.equals(stringTable[78]))
                || (key.equals(stringTable[71]))
                || (key.equals(stringTable[47]))
                || (key.equals(stringTable[58]))
                || (key.equals(stringTable[6]))
                || (key.equals(stringTable[46]))
                || (key.equals(stringTable[77]))
                || (key.equals(stringTable[75]))
                || (key.equals(stringTable[67]))
                || (key.equals(stringTable[64]))
                || (key.equals(stringTable[66]))
                || (key.equals(stringTable[28]))
                || (key.equals(stringTable[9]))
                || (key.equals(stringTable[12]))
                || (key.equals(stringTable[43]))
                || (key.equals(stringTable[48]))
                || (key.equals(stringTable[21]))
                || (key.equals(stringTable[49]))
                || (key.equals(stringTable[23]))
                || (key.equals(stringTable[61]))
                || (key.equals(stringTable[57]))
                || (key.equals(stringTable[70]))
                || (key.equals(stringTable[68]))
                || (key.equals(stringTable[69]))
                || (key.equals(stringTable[65]))
                || (key.equals(stringTable[29]))
                || (key.equals(stringTable[54]))
                || (key.equals(stringTable[33]))
                || (key.equals(stringTable[34]))
                || (key.equals(stringTable[30]))
                || (key.equals(stringTable[8]))
                || (key.equals(stringTable[11]))
                || (key.equals(stringTable[32]))
                || (key.equals(stringTable[37]))
                || (key.equals(stringTable[55]))
                || (key.equals(stringTable[17]))
                || (key.equals(stringTable[10]))
                || (key.equals(stringTable[31]))
                || (key.equals(stringTable[38]))
                || (key.equals(stringTable[44]))
                || (key.equals(stringTable[56]))
                || (key.equals(stringTable[42]))
                || (key.equals(stringTable[36]))
                || (key.equals(stringTable[53]))
                || (key.equals(stringTable[50]))
                || (key.equals(stringTable[25]))
                || (key.equals(stringTable[73]))
                || (key.equals(stringTable[52]))
                || (key.equals(stringTable[76]))
                || (key.equals(stringTable[72]))
                || (key.equals(stringTable[41]))
                || (key.equals(stringTable[7]))
                || (key.equals(stringTable[40]))
                || (key.equals(stringTable[26]))) {

            return true;
        }

        return false;
    }

    /**
     * Checks the key against each branch in turn and returns the first match; a key without a
     * branch, including the four in ignoredKeys, gets the empty string. Several keys share a
     * default, e.g. the keys at entries 32, 55 and 10 all map to entry 19. A null key throws
     * NullPointerException.
     */
    public static String defaultValue(String key) {

        if ((key.equals(stringTable[58])) || (key.equals(stringTable[28])))
            return "";
        else if (key.equals(stringTable[25])) return stringTable[20];
        else if (key.equals(stringTable[41])) return "";
        else if (key.equals(stringTable[47])) return Settings.zeroValue;
        else if (key.equals(stringTable[46])) return stringTable[27];
        else if (key.equals(stringTable[6])) return PathUtils.expand(stringTable[27]);
        else if ((key.equals(stringTable[9]))
                || (key.equals(stringTable[49]))
                || (key.equals(stringTable[7]))
                || (key.equals(stringTable[40]))) return "";
        else if (key.equals(stringTable[12])) return stringTable[15];
        else if (key.equals(stringTable[21])) return defaultHost;
        else if (key.equals(stringTable[61])) return defaultUser;
        else if ((key.equals(stringTable[43])) || (key.equals(stringTable[48]))) return "";
        else if (key.equals(stringTable[57])) return defaultUrl;
        else if (key.equals(stringTable[32])) return stringTable[19];
        else if (key.equals(stringTable[37])) return stringTable[24];
        else if (key.equals(stringTable[55])) return stringTable[19];
        else if (key.equals(stringTable[17])) return stringTable[24];
        else if (key.equals(stringTable[10])) return stringTable[19];
        else if (key.equals(stringTable[31])) return stringTable[24];
        else if (key.equals(stringTable[29])) return stringTable[62];
        else if (key.equals(stringTable[54])) return stringTable[45];
        else if (key.equals(stringTable[33])) return stringTable[18];
        else if (key.equals(stringTable[34])) return stringTable[18];
        else if (key.equals(stringTable[30])) return stringTable[60];
        else if (key.equals(stringTable[8])) return stringTable[14];
        else if (key.equals(stringTable[11])) return "";
        else if (key.equals(stringTable[38])) return stringTable[5];
        else if (key.equals(stringTable[44])) return stringTable[59];
        else if (key.equals(stringTable[56])) return stringTable[13];
        else if (key.equals(stringTable[42])) return stringTable[35];
        else if (key.equals(stringTable[36])) return stringTable[39];
        else if (key.equals(stringTable[53])) return stringTable[16];
        else if (key.equals(stringTable[23])) return "";
        else if (key.equals(stringTable[50])) return "";
        else if (key.equals(stringTable[52])) return stringTable[22];
        else if (key.equals(stringTable[26])) return stringTable[51];

        return "";
    }

    private static void loadFile() throws IOException {

        // With allowExisting true, the path comes back empty when neither the new file nor the
        // legacy file is present.
        String filePath = resolvePath(true);
        File file = new File(filePath);

        if (!file.exists()) {
            // When the target file does not exist yet, a file at the path in entry 63 is moved
            // onto it; the result of renameTo is not checked, so a failed move leaves the target
            // missing.
            File migr = new File(stringTable[63]);

            if (migr.exists()) {
                migr.renameTo(file);
            }
        }

        // If the file still does not exist, this throws FileNotFoundException, an IOException that
        // resolve swallows.
        properties.load(new FileInputStream(filePath));
    }

    /**
     * Removes only plain spaces, e.g. "a b c" becomes "abc"; tabs and other whitespace are kept.
     */
    private static String stripSpaces(String s) {
        StringBuffer result = new StringBuffer();

        int len = s.length();
        for (int i = 0; i < len; i++) {
            char c = s.charAt(i);
            if (c != ' ') result.append(c);
        }

        return result.toString();
    }

    public static final String zeroValue;

    /**
     * Builds the settings file path from the base directory, the space-stripped name and
     * fileSuffix. The name starts as entry 81 and is replaced by the system property named by
     * entry 79; if reading that property throws, entry 81 stays. With allowExisting true and no
     * file at that path, it returns the same path only if a legacy file (fallback directory plus
     * legacyName plus fileSuffix) exists, and otherwise the empty string. With allowExisting false
     * it returns the path whether or not the file exists.
     */
    public static String resolvePath(boolean allowExisting) {
        String fileName;

        fileName = stringTable[81];

        try {
            fileName = System.getProperty(stringTable[79]);
        } catch (Exception ignored) {
        }

        String filePath = baseDir();

        // Fallback directory
        String fallback = stringTable[80] + fileSeparator;

        // For example, a name "my app" becomes "myapp" followed by fileSuffix.
        fileName = stripSpaces(fileName) + fileSuffix;

        // Use fallback if filePath is empty
        if (filePath.equals("")) {
            filePath = fallback;
        }
        filePath += fileName;

        File file = new File(filePath);
        if (allowExisting && !file.exists()) {
            // The legacy file only decides whether filePath or the empty string is returned; its
            // own path is never returned.
            file = new File(fallback + legacyName + fileSuffix);
            return file.exists() ? filePath : "";
        }

        return filePath;
    }

    public static String baseDir() {
        // The result ends with fileSeparator, so resolvePath can append the file name directly.
        return System.getProperty(stringTable[2]) + fileSeparator + stringTable[3] + fileSeparator;
    }

    // Single-character strings get an extra key applied before decoding
    private static char[] xorChars(String s) {
        // A one-character string gets its only char XORed with 0x7D here, on top of the position-0
        // key that xorDecode applies; longer strings pass through unchanged.
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            if (chars.length == 0) return chars;
            chars[0] ^= 0x7D;
        }
        return chars;
    }

    // Decodes a string with a repeating five-character XOR key
    private static String xorDecode(char[] chars) {
        int len = chars.length;
        if (len <= 1) {
            len = 1;
        }

        int i = 0;

        // Each position i is XORed in place with the key chosen by i % 5, and the resulting string
        // is interned.
        while (len > i) {

            int key;
            switch (i % 5) {
                case 0:
                    key = 55;
                    break;
                case 1:
                    key = 18;
                    break;
                case 2:
                    key = 19;
                    break;
                case 3:
                    key = 17;
                    break;
                default:
                    key = 125;
                    break;
            }
            chars[i] ^= key;

            i++;
        }

        return new String(chars).intern();
    }

    public static final String fileSeparator;
    public static final String[] ignoredKeys;
    public static final String defaultUrl;
    public static final String defaultHost;
    public static final String defaultUser;

    static {
        // Runs after the stringTable initializer because Java executes static initializers in
        // textual order, so ignoredKeys below can read the table.
        legacyName = xorDecode(xorChars(""));

        fileSuffix = xorDecode(xorChars(""));

        // The name of this system property is decoded here; baseDir and resolvePath join path
        // parts with the value.
        fileSeparator = System.getProperty(xorDecode(xorChars("")));

        // isKnownKey accepts all four of these keys, but defaultValue has no branch for any of
        // them.
        ignoredKeys =
                new String[] {
                    stringTable[70], stringTable[68], stringTable[69], stringTable[65],
                };

        defaultUrl = StringDecoder.decode(xorDecode(xorChars("")));

        defaultHost = StringDecoder.decode(xorDecode(xorChars("")));

        defaultUser = StringDecoder.decode(xorDecode(xorChars("")));

        // Always "0"; defaultValue returns it for the key at entry 47.
        zeroValue = Integer.toString(0);
    }

    private static final Vector<Handler> entries = new Vector<Handler>();
    private static final Map<String, Vector<Handler>> entriesByName =
            new HashMap<String, Vector<Handler>>();

    public static int vercb;

    // The date settings the date formats are built from: those of the options dialog (Preferences).

    /** The separator of the date fields. */
    public static Preferences.Pref<String> dateSeparator() {
        return Preferences.separatorPref();
    }

    /** The date pattern chosen. */
    public static Preferences.Pref<String> datePattern() {
        return Preferences.datePref();
    }

    /** The field of a date that comes first (DAYS, MONTHS or YEAR). */
    public static Preferences.Pref<String> dateOrder() {
        // Backed by Preferences.formatPref, which has no separate name for the order preference.
        return Preferences.formatPref();
    }
}
