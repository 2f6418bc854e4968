package com.brabeza.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * Static settings store: known keys are read from a properties file loaded on first use, and any
 * key missing from that file is filled from a built-in default before being returned.
 */
public class Settings2 {
    /**
     * Stays null until the first resolveValue call creates it, and once created it is never
     * replaced, so the file load is attempted only once per run.
     */
    private static Properties properties = null;
    private static boolean loaded = false;
    private static String fileName;
    private static String suffix;
    /**
     * Read once from a system property in the static block and used as a separator piece by
     * getConfigPath and getBasePath.
     */
    public static final String homeDir;
    /**
     * Holds four entries taken from the strings table, each of which isKnownKey also accepts.
     */
    public static final String[] keys;
    public static final String valueG;
    public static final String valueH;
    public static final String valueI;
    public static final String version;
    private static final Vector<SettingsListener> listeners;
    private static final Map<String, Vector<SettingsListener>> cache;
    public static boolean debugEnabled = false;
    /**
     * Lookup table filled in the static block with 82 entries; every index used in this class (0
     * to 81) falls inside it.
     */
    private static final String[] strings;

    /**
     * Never throws: an unknown key, or a null key whose equals call fails, is logged with the key
     * appended and answered with an empty string.
     */
    public static String getValue(String key) {
        try {
            return resolveValue(key);
        } catch (Exception ex) {
            Logger2.log(Localizer.getText(strings[4]) + strings[3] + key);
            return "";
        }
    }

    /**
     * The first call creates the table and tries to load it; after that every known key is
     * answered from memory, with a missing key first given its default.
     */
    private static String resolveValue(final String key) throws Exception {
        if (!isKnownKey(key)) {
            throw new Exception(new StringBuffer(Localizer.getText(strings[7])).append(key).toString());
        } else {
            if (properties == null) {
                properties = new Properties();
                try {
                    // An IOException here is swallowed and the empty table is kept, so defaults
                    // answer every key; this also covers getConfigPath returning an empty path,
                    // which FileInputStream cannot open.
                    loadProperties();
                } catch (IOException ex) {
                }
            }
            // A miss stores the default in the table, so later lookups of the same key skip
            // defaultValue; nothing here writes the table back to the file.
            if (!properties.containsKey(key)) {
                setDefault(key);
            }
            return properties.getProperty(key);
        }
    }

    /**
     * Whitelist of accepted keys, checked with equals one entry at a time; a key not listed here
     * makes resolveValue throw even if the file defines it.
     */
    private static boolean isKnownKey(String key) {
        return key.equals(strings[61])
                || key.equals(strings[33])
                || key.equals(strings[26])
                || key.equals(strings[56])
                || key.equals(strings[30])
                || key.equals(strings[41])
                || key.equals(strings[17])
                || key.equals(strings[49])
                || key.equals(strings[14])
                || key.equals(strings[59])
                || key.equals(strings[35])
                || key.equals(strings[27])
                || key.equals(strings[25])
                || key.equals(strings[51])
                || key.equals(strings[58])
                || key.equals(strings[54])
                || key.equals(strings[29])
                || key.equals(strings[43])
                || key.equals(strings[37])
                || key.equals(strings[23])
                || key.equals(strings[16])
                || key.equals(strings[8])
                || key.equals(strings[47])
                || key.equals(strings[11])
                || key.equals(strings[60])
                || key.equals(strings[50])
                || key.equals(strings[40])
                || key.equals(strings[55])
                || key.equals(strings[62])
                || key.equals(strings[18])
                || key.equals(strings[44])
                || key.equals(strings[36])
                || key.equals(strings[21])
                || key.equals(strings[39])
                || key.equals(strings[42])
                || key.equals(strings[34])
                || key.equals(strings[53])
                || key.equals(strings[28])
                || key.equals(strings[24])
                || key.equals(strings[38])
                || key.equals(strings[48])
                || key.equals(strings[19])
                || key.equals(strings[46])
                || key.equals(strings[9])
                || key.equals(strings[13])
                || key.equals(strings[45])
                || key.equals(strings[57])
                || key.equals(strings[10])
                || key.equals(strings[20])
                || key.equals(strings[15])
                || key.equals(strings[31])
                || key.equals(strings[12])
                || key.equals(strings[22])
                || key.equals(strings[32])
                || key.equals(strings[52]);
    }

