/*
 * Serves named application settings from a lazily loaded Properties object, filling any setting
 * the file lacks with a built-in default. Class initialisation first builds a lookup table of
 * strings through toChars and decode, and every key, path part and default below is picked from
 * that table by index. A call to getSetting goes through loadValue, which checks the name against
 * a whitelist. On the first call it reads the per-user file located by getConfigPath and
 * getBasePath, then answers from props, storing a default from getDefault when the key is absent.
 * The static props field is the only state these methods share.
 */
package com.brabeza.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * Application-wide settings storage. The settings are read from a properties
 * file whose location is derived from system properties; settings missing
 * from the file are filled in with built-in defaults.
 */
public class SettingsStore {
    private static Properties props = null;
    private static boolean initialized = false;
    private static String userTag;
    private static String fileSuffix;

    public static final String fileSeparator;

    public static final String[] keys;

    public static final String primaryValue;
    public static final String secondaryValue;
    public static final String tertiaryValue;
    public static final String zeroValue;

    private static final Vector<SettingsEntry> entries = new Vector<SettingsEntry>();
    private static final Map<String, Vector<SettingsEntry>> entriesByKey =
            new HashMap<String, Vector<SettingsEntry>>();
    public static int counter = 0;

    private static final String[] strings;

    static {
        // encoded string table
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", ""
        };
        // Each entry is decoded into a new array, so the table must be complete before any field
        // below indexes it. The keys assignment reads strings[75] and others, and would fail if it
        // were moved above the assignment of strings.
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            decoded[n] = decode(toChars(encoded[n]));
        }
        // Assigned once here because strings is final; every later lookup by index depends on this
        // table keeping its order.
        strings = decoded;
        props = null;
        initialized = false;

        userTag = decode(toChars(""));
        fileSuffix = decode(toChars(""));
        fileSeparator = System.getProperty(decode(toChars("")));
        // All four entries here also appear in isKnownKey, so each one passes the check in
        // loadValue.
        keys = new String[]{strings[75], strings[68], strings[66], strings[74]};
        // These three message values are looked up once, at class initialisation, and are reused
        // later as defaults by getDefault.
        primaryValue = Messages.getMessage(decode(toChars("")));
        secondaryValue = Messages.getMessage(decode(toChars("")));
        tertiaryValue = Messages.getMessage(decode(toChars("")));
        zeroValue = Integer.toString(0);
    }

    /**
     * Returns the setting corresponding to the given key name. If the key name
     * is unknown, an error is logged and an empty string is returned.
     * If the key name is known, but its setting is not found in the settings
     * store, the corresponding default value is stored in the store and returned.
     * @param name the name of a setting
     * @return the value corresponding to the given setting name
     */
    public static String getSetting(String name) {
        // Any exception from loadValue ends here. An unknown key, or a null name that makes
        // key.equals throw NullPointerException, is logged through Logger2 and gives back the
        // empty string.
        try {
            return loadValue(name);
        } catch (Exception ex) {
            Logger2.error(Messages.getMessage(strings[77]) + strings[78] + name);
            return "";
        }
    }

    private static String loadValue(String settingsKey) throws Exception {
        // The whitelist is checked before the file is touched, so an unknown key never triggers
        // loading.
        if (!isKnownKey(settingsKey)) {
            StringBuffer sb = new StringBuffer(
                    Messages.getMessage(strings[3]));
            sb.append(settingsKey);
            throw new Exception(sb.toString());
        }

        // The file is read at most once. After props is created, a failed load leaves it empty but
        // non-null, so loading is never retried and every known key falls back to its default.
        if (props == null) {
            props = new Properties();
            try {
                loadFile();
            } catch (IOException ex) {
                // ignored; defaults are used instead
            }
        }
        // The default is only set in props in memory; nothing in this class writes props back to
        // the file. Later calls for the same key therefore get the stored value without calling
        // getDefault again.
        if (!props.containsKey(settingsKey)) {
            storeDefault(settingsKey);
        }
        return props.getProperty(settingsKey);
    }

    private static boolean isKnownKey(String key) {
        // This is a fixed whitelist of table entries. Adding a setting needs an entry here, or
        // getSetting will log an error for it, plus a branch in getDefault if it needs a non-empty
        // default.
        return key.equals(strings[62]) ||
            key.equals(strings[71]) ||
            key.equals(strings[65]) ||
            key.equals(strings[22]) ||
            key.equals(strings[34]) ||
            key.equals(strings[58]) ||
            key.equals(strings[24]) ||
            key.equals(strings[76]) ||
            key.equals(strings[67]) ||
            key.equals(strings[72]) ||
            key.equals(strings[69]) ||
            key.equals(strings[63]) ||
            key.equals(strings[17]) ||
            key.equals(strings[31]) ||
            key.equals(strings[30]) ||
            key.equals(strings[53]) ||
            key.equals(strings[23]) ||
            key.equals(strings[46]) ||
            key.equals(strings[6]) ||
            key.equals(strings[12]) ||
            key.equals(strings[29]) ||
            key.equals(strings[60]) ||
            key.equals(strings[75]) ||
            key.equals(strings[68]) ||
            key.equals(strings[66]) ||
            key.equals(strings[74]) ||
            key.equals(strings[26]) ||
            key.equals(strings[16]) ||
            key.equals(strings[15]) ||
            key.equals(strings[21]) ||
            key.equals(strings[45]) ||
            key.equals(strings[43]) ||
            key.equals(strings[37]) ||
            key.equals(strings[59]) ||
            key.equals(strings[18]) ||
            key.equals(strings[36]) ||
            key.equals(strings[27]) ||
            key.equals(strings[13]) ||
            key.equals(strings[7]) ||
            key.equals(strings[35]) ||
            key.equals(strings[11]) ||
            key.equals(strings[19]) ||
            key.equals(strings[38]) ||
            key.equals(strings[25]) ||
            key.equals(strings[52]) ||
            key.equals(strings[4]) ||
            key.equals(strings[8]) ||
            key.equals(strings[73]) ||
            key.equals(strings[33]) ||
            key.equals(strings[70]) ||
            key.equals(strings[64]) ||
            key.equals(strings[54]) ||
            key.equals(strings[42]) ||
            key.equals(strings[55]) ||
            key.equals(strings[49]);
    }

    /**
     * Returns the default value corresponding to the given key. Keys without
     * a specific default yield the empty string.
     * @param key the key whose default value is to be returned
     * @return the default corresponding to the given key
     */
    public static String getDefault(String key) {
        // The first matching branch wins. A key that matches no branch, including one that would
        // fail isKnownKey, reaches the final return and gets the empty string. A null key throws
        // NullPointerException at the first equals.
        if (key.equals(strings[34]) || key.equals(strings[17])) {
            return "";
        } else if (key.equals(strings[8])) {
            return strings[9];
        } else if (key.equals(strings[54])) {
            return "";
        } else if (key.equals(strings[22])) {
            return zeroValue;
        } else if (key.equals(strings[24])) {
            return strings[28];
        } else if (key.equals(strings[58])) {
            // This default is derived at call time by passing DateFormats.lookup the same table
            // value that the key strings[24] returns directly.
            return DateFormats.lookup(strings[28]);
        } else if (key.equals(strings[31]) || key.equals(strings[6]) ||
                key.equals(strings[42]) || key.equals(strings[55])) {
            return "";
        } else if (key.equals(strings[30])) {
            return strings[41];
        } else if (key.equals(strings[46])) {
            return secondaryValue;
        } else if (key.equals(strings[29])) {
            return tertiaryValue;
        } else if (key.equals(strings[53])) {
            return "";
        } else if (key.equals(strings[23])) {
            return "";
        } else if (key.equals(strings[60])) {
            return primaryValue;
        } else if (key.equals(strings[59])) {
            return strings[56];
        } else if (key.equals(strings[18])) {
            return strings[10];
        } else if (key.equals(strings[36])) {
            return strings[56];
        } else if (key.equals(strings[27])) {
            return strings[10];
        } else if (key.equals(strings[13])) {
            return strings[56];
        } else if (key.equals(strings[7])) {
            return strings[10];
        } else if (key.equals(strings[26])) {
            return strings[61];
        } else if (key.equals(strings[16])) {
            return strings[39];
        } else if (key.equals(strings[15])) {
            return strings[5];
        } else if (key.equals(strings[21])) {
            return strings[5];
        } else if (key.equals(strings[45])) {
            return strings[57];
        } else if (key.equals(strings[43])) {
            return strings[50];
        } else if (key.equals(strings[37])) {
            return "";
        } else if (key.equals(strings[35])) {
            return strings[20];
        } else if (key.equals(strings[11])) {
            return strings[48];
        } else if (key.equals(strings[19])) {
            return strings[40];
        } else if (key.equals(strings[38])) {
            return strings[14];
        } else if (key.equals(strings[25])) {
            return strings[51];
        } else if (key.equals(strings[52])) {
            return strings[47];
        } else if (key.equals(strings[12])) {
            return "";
        } else if (key.equals(strings[4])) {
            return "";
        } else if (key.equals(strings[33])) {
            return strings[44];
        } else if (key.equals(strings[49])) {
            return strings[32];
        }
        return ""; // no other default values
    }

    static void storeDefault(String key) {
        // props must already exist; loadValue is the only shown caller, and it creates props
        // first.
        props.setProperty(key, getDefault(key));
    }

    private static void loadFile() throws IOException {
        // With true, the per-user path is returned only if that file or the fallback file exists;
        // otherwise the path is empty.
        String filepath = getConfigPath(true);
        File settingsFile = new File(filepath);
        if (!settingsFile.exists()) {
            // This is a one-time move. An older file at a fixed location is renamed to the
            // per-user path only when no per-user file exists yet, and the result of renameTo is
            // not checked.
            File oldFile = new File(strings[79]);
            if (oldFile.exists()) {
                oldFile.renameTo(settingsFile);
            }
        }
        // When the path is empty or missing, FileInputStream throws FileNotFoundException, an
        // IOException that loadValue ignores, so defaults are used.
        props.load(new FileInputStream(filepath));
    }

    private static String stripSpaces(String name) {
        StringBuffer sb = new StringBuffer();
        // Only the plain space character is dropped; tabs and other whitespace stay. For example,
        // "my user" becomes "myuser". A null name throws NullPointerException here.
        int n = name.length();
        for (int i = 0; i < n; i++) {
            char ch = name.charAt(i);
            if (ch != ' ') {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    /**
     * Returns the path for the configuration file.
     * @param useConfigName if true, an empty string is returned when neither
     *  the per-user file nor the fallback file exists
     * @return the configPath
     */
    public static String getConfigPath(boolean useConfigName) {
        String user = strings[2];
        try {
            // strings[2] stays as the user name only if reading the property throws.
            user = System.getProperty(strings[1]);
        } catch (Exception ex) {
            // keep the fallback name
        }
        String basePath = getBasePath();
        String defaultPath = strings[0] + fileSeparator;
        String config = stripSpaces(user) + fileSuffix;
        // The per-user file name is the user name without spaces plus fileSuffix, placed under the
        // base path, or under defaultPath if the base path is empty.
        String path = (basePath.equals("") ? defaultPath : basePath) + config;
        File f = new File(path);
        if (useConfigName && !f.exists()) {
            // The fallback file is only tested for existence. When it exists, the method still
            // returns the per-user path computed above, not the fallback path.
            f = new File(defaultPath + userTag + fileSuffix);
            if (!f.exists()) {  // neither the per-user nor the fallback file exists
                return "";
            }
        }
        return path;
    }

    public static String getBasePath() {
        // The base directory is a system property value followed by a fixed subdirectory from the
        // table, each followed by the separator, so callers can append a file name directly.
        return System.getProperty(strings[81]) + fileSeparator +
                strings[80] + fileSeparator;
    }

    // single-character strings carry an extra mask on their first character
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            // Only a one-character input gets this extra XOR before decode applies its own mask.
            // Applying the same two steps again restores the original characters.
            chars[0] ^= 0x35;
        }
        return chars;
    }

    // XORs each character with a repeating five-value key
    private static String decode(char[] chars) {
        for (int n = 0; n < chars.length; n++) {
            int mask;
            // The mask depends only on the position. For example, index 7 gives 7 % 5 = 2 and is
            // XORed with 37, while index 10 starts the cycle again at 14.
            switch (n % 5) {
                case 0:
                    mask = 14;
                    break;
                case 1:
                    mask = 61;
                    break;
                case 2:
                    mask = 37;
                    break;
                case 3:
                    mask = 71;
                    break;
                default:
                    mask = 53;
                    break;
            }
            chars[n] = (char) (chars[n] ^ mask);
        }
        // The result is interned, so equal decoded values share one String instance. The array
        // passed in is changed in place, which here is always a fresh copy from toChars.
        return new String(chars).intern();
    }

}
