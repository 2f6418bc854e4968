/*
 * Settings are looked up by key through getSetting, which hands off to resolveSetting.
 * resolveSetting rejects keys outside a fixed allowed set, creates and loads the shared properties
 * object on the first lookup, and stores a value from defaultFor for any key the file lacks before
 * returning it. Keys, most defaults, log text and path pieces all come from the strings table that
 * the static initializer builds, so that table must be complete before any lookup runs.
 * loadSettings finds the file through getFilePath and getBasePath, and first moves a file from an
 * older location into place when the current one is absent.
 */
package com.brabeza.schedule;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * Reads settings from a properties file and fills in defaults
 * for known keys that the file does not contain.
 */
public class SettingsStore {

    /**
     * Public entry point that turns any Exception from resolveSetting into a severe log entry plus
     * an empty result. Such exceptions include an unknown key, a null key (equals throws
     * NullPointerException in isKnownKey) and runtime errors during loading. Callers therefore
     * cannot tell an unknown key from a known setting whose value is empty.
     */
    public static String getSetting(String setting) {
        try {
            return resolveSetting(setting);
        } catch (Exception e) {
            // The message is the localized strings[60], then strings[59], then the requested key.
            Logger2.logSevere(Localizer.getLocalized(strings[60]) + strings[59] + setting);
            return "";
        }
    }

    
    /**
     * Steps run in a fixed order: validate the key, load lazily, fill in a default, then read. An
     * unknown key throws with the localized strings[0] followed by the key.
     */
    private static String resolveSetting(String setting) throws Exception {
        if (!isKnownKey(setting)) {
            StringBuffer buf = new StringBuffer(Localizer.getLocalized(strings[0]));
            buf.append(setting);
            throw new Exception(buf.toString());
        }
        // The Properties object is created before loading is attempted. If loading fails it stays
        // empty and non-null, so the file is not read again and later lookups are served from
        // defaults.
        if (properties == null) {
            properties = new Properties();
            try {
                // Any IOException here, including a path of "" from getFilePath that cannot be
                // opened, leaves properties empty and is not reported.
                loadSettings();
            } catch (IOException e) {
                // missing or unreadable file: defaults are filled in on demand
            }
        }
        // The default is stored in properties, so it is computed only once per key and later calls
        // return the stored copy.
        if (!properties.containsKey(setting)) {
            putDefault(setting);
        }
        return properties.getProperty(setting);
    }

    
    /**
     * Accepts a key only if it equals one of table entries 1 through 55; each of those indexes
     * appears once in the chain. Entry 0 is used for the error text instead.
     */
    private static boolean isKnownKey(String setting) {
        return setting.equals(strings[40])
                || setting.equals(strings[38])
                || setting.equals(strings[39])
                || setting.equals(strings[36])
                || setting.equals(strings[3])
                || setting.equals(strings[22])
                || setting.equals(strings[10])
                || setting.equals(strings[8])
                || setting.equals(strings[19])
                || setting.equals(strings[45])
                || setting.equals(strings[23])
                || setting.equals(strings[13])
                || setting.equals(strings[16])
                || setting.equals(strings[53])
                || setting.equals(strings[14])
                || setting.equals(strings[2])
                || setting.equals(strings[54])
                || setting.equals(strings[6])
                || setting.equals(strings[24])
                || setting.equals(strings[43])
                || setting.equals(strings[29])
                || setting.equals(strings[26])
                || setting.equals(strings[7])
                || setting.equals(strings[37])
                || setting.equals(strings[55])
                || setting.equals(strings[9])
                || setting.equals(strings[47])
                || setting.equals(strings[50])
                || setting.equals(strings[12])
                || setting.equals(strings[49])
                || setting.equals(strings[35])
                || setting.equals(strings[17])
                || setting.equals(strings[20])
                || setting.equals(strings[21])
                || setting.equals(strings[18])
                || setting.equals(strings[41])
                || setting.equals(strings[42])
                || setting.equals(strings[27])
                || setting.equals(strings[4])
                || setting.equals(strings[52])
                || setting.equals(strings[25])
                || setting.equals(strings[44])
                || setting.equals(strings[46])
                || setting.equals(strings[33])
                || setting.equals(strings[51])
                || setting.equals(strings[48])
                || setting.equals(strings[32])
                || setting.equals(strings[1])
                || setting.equals(strings[34])
                || setting.equals(strings[15])
                || setting.equals(strings[11])
                || setting.equals(strings[31])
                || setting.equals(strings[30])
                || setting.equals(strings[5])
                || setting.equals(strings[28]);
    }

    
    /**
     * Tests run top to bottom and the first match wins. Several keys share a value: entries 21, 41
     * and 27 map to strings[63]; 18, 42 and 4 map to strings[79]; 12 and 49 map to strings[77].
     * Known keys with no branch, such as strings[40] or strings[8], and any key outside the
     * allowed set fall through to the final empty result, because this method does not check
     * isKnownKey.
     */
    public static String defaultFor(String key) {
        if (key.equals(strings[3])
                || key.equals(strings[16]))
            return "";
        if (key.equals(strings[32]))
            return strings[72];
        if (key.equals(strings[31]))
            return "";
        // defaultValue is the text "0", produced by Integer.toString(0) in the static initializer.
        if (key.equals(strings[36]))
            return defaultValue;
        if (key.equals(strings[10]))
            return strings[70];
        // Uses the same source value as strings[10] but passes it through Encoder.localize rather
        // than returning it directly.
        if (key.equals(strings[22]))
            return Encoder.localize(strings[70]);
        if (key.equals(strings[53])
                || key.equals(strings[24])
                || key.equals(strings[30])
                || key.equals(strings[5]))
            return "";
        if (key.equals(strings[14]))
            return strings[78];
        // serverUrl, cachePath and versionInfo are fixed once at class load from Localizer
        // lookups, so these defaults do not change while the program runs.
        if (key.equals(strings[6]))
            return serverUrl;
        if (key.equals(strings[29]))
            return cachePath;
        if (key.equals(strings[2])
                || key.equals(strings[54]))
            return "";
        if (key.equals(strings[26]))
            return versionInfo;
        if (key.equals(strings[21]))
            return strings[63];
        if (key.equals(strings[18]))
            return strings[79];

        if (key.equals(strings[41]))
            return strings[63];
        if (key.equals(strings[42]))
            return strings[79];
        if (key.equals(strings[27]))
            return strings[63];
        if (key.equals(strings[4]))
            return strings[79];

        if (key.equals(strings[47]))
            return strings[73];

        if (key.equals(strings[50]))
            return strings[62];
        if (key.equals(strings[12]))
            return strings[77];
        if (key.equals(strings[49]))
            return strings[77];

        if (key.equals(strings[35]))
            return strings[64];

        if (key.equals(strings[17]))
            return strings[66];
        if (key.equals(strings[20]))
            return "";

        if (key.equals(strings[52]))
            return strings[68];

        if (key.equals(strings[25]))
            return strings[74];
        if (key.equals(strings[44]))
            return strings[75];
        if (key.equals(strings[46]))
            return strings[65];
        if (key.equals(strings[33]))
            return strings[71];
        if (key.equals(strings[51]))
            return strings[76];
        if (key.equals(strings[43]))
            return "";
        if (key.equals(strings[48]))
            return "";
        if (key.equals(strings[34]))
            return strings[69];
        if (key.equals(strings[28]))
            return strings[67];
        // Reached by every key not matched above, giving an empty default.
        return "";
    }

    
    /**
     * Requires properties to be non-null; resolveSetting calls this only after creating it. Any
     * existing value for the key is overwritten.
     */
    static void putDefault(String key) {
        properties.setProperty(key, defaultFor(key));
    }

    
    /**
     * getFilePath(true) returns "" when neither candidate location exists. In that case the steps
     * below operate on an empty path and the open fails with an IOException, which resolveSetting
     * absorbs.
     */
    private static void loadSettings() throws IOException {
        String fileName = getFilePath(true);
        File settings = new File(fileName);
        if (!settings.exists()) {
            // Migration step: when the computed file is missing but the file named by strings[61]
            // exists (relative to the working directory), it is renamed into place. The boolean
            // result of renameTo is ignored, so a failed rename just leads to the open attempt
            // below.
            File old = new File(strings[61]);
            if (old.exists())
                old.renameTo(settings);
        }
        FileInputStream fileStream = new FileInputStream(fileName);
        properties.load(fileStream);
    }

