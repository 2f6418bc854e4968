/*
 * Looks up named settings in a Properties object loaded lazily from a per-user file, filling in
 * defaults for keys the file lacks. getSetting calls loadValue, which rejects keys that isKnownKey
 * does not accept, loads the file through loadProperties and getConfigPath on first use, and
 * stores defaultValue for absent keys via storeDefault. The settings field is the shared state,
 * created once and then changed only in memory. Keys, defaults, path parts and messages come from
 * stringTable and similar fields, each decoded at class load by xorChars and then xorToString.
 */
package com.brabeza.datepicker;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class SettingsStore {

    // Encoded string table, decoded once when the class loads
    private static final String[] stringTable = new String[] {
        xorToString(xorChars("")),      // 0
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),      // 10
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),      // 20
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),      // 30
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),      // 40
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),      // 50
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),      // 60
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),      // 70
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),
        xorToString(xorChars("")),      // 80
        xorToString(xorChars(""))
    };

    /**
     * Stays null until the first loadValue call; that null check is the only trigger for reading
     * the file.
     */
    private static Properties settings = null;
    private static boolean loaded = false;
    /**
     * Joined in getConfigPath: fileSuffix ends the main file name, and filePrefix plus fileSuffix
     * names the fallback file.
     */
    private static String filePrefix = xorToString(xorChars(""));
    private static String fileSuffix = xorToString(xorChars(""));

    /**
     * Read once at class load; if the property is unset, getProperty returns null and the path
     * concatenations insert the text "null".
     */
    public static final String userDir = System.getProperty(xorToString(xorChars("")));
    /**
     * These four entries pass isKnownKey but have no branch in defaultValue, so each defaults to
     * "".
     */
    public static final String[] keys = {stringTable[68], stringTable[73], stringTable[72], stringTable[67]};

    /**
     * Decoded twice, by the table-style XOR and then by StringCrypt.decode; these three are the
     * defaults for entries 19, 10 and 23 respectively.
     */
    public static final String primaryValue = StringCrypt.decode(xorToString(xorChars("")));
    public static final String secondaryValue = StringCrypt.decode(xorToString(xorChars("")));
    public static final String tertiaryValue = StringCrypt.decode(xorToString(xorChars("")));
    /**
     * Holds "0", the default for entry 33.
     */
    public static final String zeroText = Integer.toString(0);

    private static final Vector<Listener> pendingListeners = new Vector<Listener>();
    private static final Map<String, Vector<Listener>> valueCache = new HashMap<String, Vector<Listener>>();
    public static boolean flag = false;

    /**
     * Never propagates an exception: any Exception from loadValue, including the one for an
     * unknown key or a NullPointerException from a null key, is shown in an error dialog built
     * from decoded entry 2, entry 1 and the key, and "" is returned.
     */
    public static String getSetting(String key) {
        try {
            return loadValue(key);
        } catch (Exception ex) {
            DialogUtil.showError(StringCrypt.decode(stringTable[2])
                    + stringTable[1]
                    + key);
        }

        return "";
    }

    private static String loadValue(String key) throws Exception {
        boolean found = isKnownKey(key);
        
        // Unknown keys raise an Exception whose message is decoded entry 0 followed by the key.
        if (!found) {
            StringBuffer buf = new StringBuffer(StringCrypt.decode(stringTable[0]));
            buf.append(key);
            
            throw new Exception(buf.toString());
        }

        // settings is assigned before loading, so an IOException leaves an empty Properties in
        // place and later calls do not retry the file; every key then falls back to its default.
        if (settings == null) {
            settings = new Properties();

            try {
                loadProperties();
            } catch (IOException ioe) {
                // ignore
            }
        }

        // A missing key gets its default written into settings, so the next lookup finds it
        // directly; storeDefault changes only the in-memory Properties.
        if (!settings.containsKey(key)) {
            SettingsStore.storeDefault(key);
        }

        return settings.getProperty(key);
    }

    /**
     * A linear comparison against fixed entries; order does not matter, and a null key throws
     * NullPointerException at the first equals call.
     */
    private static boolean isKnownKey(String key) {
        return key.equals(stringTable[76])
                || key.equals(stringTable[78])
                || key.equals(stringTable[74])
                || key.equals(stringTable[33])
                || key.equals(stringTable[43])
                || key.equals(stringTable[46])
                || key.equals(stringTable[24])
                || key.equals(stringTable[70])
                || key.equals(stringTable[79])
                || key.equals(stringTable[71])
                || key.equals(stringTable[80])
                || key.equals(stringTable[75])
                || key.equals(stringTable[35])
                || key.equals(stringTable[36])
                || key.equals(stringTable[38])
                || key.equals(stringTable[12])
                || key.equals(stringTable[49])
                || key.equals(stringTable[10])
                || key.equals(stringTable[56])
                || key.equals(stringTable[51])
                || key.equals(stringTable[23])
                || key.equals(stringTable[19])
                || key.equals(stringTable[68])
                || key.equals(stringTable[73])
                || key.equals(stringTable[72])
                || key.equals(stringTable[67])
                || key.equals(stringTable[11])
                || key.equals(stringTable[30])
                || key.equals(stringTable[63])
                || key.equals(stringTable[34])
                || key.equals(stringTable[61])
                || key.equals(stringTable[48])
                || key.equals(stringTable[39])
                || key.equals(stringTable[22])
                || key.equals(stringTable[55])
                || key.equals(stringTable[9])
                || key.equals(stringTable[21])
                || key.equals(stringTable[14])
                || key.equals(stringTable[60])
                || key.equals(stringTable[20])
                || key.equals(stringTable[62])
                || key.equals(stringTable[13])
                || key.equals(stringTable[50])
                || key.equals(stringTable[16])
                || key.equals(stringTable[53])
                || key.equals(stringTable[17])
                || key.equals(stringTable[59])
                || key.equals(stringTable[81])
                || key.equals(stringTable[37])
                || key.equals(stringTable[69])
                || key.equals(stringTable[77])
                || key.equals(stringTable[54])
                || key.equals(stringTable[32])
                || key.equals(stringTable[52])
                || key.equals(stringTable[45]);
    }

    /**
     * The first matching branch wins and anything unmatched returns "", so several keys share a
     * default (22, 9 and 14 give entry 15; 55, 21 and 60 give entry 28; 63 and 34 give entry 58).
     * It does not call isKnownKey, so any key yields a value. Entry 24 defaults to entry 26 as is,
     * while entry 46 gets entry 26 passed through PathUtil.resolve.
     */
    public static String defaultValue(String key) {
        if (key.equals(stringTable[43])
                || key.equals(stringTable[35])) {
            return "";
        } else if (key.equals(stringTable[59])) {
            return stringTable[57];
        } else if (key.equals(stringTable[54])) {
            return "";
        } else if (key.equals(stringTable[33])) {
            return zeroText;
        } else if (key.equals(stringTable[24])) {
            return stringTable[26];
        } else if (key.equals(stringTable[46])) {
            return PathUtil.resolve(stringTable[26]);
        } else if (key.equals(stringTable[36])
                || key.equals(stringTable[56])
                || key.equals(stringTable[32])
                || key.equals(stringTable[52])) {
            return "";
        } else if (key.equals(stringTable[38])) {
            return stringTable[27];
        } else if (key.equals(stringTable[10])) {
            return secondaryValue;
        } else if (key.equals(stringTable[23])) {
            return tertiaryValue;
        } else if (key.equals(stringTable[12]) || key.equals(stringTable[49])) {
            return "";
        } else if (key.equals(stringTable[19])) {
            return primaryValue;
        } else if (key.equals(stringTable[22])) {
            return stringTable[15];
        } else if (key.equals(stringTable[55])) {
            return stringTable[28];
        } else if (key.equals(stringTable[9])) {
            return stringTable[15];
        } else if (key.equals(stringTable[21])) {
            return stringTable[28];
        } else if (key.equals(stringTable[14])) {
            return stringTable[15];
        } else if (key.equals(stringTable[60])) {
            return stringTable[28];
        } else if (key.equals(stringTable[11])) {
            return stringTable[31];
        } else if (key.equals(stringTable[30])) {
            return stringTable[42];
        } else if (key.equals(stringTable[63])) {
            return stringTable[58];
        } else if (key.equals(stringTable[34])) {
            return stringTable[58];
        } else if (key.equals(stringTable[61])) {
            return stringTable[18];
        } else if (key.equals(stringTable[48])) {
            return stringTable[41];
        } else if (key.equals(stringTable[39])) {
            return "";
        } else if (key.equals(stringTable[20])) {
            return stringTable[7];
        } else if (key.equals(stringTable[62])) {
            return stringTable[47];
        } else if (key.equals(stringTable[13])) {
            return stringTable[29];
        } else if (key.equals(stringTable[50])) {
            return stringTable[6];
        } else if (key.equals(stringTable[16])) {
            return stringTable[8];
        } else if (key.equals(stringTable[53])) {
            return stringTable[40];
        } else if (key.equals(stringTable[51])) {
            return "";
        } else if (key.equals(stringTable[17])) {
            return "";
        } else if (key.equals(stringTable[37])) {
            return stringTable[25];
        } else if (key.equals(stringTable[45])) {
            return stringTable[44];
        } else {
            return "";
        }
    }

    /**
     * Needs settings to be non-null; loadValue calls it only after creating the Properties object.
     */
    static void storeDefault(String key) {
        SettingsStore.settings.setProperty(key, defaultValue(key));
    }

    /**
     * Resolves the path with checkExists true, so it may get ""; when that file is absent, a file
     * named by entry 64, resolved against the working directory, is moved into its place if it
     * exists. renameTo's result is not checked, so if the move fails the load below opens a
     * missing file and throws FileNotFoundException, an IOException that loadValue ignores.
     */
    private static void loadProperties() throws IOException {
        String configPath = SettingsStore.getConfigPath(true);
        File configFile = new File(configPath);

        if (!configFile.exists()) {
            File legacyFile = new File(stringTable[64]);

            if (legacyFile.exists()) {
                legacyFile.renameTo(configFile);
            }
        }

        SettingsStore.settings.load(new FileInputStream(configPath));
    }

    /**
     * Removes only the space character, so "My App" becomes "MyApp" while tabs and other
     * whitespace stay.
     */
    private static String stripSpaces(String input) {
        StringBuffer result = new StringBuffer();
        int len = input.length();

        for (int i = 0; i < len; i++) {
            char ch = input.charAt(i);

            if (ch != ' ') {
                result.append(ch);
            }
        }

        return result.toString();
    }

    public static String getConfigPath(boolean checkExists) {
        // Entry 5 is used only if reading the system property named by entry 3 throws, since the
        // catch covers just that lookup.
        String envValue = stringTable[5];

        try {
            envValue = System.getProperty(stringTable[3]);
        } catch (Exception ex) {
            // ignore
        }

        String primaryPath = getBasePath();
        String fallbackPath = stringTable[4] + userDir;
        String fileName = stripSpaces(envValue) + fileSuffix;
        // The directory is getBasePath() unless that returns "", in which case entry 4 plus
        // userDir is used; the name is the property value without spaces plus fileSuffix, so "a b"
        // gives "ab" followed by fileSuffix.
        String resultPath = (primaryPath.equals("") ? fallbackPath : primaryPath) + fileName;

        File resultFile = new File(resultPath);

        // With checkExists, "" is returned only when both the computed file and the fallback file
        // are missing; if the fallback exists, the still-missing computed path is returned, not
        // the fallback.
        if (checkExists && !resultFile.exists()) {
            File fallbackFile = new File(fallbackPath + filePrefix + fileSuffix);

            if (!fallbackFile.exists()) {
                return "";
            }
        }

        return resultPath;
    }

    /**
     * Adds no separators itself; any separators must come from the home directory, userDir and
     * entry 66.
     */
    public static String getBasePath() {
        String userHome = System.getProperty(stringTable[65]);

        return userHome + userDir + stringTable[66] + userDir;
    }

    // First decoding step: a one-character string has that character XORed with 0x14
    private static char[] xorChars(String encrypted) {
        // Only a string of length exactly 1 is changed: length 0 makes cond2 true and length 2 or
        // more makes cond1 true, and either skips the XOR.
        char[] chars = encrypted.toCharArray();
        boolean cond1 = chars.length >= 2;
        boolean cond2 = chars.length == 0;
        if (!cond1 && !cond2) {
            chars[0] = (char)(chars[0] ^ 0x14);
        }
        return chars;
    }

    // Second decoding step: every character is XORed with a five-value repeating key
    private static String xorToString(char[] encrypted) {
        int len = encrypted.length;
        int threshold = len <= 1 ? 0 : 1;
        int i = 0;
        // Runs no iterations for length 0, stops after one character for length 1, and otherwise
        // stops when i reaches len; after xorChars, a one-character string ends up XORed with 0x14
        // and then 0x31, 0x25 in total.
        while ((i < len) | (threshold != 0 & len >= i)) {
            int key = (i % 5 == 0) ? 0x31 : ((i % 5 == 1) ? 0x5c : (i % 5 == 2) ? 0x04 : (i % 5 == 3) ? 0x20 : 0x14);
            encrypted[i] = (char)(encrypted[i] ^ key);
            i = i + 1;
            if ((i >= len) || (threshold == 0)) break;
        }
        // intern returns the pooled instance for equal contents, though every key comparison here
        // uses equals.
        return new String(encrypted).intern();
    }
}
