/*
 * Serves application settings from a Properties object that is loaded lazily and shared
 * statically. getValue wraps lookup, which rejects any key outside a fixed whitelist, loads the
 * settings file on first use, and stores a per-key default for any key the file lacks. resolvePath
 * builds the file location from a system property with its spaces removed, placed under
 * configDirectory or a fallback directory. Every string constant is produced at class
 * initialisation by passing a literal through toXorChars and then decodeChars. Instances hold no
 * state of their own.
 */
package com.brabeza.shadow;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class ConfigStore {
    /**
     * Code refers to entries only by index, so inserting or reordering entries silently changes
     * which key or default each index means; isKnownKey uses indices 0 through 54 as keys, and
     * defaultValue returns entries from 63 upward.
     */
    private static final String[] stringTable = {
            decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")),
            decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")),
            decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")),
            decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")),
            decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")),
            decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")),
            decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")),
            decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")),
            decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")),
            decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")),
            decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")),
            decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")),
            decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")),
            decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")),
            decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")),
            decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")),
            decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")),
            decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")),
            decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")),
            decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")), decodeChars(toXorChars("")),
            decodeChars(toXorChars("")), decodeChars(toXorChars(""))};
    /**
     * Created by the first successful whitelist check in lookup and never reset, so a failed file
     * load is not retried and the defaults stored in memory persist for the life of the class.
     */
    private static Properties props = null;
    private static boolean loaded = false;
    private static String baseName = decodeChars(toXorChars(""));
    private static String extension = decodeChars(toXorChars(""));
    /**
     * Read once at class initialisation and used by resolvePath and configDirectory to join the
     * directory parts.
     */
    public static final String fileSeparator = System.getProperty(decodeChars(toXorChars("")));
    /**
     * All four of these entries are accepted by isKnownKey, and none matches a branch in
     * defaultValue, so each of them defaults to the empty string.
     */
    public static final String[] keyNames = {stringTable[44], stringTable[22], stringTable[1], stringTable[27]};
    /**
     * These localized texts are resolved once at class load, and defaultValue hands them out for
     * three particular keys.
     */
    public static final String valueG = Messages.getText(decodeChars(toXorChars("")));
    public static final String valueH = Messages.getText(decodeChars(toXorChars("")));
    public static final String valueI = Messages.getText(decodeChars(toXorChars("")));
    /**
     * The default for the key at table index 9.
     */
    public static final String zeroValue = Integer.toString(0);
    private static final Vector<ConfigListener> pending = new Vector<>();
    private static final Map<String, Vector<ConfigListener>> groups = new HashMap<>();
    public static int count = 0;

    public ConfigStore() {
    }

    /**
     * Never throws. Any exception from lookup, whether from an unknown key or from a null key
     * hitting equals, is reported with the key appended and turned into an empty result.
     */
    public static String getValue(String key) {
        try {
            return lookup(key);
        } catch (Exception e) {
            ErrorReporter.report(Messages.getText(stringTable[59]) + stringTable[58] + key);
            return "";
        }
    }

    private static String lookup(String k) throws Exception {
        // The exception message is a localized prefix followed by the rejected key, and getValue
        // catches it.
        if (!isKnownKey(k)) {
            StringBuffer sb = new StringBuffer(Messages.getText(stringTable[55]));
            sb.append(k);
            throw new Exception(sb.toString());
        } else {
            // props must be assigned before loadFile runs, because loadFile calls props.load. An
            // IOException, including one for a missing or empty path, is swallowed, leaving an
            // empty Properties so every key falls back to its default.
            if (props == null) {
                props = new Properties();

                try {
                    loadFile();
                } catch (IOException e) {
                }
            }

            // Stores the default instead of only returning it, so later lookups of the same key
            // read it straight from props.
            if (!props.containsKey(k)) {
                setDefault(k);
            }

            return props.getProperty(k);
        }
    }

    /**
     * Uses exact, case-sensitive matching against every table entry from index 0 to 54 inclusive,
     * 55 keys in all. A null key throws NullPointerException.
     */
    private static boolean isKnownKey(String key) {
        return key.equals(stringTable[6]) || key.equals(stringTable[10]) || key.equals(stringTable[4]) || key.equals(stringTable[9]) || key.equals(stringTable[24]) || key.equals(stringTable[20]) || key.equals(stringTable[53]) || key.equals(stringTable[17]) || key.equals(stringTable[43]) || key.equals(stringTable[29]) || key.equals(stringTable[21]) || key.equals(stringTable[7]) || key.equals(stringTable[3]) || key.equals(stringTable[46]) || key.equals(stringTable[48]) || key.equals(stringTable[8]) || key.equals(stringTable[30]) || key.equals(stringTable[35]) || key.equals(stringTable[28]) || key.equals(stringTable[0]) || key.equals(stringTable[36]) || key.equals(stringTable[26]) || key.equals(stringTable[44]) || key.equals(stringTable[22]) || key.equals(stringTable[1]) || key.equals(stringTable[27]) || key.equals(stringTable[47]) || key.equals(stringTable[18]) || key.equals(stringTable[50]) || key.equals(stringTable[41]) || key.equals(stringTable[40]) || key.equals(stringTable[2]) || key.equals(stringTable[15]) || key.equals(stringTable[54]) || key.equals(stringTable[52]) || key.equals(stringTable[13]) || key.equals(stringTable[51]) || key.equals(stringTable[19]) || key.equals(stringTable[34]) || key.equals(stringTable[16]) || key.equals(stringTable[14]) || key.equals(stringTable[12]) || key.equals(stringTable[11]) || key.equals(stringTable[37]) || key.equals(stringTable[31]) || key.equals(stringTable[39]) || key.equals(stringTable[49]) || key.equals(stringTable[25]) || key.equals(stringTable[32]) || key.equals(stringTable[45]) || key.equals(stringTable[38]) || key.equals(stringTable[33]) || key.equals(stringTable[23]) || key.equals(stringTable[5]) || key.equals(stringTable[42]);
    }

    /**
     * Checks no whitelist, and any unmatched key yields the empty string. The nested negated tests
     * group keys whose default is empty. For example, the key at index 9 yields zeroValue "0", and
     * the key at index 20 yields DateFormats.decode of entry 77, the same entry that the key at
     * index 53 receives unconverted.
     */
    public static String defaultValue(String key) {
        if (!key.equals(stringTable[24]) && !key.equals(stringTable[3])) {
            if (key.equals(stringTable[49])) {
                return stringTable[63];
            } else if (key.equals(stringTable[33])) {
                return "";
            } else if (key.equals(stringTable[9])) {
                return zeroValue;
            } else if (key.equals(stringTable[53])) {
                return stringTable[77];
            } else if (key.equals(stringTable[20])) {
                return DateFormats.decode(stringTable[77]);
            } else if (!key.equals(stringTable[46]) && !key.equals(stringTable[28]) && !key.equals(stringTable[23]) && !key.equals(stringTable[5])) {
                if (key.equals(stringTable[48])) {
                    return stringTable[73];
                } else if (key.equals(stringTable[35])) {
                    return valueH;
                } else if (key.equals(stringTable[36])) {
                    return valueI;
                } else if (!key.equals(stringTable[8]) && !key.equals(stringTable[30])) {
                    if (key.equals(stringTable[26])) {
                        return valueG;
                    } else if (key.equals(stringTable[54])) {
                        return stringTable[75];
                    } else if (key.equals(stringTable[52])) {
                        return stringTable[74];
                    } else if (key.equals(stringTable[13])) {
                        return stringTable[75];
                    } else if (key.equals(stringTable[51])) {
                        return stringTable[74];
                    } else if (key.equals(stringTable[19])) {
                        return stringTable[75];
                    } else if (key.equals(stringTable[34])) {
                        return stringTable[74];
                    } else if (key.equals(stringTable[47])) {
                        return stringTable[70];
                    } else if (key.equals(stringTable[18])) {
                        return stringTable[72];
                    } else if (key.equals(stringTable[50])) {
                        return stringTable[64];
                    } else if (key.equals(stringTable[41])) {
                        return stringTable[64];
                    } else if (key.equals(stringTable[40])) {
                        return stringTable[68];
                    } else if (key.equals(stringTable[2])) {
                        return stringTable[66];
                    } else if (key.equals(stringTable[15])) {
                        return "";
                    } else if (key.equals(stringTable[16])) {
                        return stringTable[71];
                    } else if (key.equals(stringTable[14])) {
                        return stringTable[78];
                    } else if (key.equals(stringTable[12])) {
                        return stringTable[80];
                    } else if (key.equals(stringTable[11])) {
                        return stringTable[76];
                    } else if (key.equals(stringTable[37])) {
                        return stringTable[79];
                    } else if (key.equals(stringTable[31])) {
                        return stringTable[67];
                    } else if (key.equals(stringTable[0])) {
                        return "";
                    } else if (key.equals(stringTable[39])) {
                        return "";
                    } else if (key.equals(stringTable[32])) {
                        return stringTable[69];
                    } else {
                        return key.equals(stringTable[42]) ? stringTable[65] : "";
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
     * Precondition: props must already exist, which only lookup ensures; called earlier, this
     * throws NullPointerException.
     */
    static void setDefault(String key) {
        props.setProperty(key, defaultValue(key));
    }

    private static void loadFile() throws IOException {
        // Passing true makes resolvePath return the empty string when neither the primary nor the
        // fallback file exists, and FileInputStream then fails with an IOException that lookup
        // swallows.
        String path = resolvePath(true);
        File f = new File(path);
        // When the resolved file is missing, a file at the path in entry 81 is moved into its
        // place. The boolean result of renameTo is ignored, so a failed move surfaces only when
        // props.load cannot open the path.
        if (!f.exists()) {
            File old = new File(stringTable[81]);
            if (old.exists()) {
                old.renameTo(f);
            }
        }

        props.load(new FileInputStream(path));
    }

    /**
     * Removes only the ASCII space character, leaving tabs and other whitespace in place; for
     * example, "a b c" becomes "abc".
     */
    private static String stripSpaces(String str) {
        StringBuffer sb = new StringBuffer();
        int len = str.length();

        for(int i = 0; i < len; ++i) {
            char c = str.charAt(i);
            if (c != ' ') {
                sb.append(c);
            }
        }

        return sb.toString();
    }

    public static String resolvePath(boolean mustExist) {
        // Entry 60 survives only if reading the system property throws, for example a
        // SecurityException. If the property is simply unset, name becomes null.
        String name = stringTable[60];

        try {
            name = System.getProperty(stringTable[61]);
        } catch (Exception e) {
        }

        String configDir = configDirectory();
        String fallbackDir = stringTable[62] + fileSeparator;
        String resolvedName = stripSpaces(name) + extension;
        // configDirectory always appends separators, so the fallback directory is chosen only when
        // it returns exactly the empty string.
        String path = (configDir.equals("") ? fallbackDir : configDir) + resolvedName;
        File f = new File(path);
        // Returns the empty string only when both the primary path and the fallback file built
        // from baseName are missing. If only the primary is missing but the fallback exists, the
        // primary path is still returned, not the fallback.
        if (mustExist && !f.exists()) {
            File fallback = new File(fallbackDir + baseName + extension);
            if (!fallback.exists()) {
                return "";
            }
        }

        return path;
    }

    public static String configDirectory() {
        // The result ends with a separator, so resolvePath can append the file name directly.
        return System.getProperty(stringTable[56]) + fileSeparator + stringTable[57] + fileSeparator;
    }

    // Single-character strings get their first char XORed; an empty one never leaves the loop
    private static char[] toXorChars(String s) {
        // Modifies the caller's array in place and returns that same array, so decodeChars then
        // works on the already adjusted characters.
        char[] chars = s.toCharArray();
        char[] array = chars;
        do {
            if (array.length >= 2) {
                return chars;
            }

            array = chars;
        } while(array.length == 0);

        array[0] ^= 0x7b;
        return chars;
    }

    // XORs every char with a repeating five-value key
    private static String decodeChars(char[] cArray) {
        int length = cArray.length;
        int i = 0;

        do {
            int key;
            // The key cycles with the character position; for example, index 7 gives 7 % 5 = 2, so
            // that character is XORed with 64.
            switch(i % 5) {
                case 0:
                    key = 68;
                    break;
                case 1:
                    key = 63;
                    break;
                case 2:
                    key = 64;
                    break;
                case 3:
                    key = 40;
                    break;
                default:
                    key = 123;
            }

            cArray[i] = (char)(cArray[i] ^ key);
            ++i;
        } while(i < length);

        // Interning makes equal constants share one instance, though isKnownKey and defaultValue
        // compare with equals anyway.
        return (new String(cArray)).intern();
    }
}