    //removes all spaces from a string
    private static String stripSpaces(String str) {
        // Only the plain space character is dropped; tabs and other whitespace are kept. Example:
        // "a b  c" gives "abc".
        StringBuffer buf = new StringBuffer();
        for (int i = 0, l = str.length(); i < l; i++) {
            char c = str.charAt(i);
            if (c != ' ')
                buf.append(c);
        }
        return buf.toString();
    }
    /**
     * Set once in the static initializer from a system property and used to join every path built
     * in this class.
     */
    public static final String fileSeparator;

    static {
        // Fills all 82 slots of the table in index order. counter starts at -1, so the default
        // branch fills slot 0 first. Each later case stores the next slot and advances counter,
        // and case 80 fills slot 81 and ends the loop. Every slot is produced by toXorChars
        // followed by xorToString.
        String[] strings0 = new String[82];
        String st = "";
        int counter = -1;
        // The label lets case 80 leave the do-while itself; a plain break would only leave the
        // switch and the loop would run forever.
        decode:
        do {
            String result = xorToString(toXorChars(st));
            switch(counter) {
                case 0:
                    strings0[1] = result;
                    st = "";
                    counter = 1;
                    break;
                case 1:
                    strings0[2] = result;
                    st = "";
                    counter = 2;
                    break;
                case 2:
                    strings0[3] = result;
                    st = "";
                    counter = 3;
                    break;
                case 3:
                    strings0[4] = result;
                    st = "";
                    counter = 4;
                    break;
                case 4:
                    strings0[5] = result;
                    st = "";
                    counter = 5;
                    break;
                case 5:
                    strings0[6] = result;
                    st = "";
                    counter = 6;
                    break;
                case 6:
                    strings0[7] = result;
                    st = "";
                    counter = 7;
                    break;
                case 7:
                    strings0[8] = result;
                    st = "";
                    counter = 8;
                    break;
                case 8:
                    strings0[9] = result;
                    st = "";
                    counter = 9;
                    break;
                case 9:
                    strings0[10] = result;
                    st = "";
                    counter = 10;
                    break;
                case 10:
                    strings0[11] = result;
                    st = "";
                    counter = 11;
                    break;
                case 11:
                    strings0[12] = result;
                    st = "";
                    counter = 12;
                    break;
                case 12:
                    strings0[13] = result;
                    st = "";
                    counter = 13;
                    break;
                case 13:
                    strings0[14] = result;
                    st = "";
                    counter = 14;
                    break;
                case 14:
                    strings0[15] = result;
                    st = "";
                    counter = 15;
                    break;
                case 15:
                    strings0[16] = result;
                    st = "";
                    counter = 16;
                    break;
                case 16:
                    strings0[17] = result;
                    st = "";
                    counter = 17;
                    break;
                case 17:
                    strings0[18] = result;
                    st = "";
                    counter = 18;
                    break;
                case 18:
                    strings0[19] = result;
                    st = "";
                    counter = 19;
                    break;
                case 19:
                    strings0[20] = result;
                    st = "";
                    counter = 20;
                    break;
                case 20:
                    strings0[21] = result;
                    st = "";
                    counter = 21;
                    break;
                case 21:
                    strings0[22] = result;
                    st = "";
                    counter = 22;
                    break;
                case 22:
                    strings0[23] = result;
                    st = "";
                    counter = 23;
                    break;
                case 23:
                    strings0[24] = result;
                    st = "";
                    counter = 24;
                    break;
                case 24:
                    strings0[25] = result;
                    st = "";
                    counter = 25;
                    break;
                case 25:
                    strings0[26] = result;
                    st = "";
                    counter = 26;
                    break;
                case 26:
                    strings0[27] = result;
                    st = "";
                    counter = 27;
                    break;
                case 27:
                    strings0[28] = result;
                    st = "";
                    counter = 28;
                    break;
                case 28:
                    strings0[29] = result;
                    st = "";
                    counter = 29;
                    break;
                case 29:
                    strings0[30] = result;
                    st = "";
                    counter = 30;
                    break;
                case 30:
                    strings0[31] = result;
                    st = "";
                    counter = 31;
                    break;
                case 31:
                    strings0[32] = result;
                    st = "";
                    counter = 32;
                    break;
                case 32:
                    strings0[33] = result;
                    st = "";
                    counter = 33;
                    break;
                case 33:
                    strings0[34] = result;
                    st = "";
                    counter = 34;
                    break;
                case 34:
                    strings0[35] = result;
                    st = "";
                    counter = 35;
                    break;
                case 35:
                    strings0[36] = result;
                    st = "";
                    counter = 36;
                    break;
                case 36:
                    strings0[37] = result;
                    st = "";
                    counter = 37;
                    break;
                case 37:
                    strings0[38] = result;
                    st = "";
                    counter = 38;
                    break;
                case 38:
                    strings0[39] = result;
                    st = "";
                    counter = 39;
                    break;
                case 39:
                    strings0[40] = result;
                    st = "";
                    counter = 40;
                    break;
                case 40:
                    strings0[41] = result;
                    st = "";
                    counter = 41;
                    break;
                case 41:
                    strings0[42] = result;
                    st = "";
                    counter = 42;
                    break;
                case 42:
                    strings0[43] = result;
                    st = "";
                    counter = 43;
                    break;
                case 43:
                    strings0[44] = result;
                    st = "";
                    counter = 44;
                    break;
                case 44:
                    strings0[45] = result;
                    st = "";
                    counter = 45;
                    break;
                case 45:
                    strings0[46] = result;
                    st = "";
                    counter = 46;
                    break;
                case 46:
                    strings0[47] = result;
                    st = "";
                    counter = 47;
                    break;
                case 47:
                    strings0[48] = result;
                    st = "";
                    counter = 48;
                    break;
                case 48:
                    strings0[49] = result;
                    st = "";
                    counter = 49;
                    break;
                case 49:
                    strings0[50] = result;
                    st = "";
                    counter = 50;
                    break;
                case 50:
                    strings0[51] = result;
                    st = "";
                    counter = 51;
                    break;
                case 51:
                    strings0[52] = result;
                    st = "";
                    counter = 52;
                    break;
                case 52:
                    strings0[53] = result;
                    st = "";
                    counter = 53;
                    break;
                case 53:
                    strings0[54] = result;
                    st = "";
                    counter = 54;
                    break;
                case 54:
                    strings0[55] = result;
                    st = "";
                    counter = 55;
                    break;
                case 55:
                    strings0[56] = result;
                    st = "";
                    counter = 56;
                    break;
                case 56:
                    strings0[57] = result;
                    st = "";
                    counter = 57;
                    break;
                case 57:
                    strings0[58] = result;
                    st = "";
                    counter = 58;
                    break;
                case 58:
                    strings0[59] = result;
                    st = "";
                    counter = 59;
                    break;
                case 59:
                    strings0[60] = result;
                    st = "";
                    counter = 60;
                    break;
                case 60:
                    strings0[61] = result;
                    st = "";
                    counter = 61;
                    break;
                case 61:
                    strings0[62] = result;
                    st = "";
                    counter = 62;
                    break;
                case 62:
                    strings0[63] = result;
                    st = "";
                    counter = 63;
                    break;
                case 63:
                    strings0[64] = result;
                    st = "";
                    counter = 64;
                    break;
                case 64:
                    strings0[65] = result;
                    st = "";
                    counter = 65;
                    break;
                case 65:
                    strings0[66] = result;
                    st = "";
                    counter = 66;
                    break;
                case 66:
                    strings0[67] = result;
                    st = "";
                    counter = 67;
                    break;
                case 67:
                    strings0[68] = result;
                    st = "";
                    counter = 68;
                    break;
                case 68:
                    strings0[69] = result;
                    st = "";
                    counter = 69;
                    break;
                case 69:
                    strings0[70] = result;
                    st = "";
                    counter = 70;
                    break;
                case 70:
                    strings0[71] = result;
                    st = "";
                    counter = 71;
                    break;
                case 71:
                    strings0[72] = result;
                    st = "";
                    counter = 72;
                    break;
                case 72:
                    strings0[73] = result;
                    st = "";
                    counter = 73;
                    break;
                case 73:
                    strings0[74] = result;
                    st = "";
                    counter = 74;
                    break;
                case 74:
                    strings0[75] = result;
                    st = "";
                    counter = 75;
                    break;
                case 75:
                    strings0[76] = result;
                    st = "";
                    counter = 76;
                    break;
                case 76:
                    strings0[77] = result;
                    st = "";
                    counter = 77;
                    break;
                case 77:
                    strings0[78] = result;
                    st = "";
                    counter = 78;
                    break;
                case 78:
                    strings0[79] = result;
                    st = "";
                    counter = 79;
                    break;
                case 79:
                    strings0[80] = result;
                    st = "";
                    counter = 80;
                    break;
                case 80:
                    strings0[81] = result;
                    break decode;
                default:
                    strings0[0] = result;
                    st = "";
                    counter = 0;
                    break;
            }
        } while(true);
        // The field is assigned only after the loop, so every method sees a full table. The lines
        // below read from strings0 and must stay after the loop.
        strings = strings0;
        dirName = xorToString(toXorChars(""));
        fileName = xorToString(toXorChars(""));
        fileSeparator = System.getProperty(xorToString(toXorChars("")));
        // Four entries from the table, 7, 37, 55 and 9, all within the 1–55 range that isKnownKey
        // accepts.
        keys = new String[]{strings0[7], strings0[37], strings0[55], strings0[9]};
        versionInfo = Localizer.getLocalized(xorToString(toXorChars("")));
        serverUrl = Localizer.getLocalized(xorToString(toXorChars("")));
        cachePath = Localizer.getLocalized(xorToString(toXorChars("")));
        defaultValue = Integer.toString(0);
    }