    /**
     * The first matching branch decides the result, and any key not matched by a branch, including
     * the grouped keys in the negated tests, gets an empty string.
     */
    public static String defaultValue(String key) {
        if (!key.equals(strings[30]) && !key.equals(strings[25])) {
            if (key.equals(strings[57])) {
                return strings[75];
            } else if (key.equals(strings[12])) {
                return "";
            } else if (key.equals(strings[56])) {
                return version;
            } else if (key.equals(strings[17])) {
                return strings[65];
            } else if (key.equals(strings[41])) {
                // Same source value as the previous branch, but passed through
                // DateFormatTable.lookup instead of being returned as is.
                return DateFormatTable.lookup(strings[65]);
            } else if (!key.equals(strings[51]) && !key.equals(strings[37]) && !key.equals(strings[22]) && !key.equals(strings[32])) {
                if (key.equals(strings[58])) {
                    return strings[66];
                } else if (key.equals(strings[43])) {
                    return valueH;
                } else if (key.equals(strings[16])) {
                    return valueI;
                } else if (!key.equals(strings[54]) && !key.equals(strings[29])) {
                    if (key.equals(strings[8])) {
                        return valueG;
                    } else if (key.equals(strings[39])) {
                        return strings[74];
                    } else if (key.equals(strings[42])) {
                        return strings[68];
                    } else if (key.equals(strings[34])) {
                        return strings[74];
                    } else if (key.equals(strings[53])) {
                        return strings[68];
                    } else if (key.equals(strings[28])) {
                        return strings[74];
                    } else if (key.equals(strings[24])) {
                        return strings[68];
                    } else if (key.equals(strings[40])) {
                        return strings[70];
                    } else if (key.equals(strings[55])) {
                        return strings[67];
                    } else if (key.equals(strings[62])) {
                        return strings[69];
                    } else if (key.equals(strings[18])) {
                        return strings[69];
                    } else if (key.equals(strings[44])) {
                        return strings[80];
                    } else if (key.equals(strings[36])) {
                        return strings[78];
                    } else if (key.equals(strings[21])) {
                        return "";
                    } else if (key.equals(strings[38])) {
                        return strings[73];
                    } else if (key.equals(strings[48])) {
                        return strings[72];
                    } else if (key.equals(strings[19])) {
                        return strings[71];
                    } else if (key.equals(strings[46])) {
                        return strings[77];
                    } else if (key.equals(strings[9])) {
                        return strings[64];
                    } else if (key.equals(strings[13])) {
                        return strings[79];
                    } else if (key.equals(strings[23])) {
                        return "";
                    } else if (key.equals(strings[45])) {
                        return "";
                    } else if (key.equals(strings[20])) {
                        return strings[81];
                    } else if (key.equals(strings[52])) {
                        return strings[76];
                    } else {
                        return "";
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

    static void setDefault(String key) {
        properties.setProperty(key, defaultValue(key));
    }

    /**
     * If the file at the resolved path is missing, a file at the fixed location strings[63] is
     * renamed into place before loading; the rename result is not checked, so a failed move just
     * leads to a failed load.
     */
    private static void loadProperties() throws IOException {
        String pathProperties = getConfigPath(true);
        File file = new File(pathProperties);
        if (!file.exists()) {
            // migrate a settings file from its old location
            File oldFile = new File(strings[63]);
            if (oldFile.exists()) {
                oldFile.renameTo(file);
            }
        }

        properties.load(new FileInputStream(pathProperties));
    }

    /**
     * Removes only the space character, so for example "my profile" becomes "myprofile"; tabs and
     * other whitespace stay.
     */
    private static String stripSpaces(String key) {
        StringBuffer sb = new StringBuffer();
        int len = key.length();

        for (int i = 0; i < len; ++i) {
            char ch = key.charAt(i);
            if (ch != ' ') {
                sb.append(ch);
            }
        }

        return sb.toString();
    }

    /**
     * Builds the settings path from the base path, the profile name with spaces removed, and the
     * suffix.
     */
    public static String getConfigPath(boolean checkExists) {
        String profileName = strings[2];

        try {
            // System.getProperty throws a SecurityException when access is denied; the catch keeps
            // the strings[2] fallback in that case.
            profileName = System.getProperty(strings[0]);
        } catch (Exception ex) {
        }

        String baseDir = getBasePath();
        String subDir = strings[1] + homeDir;
        String baseFileName = stripSpaces(profileName) + suffix;
        // An empty base path switches to the subDir prefix instead.
        String pathProperties = (baseDir.equals("") ? subDir : baseDir) + baseFileName;
        File file = new File(pathProperties);
        // With checkExists set and no file at the new path, the path is returned only if the older
        // subDir plus fileName plus suffix file exists; otherwise an empty string is returned.
        // Even when the older file exists, the new path is what comes back.
        if (checkExists && !file.exists()) {
            String oldName = subDir + fileName + suffix;
            if (!new File(oldName).exists()) {
                return "";
            }
        }

        return pathProperties;
    }

    /**
     * Joins one system property with homeDir, strings[5] and homeDir again; no check is made for
     * an unset property.
     */
    public static String getBasePath() {
        return System.getProperty(strings[6]) + homeDir + strings[5] + homeDir;
    }

    static {
        // Every constant is built before any other static field that reads from the table, since
        // keys and the default values index into it.
        String[] decoded = new String[82];
        for (int index = 0; index < decoded.length; index++) {
            decoded[index] = decodeString(decodeChars(""));
        }
        strings = decoded;
        fileName = decodeString(decodeChars(""));
        suffix = decodeString(decodeChars(""));
        homeDir = System.getProperty(decodeString(decodeChars("")));
        // Copies four entries of strings, so it must come after the table is assigned.
        keys = new String[]{strings[47], strings[11], strings[60], strings[50]};
        valueG = Localizer.getText(decodeString(decodeChars("")));
        valueH = Localizer.getText(decodeString(decodeChars("")));
        valueI = Localizer.getText(decodeString(decodeChars("")));
        // Version default is the text "0".
        version = Integer.toString(0);
        listeners = new Vector<>();
        cache = new HashMap<>();
    }

    // First step of decoding an obfuscated string constant.
    private static char[] decodeChars(String buffer) {
        // toCharArray returns a new array, so the in-place changes here and in decodeString never
        // touch the caller's string.
        char[] c = buffer.toCharArray();
        // An empty array is returned untouched, a single character is XORed with 7, and longer
        // arrays pass through unchanged to decodeString.
        if (c.length < 2) {
            if (c.length == 0)
                return c;
            c[0] ^= 7;
            return c;
        }
        return c;
    }

    // Second step: XOR each character with a repeating five-value key.
    private static String decodeString(char[] c) {
        int len = c.length;
        for (int i = 0; i < len; i++) {
            int k;
            // The key depends on the position modulo 5, so positions 0 to 3 get their own case and
            // position 4 falls to the default branch; for example, index 7 uses the case 2 value
            // and index 9 the default.
            switch (i % 5) {
                default:
                    k = 7;
                    break;

                case 0:
                    k = 90;
                    break;

                case 1:
                    k = 37;
                    break;

                case 2:
                    k = 59;
                    break;

                case 3:
                    k = 120;
                    break;
            }
            c[i] ^= k;
        }

        // Interning makes equal results share one instance.
        return new String(c).intern();
    }
}
