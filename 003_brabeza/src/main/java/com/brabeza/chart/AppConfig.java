/*
 * Looks up application settings by key from a per-user properties file and supplies a built-in
 * default for any accepted key the file lacks. getValue delegates to lookupValue, which accepts
 * only the keys listed in isKnownKey. On the first accepted lookup it creates the shared props
 * object and loads the file once. It then stores defaultValue(key) for each missing key, so later
 * calls return the stored value. resolveFilePath and getBaseDirectory build the file location from
 * system properties, and the static initializer fills the string constants through decodeChars and
 * decodeString.
 */
package com.brabeza.chart;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class AppConfig {
    /**
     * Shared cache for every lookup; stays null until the first accepted key is looked up and is
     * never reset afterwards, so the file is read at most once per run.
     */
    private static Properties props = null;
    private static boolean loaded = false;

    private static String fileBase;

    private static String fileSuffix;
    public static final String fileSeparator;
    public static final String[] optionKeys;
    public static final String primaryValue;
    public static final String secondaryValue;
    public static final String tertiaryValue;
    public static final String zeroValue;
    private static final Vector<ConfigEntry> entries;
    private static final Map<String, Vector<ConfigEntry>> entriesByKey;
    public static int pendingCount;
    /**
     * Declared before the static block, and static initializers run in textual order, so this
     * array is already filled when the block below indexes into it.
     */
    private static final String[] strings = {
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars("")),
            decodeString(decodeChars("")), decodeString(decodeChars(""))};

    static {
        fileBase = decodeString(decodeChars(""));
        fileSuffix = decodeString(decodeChars(""));
        // The separator comes from a system property and is used by both path builders, so paths
        // follow the host platform's convention.
        fileSeparator = System.getProperty(decodeString(decodeChars("")));
        // These four keys also appear in isKnownKey's list, so getValue accepts them.
        optionKeys = new String[]{strings[35], strings[58], strings[45], strings[56]};
        primaryValue = StringDecoder.decode(decodeString(decodeChars("")));
        secondaryValue = StringDecoder.decode(decodeString(decodeChars("")));
        tertiaryValue = StringDecoder.decode(decodeString(decodeChars("")));
        // Holds "0"; defaultValue returns it for the key strings[14].
        zeroValue = Integer.toString(0);
        entries = new Vector<>();
        entriesByKey = new HashMap<>();
    }

    /**
     * Never throws to the caller: an unknown key, or any exception from the lookup (for example a
     * NullPointerException from a null key in isKnownKey), shows a message naming the key and
     * yields an empty string.
     */
    public static String getValue(String key) {
        try {
            return lookupValue(key);
        } catch (Exception ex) {
            MessageDialogs.showMessage(StringDecoder.decode(strings[2]) + strings[3] + key);
            return "";
        }
    }

    private static String lookupValue(String key) throws Exception {
        if (!isKnownKey(key)) {
            StringBuffer sb = new StringBuffer(StringDecoder.decode(strings[81]));
            sb.append(key);
            throw new Exception(sb.toString());
        } else {
            // props is assigned before the load is attempted. If the load fails, the IOException
            // is swallowed and props stays empty, the file is not retried later, and every key
            // then resolves to its default.
            if (props == null) {
                props = new Properties();
                try {
                    loadPropertiesFile();
                } catch (IOException e) { }
            }

            // A missing key gets its default written into props, so the getProperty call below
            // returns it and repeated lookups skip defaultValue.
            if (!props.containsKey(key)) {
                setDefaultValue(key);
            }
        }
        return props.getProperty(key);
    }

    private static boolean isKnownKey(String key) {
        // A linear chain of equals checks. A new setting must be added here or getValue rejects
        // it, and also given a branch in defaultValue or its default falls through to an empty
        // string.
        return key.equals(strings[25]) || key.equals(strings[37]) || key.equals(strings[47]) || key.equals(strings[14]) || key.equals(strings[7]) || key.equals(strings[41]) || key.equals(strings[50]) || key.equals(strings[15]) || key.equals(strings[29]) || key.equals(strings[43]) || key.equals(strings[57]) || key.equals(strings[54]) || key.equals(strings[21]) || key.equals(strings[23]) || key.equals(strings[40]) || key.equals(strings[32]) || key.equals(strings[10]) || key.equals(strings[39]) || key.equals(strings[48]) || key.equals(strings[22]) || key.equals(strings[55]) || key.equals(strings[46]) || key.equals(strings[35]) || key.equals(strings[58]) || key.equals(strings[45]) || key.equals(strings[56]) || key.equals(strings[51]) || key.equals( strings[5]) || key.equals(strings[28]) || key.equals(strings[13]) || key.equals(strings[24]) || key.equals(strings[44]) || key.equals(strings[17]) || key.equals(strings[36]) || key.equals(strings[30]) || key.equals(strings[18]) || key.equals(strings[53]) || key.equals(strings[52]) || key.equals(strings[4]) || key.equals(strings[11]) || key.equals(strings[49]) || key.equals(strings[19]) || key.equals(strings[9]) || key.equals(strings[38]) || key.equals(strings[16]) || key.equals(strings[27]) || key.equals(strings[42]) || key.equals(strings[6]) || key.equals(strings[31]) || key.equals(strings[20]) || key.equals(strings[34]) || key.equals(strings[26]) || key.equals(strings[33]) || key.equals(strings[12]) || key.equals(strings[8]);
    }

    /**
     * Public, so callers can read a key's default without touching props. Several keys share a
     * default: strings[36], [18] and [52] map to strings[71]; strings[30], [53] and [4] map to
     * strings[69]; strings[28] and [13] map to strings[73]. Key strings[41] gets strings[78], the
     * same value key strings[50] returns, after passing it through ConfigResolver.resolve.
     */
    public static String defaultValue(String key) {
        if (!key.equals(strings[7]) && !key.equals(strings[21])) {
            if (key.equals(strings[42])) {
                return strings[77];
            } else if (key.equals(strings[26])) {
                return "";
            } else if (key.equals(strings[14])) {
                return zeroValue;
            } else if (key.equals(strings[50])) {
                return strings[78];
            } else if (key.equals(strings[41])) {
                return ConfigResolver.resolve(strings[78]);
            } else if (!key.equals(strings[23]) && !key.equals(strings[48]) && !key.equals(strings[33]) && !key.equals(strings[12])) {
                if (key.equals(strings[40])) {
                    return strings[80];
                } else if (key.equals(strings[39])) {
                    return secondaryValue;
                } else if (key.equals(strings[55])) {
                    return tertiaryValue;
                } else if (!key.equals(strings[32]) && !key.equals(strings[10])) {
                    if (key.equals(strings[46])) {
                        return primaryValue;
                    } else if (key.equals(strings[36])) {
                        return strings[71];
                    } else if (key.equals(strings[30])) {
                        return strings[69];
                    } else if (key.equals(strings[18])) {
                        return strings[71];
                    } else if (key.equals(strings[53])) {
                        return strings[69];
                    } else if (key.equals(strings[52])) {
                        return strings[71];
                    } else if (key.equals(strings[4])) {
                        return strings[69];
                    } else if (key.equals(strings[51])) {
                        return strings[76];
                    } else if (key.equals(strings[5])) {
                        return strings[67];
                    } else if (key.equals(strings[28])) {
                        return strings[73];
                    } else if (key.equals(strings[13])) {
                        return strings[73];
                    } else if (key.equals(strings[24])) {
                        return strings[63];
                    } else if (key.equals(strings[44])) {
                        return strings[74];
                    } else if (key.equals(strings[17])) {
                        return "";
                    } else if (key.equals(strings[11])) {
                        return strings[70];
                    } else if (key.equals(strings[49])) {
                        return strings[72];
                    } else if (key.equals(strings[19])) {
                        return strings[66];
                    } else if (key.equals(strings[9])) {
                        return strings[65];
                    } else if (key.equals(strings[38])) {
                        return strings[64];
                    } else if (key.equals(strings[16])) {
                        return strings[68];
                    } else if (key.equals(strings[22])) {
                        return "";
                    } else if (key.equals(strings[27])) {
                        return "";
                    } else if (key.equals(strings[31])) {
                        return strings[75];
                    } else {
                        return key.equals(strings[8]) ? strings[79] : "";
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
     * Assumes props is already created; its only caller shown is lookupValue, after that creation.
     */
    static void setDefaultValue(String key) {
        props.setProperty(key, defaultValue(key));
    }

    /**
     * resolveFilePath(true) returns an empty path when neither the preferred file nor the fallback
     * file exists. Either way the FileInputStream constructor then reports a missing file as an
     * IOException, which lookupValue ignores.
     */
    private static void loadPropertiesFile() throws IOException {
        String preferredPath = resolveFilePath(true);
        File preferredFile = new File(preferredPath);
        if (!preferredFile.exists()) {
            File legacy = new File(strings[62]);
            // When only the file at strings[62] exists, it is moved to the preferred location so
            // later runs find it there. The boolean result of renameTo is ignored; if the move
            // fails, the load below fails instead.
            if (legacy.exists()) {
                legacy.renameTo(preferredFile);
            }
        }

        props.load(new FileInputStream(preferredPath));
    }

    /**
     * Removes only the ASCII space character, so "a b c" becomes "abc" while tabs and other
     * whitespace are kept.
     */
    private static String stripSpaces(String input) {
        StringBuffer sb = new StringBuffer();
        int length = input.length();

        for(int i = 0; i < length; ++i) {
            char ch = input.charAt(i);
            if (ch != ' ') {
                sb.append(ch);
            }
        }

        return sb.toString();
    }

    public static String resolveFilePath(boolean checkExists) {
        // Used as the user name only if reading the system property throws.
        String username = strings[61];
        try {
            username = System.getProperty(strings[59]);
        } catch (Exception ex) { }

        String baseDir = getBaseDirectory();
        String fallbackDir = strings[60] + fileSeparator;
        String fileName = stripSpaces(username) + fileSuffix;
        // An empty base directory switches the file to the fallback directory; the file name stays
        // the same.
        String primary = baseDir.equals("") ? fallbackDir : baseDir;
        String preferredPath = primary + fileName;
        File preferredFile = new File(preferredPath);
        File fallbackFile = new File(fallbackDir + fileBase + fileSuffix);
        // With checkExists true, an empty string means neither the preferred file nor fallbackDir
        // + fileBase + fileSuffix exists. If only the fallback file exists, the preferred path is
        // still returned, not the fallback one.
        return checkExists && !preferredFile.exists() && !fallbackFile.exists() ? "" : preferredPath;
    }

    public static String getBaseDirectory() {
        // The trailing separator lets resolveFilePath append the file name directly.
        return System.getProperty(strings[1]) + fileSeparator + strings[0] + fileSeparator;
    }

    /** First stage of unmasking an embedded string: single characters get their only char flipped. */
    private static char[] decodeChars(String encoded) {
        char[] chars = encoded.toCharArray();
        int length;
        do {
            length = chars.length;
            // Arrays of two or more chars pass through unchanged, leaving all of their conversion
            // to decodeString.
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 0x4e;
        return chars;
    }

    /** Second stage of unmasking: every char is xored with a five-value rotating key. */
    private static String decodeString(char[] chars) {
        int i = 0;
        do {
            int key;
            // The key depends only on the position modulo 5. For example, index 7 gives 7 % 5 = 2
            // and key 103, and index 9 gives 4 and key 78, so the pattern repeats every five
            // chars.
            switch (i % 5) {
                case 0:
                    key = 104;
                    break;
                case 1:
                    key = 13;
                    break;
                case 2:
                    key = 103;
                    break;
                case 3:
                    key = 105;
                    break;
                default:
                    key = 78;
                    break;
            }
            // XOR with the same key is its own inverse, so applying this step twice at the same
            // position restores the original char.
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        // intern returns the canonical instance, so equal results share one String object; lookups
        // still compare keys with equals.
        return new String(chars).intern();
    }

}