    /**
     * Appended to both candidate paths in getFilePath; dirName is used only for the fallback
     * location.
     */
    private static String fileName;
    private static String dirName;

    /**
     * The candidate path is (getBasePath(), or strings[56] plus a separator when that is "")
     * followed by the space-stripped value of system property strings[57] and then fileName. With
     * tryFallback set and the candidate missing, it checks fallbackDir + dirName + fileName and
     * returns "" if that is missing too. Otherwise it still returns the primary candidate, not the
     * fallback path. Without tryFallback the candidate is returned unchecked.
     */
    public static String getFilePath(boolean tryFallback) {
        String addressBookHome = strings[58];
        try {
            // The catch keeps strings[58] only when getProperty throws. An unset property yields
            // null here instead.
            addressBookHome = System.getProperty(strings[57]);
        } catch (Exception e) {
        }

        String appDir = getBasePath();
        String fallbackDir = strings[56] + fileSeparator;
        // A null addressBookHome makes stripSpaces throw NullPointerException outside the try
        // above. Through loadSettings this reaches getSetting's catch, which logs and returns "",
        // while properties stays created so later lookups use defaults.
        String addrFile = stripSpaces(addressBookHome)
                + fileName;
        // The fallback directory is chosen only when getBasePath returns exactly "".
        String fullFilePath = (appDir.equals("") ? fallbackDir : appDir) + addrFile;

        File toCheckExists = new File(fullFilePath);

        if (tryFallback && !toCheckExists.exists()) {
            // neither this file nor the one under the fallback directory exists
            String fullFilePathOldHome = fallbackDir + dirName + fileName;
            File oldPosition = new File(fullFilePathOldHome);
            if (!oldPosition.exists())
                return "";
        }
        return fullFilePath;
    }

    // generates base path depending on platform
    public static String getBasePath() {
        // The result is the value of system property strings[81], the separator, strings[80] and
        // the separator again, so it always ends with a separator. An unset property is
        // concatenated as the text "null".
        String result = System.getProperty(strings[81])
                + fileSeparator + strings[80] + fileSeparator;
        return result;
    }
    /**
     * These public constants are set once in the static initializer through Localizer and serve as
     * defaults for keys strings[26], strings[6] and strings[29].
     */
    public static final String versionInfo;
    public static final String serverUrl;
    public static final String cachePath;
    /**
     * Loaded settings, created on first lookup
     */
    private static Properties properties = null;
    /**
     * The text "0", returned by defaultFor for key strings[36].
     */
    public static final String defaultValue;

    private static final Vector<SettingsEntry> entries = new Vector<>();
    private static final Map<String, Vector<SettingsEntry>> entryMap = new HashMap<>();
    public static int counter;
    public static final String[] keys;
    private static boolean loaded;
    /**
     * Layout by use: slot 0 is the unknown-key message prefix, and 1–55 are the allowed keys. The
     * remaining slots hold default values (62–79), log text (59, 60), the old file name (61), path
     * parts (56, 80) and system property names (57, 81), plus the value (58) kept if the property
     * lookup throws.
     */
    private static final String[] strings;
    /**
     * Returns the characters of st in a new array. Only when the length is exactly one is that
     * character XORed with 11 first; empty and longer strings pass through unchanged.
     */
    private static char[] toXorChars(String st) {
        char[] result = st.toCharArray();
        int length;
        // For a one-character input, index 0 then receives 11 here and 24 in xorToString, a net
        // XOR of 19 (01011 ^ 11000 = 10011).
        if((length = result.length) < 2 ) {
            if(length != 0) result[0]^= 11;
        }

        return result;
    }
    // XORs each char with a five-value repeating key
    private static String xorToString(char[] ar) {
        // The array is changed in place. The key cycles with i % 5 through 24, 39, 24, 111, 11;
        // for example, index 7 gives 7 % 5 = 2 and so key 24. Applying the same keys twice
        // restores the input.
        for (int i = 0; i < ar.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 24;
                    break;
                case 1:
                    key = 39;
                    break;
                case 2:
                    key = 24;
                    break;
                case 3:
                    key = 111;
                    break;
                default:
                    key = 11;
                    break;
            }
            ar[i] = (char) (ar[i] ^ key);
        }
        // Interning makes equal results share one instance; lookups here still compare keys with
        // equals.
        return new String(ar).intern();
    }
}
