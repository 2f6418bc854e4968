/*
 * Answers lookups for a fixed set of permitted setting keys from a properties file that is read
 * lazily on the first lookup, and supplies a built-in default for any permitted key the file
 * lacks. getValue is the public entry point: it calls loadValue, which checks the key with
 * isKnownKey, creates the shared static Properties on first use, fills it through loadFile and
 * then calls putDefault for absent keys. loadFile finds the file through resolvePath, which joins
 * a system property, baseDirectory and homeDir. All state is static and shared by every caller.
 */
package com.brabeza.config;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class ConfigStore {
    // Encoded string table, decoded once when the class is loaded.
    private static final String[] encodedStrings = new String[]{
            xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars(""))};
    /**
     * Stays null until the first loadValue call; that null check is the only trigger for reading
     * the file, so the file is read at most once per class load unless this is set back to null.
     */
    private static Properties properties = null;
    private static boolean loaded = false;
    private static String fileSuffix = xorToString(toXorChars(""));
    private static String fileName = xorToString(toXorChars(""));
    public static final String homeDir = System.getProperty(xorToString(toXorChars("")));
    /**
     * Each of these four table entries is also accepted by isKnownKey.
     */
    public static final String[] keyNames = {encodedStrings[74], encodedStrings[71], encodedStrings[65], encodedStrings[73]};
    public static final String keyA = LabelText.lookup(xorToString(toXorChars("")));
    public static final String keyB = LabelText.lookup(xorToString(toXorChars("")));
    public static final String keyC = LabelText.lookup(xorToString(toXorChars("")));
    /**
     * Holds "0"; defaultValue returns it for exactly one key.
     */
    public static final String zeroValue = Integer.toString(0);
    private static final Vector<ConfigObserver> observers = new Vector();
    private static final Map<String, Vector<ConfigObserver>> observersByKey = new HashMap();
    public static boolean enabled = false;

    public ConfigStore() {
    }

    /**
     * Never throws: any exception from loadValue, including a rejected key, is logged with the key
     * appended and turned into "", so a caller cannot tell a failed lookup from a setting whose
     * value is empty.
     */
    public static String getValue(String key) {
        try {
            return loadValue(key);
        } catch (Exception ignored) {
            Logger.error(LabelText.lookup(encodedStrings[81]) + encodedStrings[80] + key);
            return "";
        }
    }

    /**
     * Rejects keys outside the permitted list by throwing, which getValue turns into a log line;
     * otherwise it returns the file's value or, failing that, the default that putDefault has just
     * stored.
     */
    private static String loadValue(String key) throws Exception {
        if (!isKnownKey(key)) {
            StringBuffer buffer = new StringBuffer(LabelText.lookup(encodedStrings[2]));
            buffer.append(key);
            throw new Exception(buffer.toString());
        } else {
            if (properties == null) {
                properties = new Properties();

                // An IOException here is swallowed, for example when resolvePath returns "" and
                // opening that path fails; properties then stays empty but non-null, so the file
                // is not retried and every later lookup is answered from defaultValue.
                try {
                    loadFile();
                } catch (IOException ignored) {
                }
            }

            // The default is stored only in memory and never written back to the file, so a second
            // lookup of the same key finds it directly and skips defaultValue.
            if (!properties.containsKey(key)) {
                putDefault(key);
            }

            return properties.getProperty(key);
        }
    }

    /**
     * Exact, case-sensitive matching against a fixed list of table entries; a null key throws
     * NullPointerException, which getValue catches and logs.
     */
    private static boolean isKnownKey(String key) {
        return key.equals(encodedStrings[79]) || key.equals(encodedStrings[78]) || key.equals(encodedStrings[69]) || key.equals(encodedStrings[41]) || key.equals(encodedStrings[45]) || key.equals(encodedStrings[59]) || key.equals(encodedStrings[14]) || key.equals(encodedStrings[67]) || key.equals(encodedStrings[75]) || key.equals(encodedStrings[76]) || key.equals(encodedStrings[77]) || key.equals(encodedStrings[66]) || key.equals(encodedStrings[60]) || key.equals(encodedStrings[44]) || key.equals(encodedStrings[4]) || key.equals(encodedStrings[20]) || key.equals(encodedStrings[11]) || key.equals(encodedStrings[47]) || key.equals(encodedStrings[30]) || key.equals(encodedStrings[50]) || key.equals(encodedStrings[6]) || key.equals(encodedStrings[31]) || key.equals(encodedStrings[74]) || key.equals(encodedStrings[71]) || key.equals(encodedStrings[65]) || key.equals(encodedStrings[73]) || key.equals(encodedStrings[10]) || key.equals(encodedStrings[39]) || key.equals(encodedStrings[5]) || key.equals(encodedStrings[56]) || key.equals(encodedStrings[3]) || key.equals(encodedStrings[46]) || key.equals(encodedStrings[12]) || key.equals(encodedStrings[34]) || key.equals(encodedStrings[17]) || key.equals(encodedStrings[42]) || key.equals(encodedStrings[25]) || key.equals(encodedStrings[18]) || key.equals(encodedStrings[57]) || key.equals(encodedStrings[49]) || key.equals(encodedStrings[33]) || key.equals(encodedStrings[58]) || key.equals(encodedStrings[38]) || key.equals(encodedStrings[32]) || key.equals(encodedStrings[8]) || key.equals(encodedStrings[54]) || key.equals(encodedStrings[55]) || key.equals(encodedStrings[72]) || key.equals(encodedStrings[40]) || key.equals(encodedStrings[70]) || key.equals(encodedStrings[68]) || key.equals(encodedStrings[16]) || key.equals(encodedStrings[52]) || key.equals(encodedStrings[23]) || key.equals(encodedStrings[36]);
    }

    /**
     * Works through a nested if/else chain in which several groups of keys share the empty-string
     * result; most defaults are table entries, three come from the LabelText lookups in keyA, keyB
     * and keyC, and one comes from zeroValue. It is public and does not touch properties, so
     * callers can obtain a default without loading the file.
     */
    public static String defaultValue(String key) {
        if (!key.equals(encodedStrings[45]) && !key.equals(encodedStrings[60])) {
            if (key.equals(encodedStrings[55])) {
                return encodedStrings[22];
            } else if (key.equals(encodedStrings[16])) {
                return "";
            } else if (key.equals(encodedStrings[41])) {
                return zeroValue;
            } else if (key.equals(encodedStrings[14])) {
                return encodedStrings[26];
            } else if (key.equals(encodedStrings[59])) {
                // Uses the same table entry that the previous branch returns directly, but passes
                // it through ValueResolver.resolve first, so these two keys can have different
                // defaults.
                return ValueResolver.resolve(encodedStrings[26]);
            } else if (!key.equals(encodedStrings[44]) && !key.equals(encodedStrings[30]) && !key.equals(encodedStrings[52]) && !key.equals(encodedStrings[23])) {
                if (key.equals(encodedStrings[4])) {
                    return encodedStrings[28];
                } else if (key.equals(encodedStrings[47])) {
                    return keyB;
                } else if (key.equals(encodedStrings[6])) {
                    return keyC;
                } else if (!key.equals(encodedStrings[20]) && !key.equals(encodedStrings[11])) {
                    if (key.equals(encodedStrings[31])) {
                        return keyA;
                    } else if (key.equals(encodedStrings[34])) {
                        // The six keys from here through encodedStrings[57] alternate between only
                        // two defaults, entries 35 and 53.
                        return encodedStrings[35];
                    } else if (key.equals(encodedStrings[17])) {
                        return encodedStrings[53];
                    } else if (key.equals(encodedStrings[42])) {
                        return encodedStrings[35];
                    } else if (key.equals(encodedStrings[25])) {
                        return encodedStrings[53];
                    } else if (key.equals(encodedStrings[18])) {
                        return encodedStrings[35];
                    } else if (key.equals(encodedStrings[57])) {
                        return encodedStrings[53];
                    } else if (key.equals(encodedStrings[10])) {
                        return encodedStrings[51];
                    } else if (key.equals(encodedStrings[39])) {
                        return encodedStrings[43];
                    } else if (key.equals(encodedStrings[5])) {
                        return encodedStrings[24];
                    } else if (key.equals(encodedStrings[56])) {
                        return encodedStrings[24];
                    } else if (key.equals(encodedStrings[3])) {
                        return encodedStrings[9];
                    } else if (key.equals(encodedStrings[46])) {
                        return encodedStrings[13];
                    } else if (key.equals(encodedStrings[12])) {
                        return "";
                    } else if (key.equals(encodedStrings[49])) {
                        return encodedStrings[7];
                    } else if (key.equals(encodedStrings[33])) {
                        return encodedStrings[37];
                    } else if (key.equals(encodedStrings[58])) {
                        return encodedStrings[27];
                    } else if (key.equals(encodedStrings[38])) {
                        return encodedStrings[19];
                    } else if (key.equals(encodedStrings[32])) {
                        return encodedStrings[15];
                    } else if (key.equals(encodedStrings[8])) {
                        return encodedStrings[48];
                    } else if (key.equals(encodedStrings[50])) {
                        return "";
                    } else if (key.equals(encodedStrings[54])) {
                        return "";
                    } else if (key.equals(encodedStrings[40])) {
                        return encodedStrings[29];
                    } else {
                        // This is the final branch: any key not matched earlier, including one
                        // that isKnownKey rejects, gets "".
                        return key.equals(encodedStrings[36]) ? encodedStrings[21] : "";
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
     * Requires properties to be non-null; loadValue calls it only after creating the Properties
     * instance.
     */
    static void putDefault(String key) {
        properties.setProperty(key, defaultValue(key));
    }

    /**
     * Loads from the path returned by resolvePath(true); when that path is "", opening the stream
     * throws, and the IOException reaches the caller in loadValue.
     */
    private static void loadFile() throws IOException {
        String path = resolvePath(true);
        File file = new File(path);
        if (!file.exists()) {
            // When the resolved file is missing, a file at a fixed table path is moved into place;
            // renameTo's boolean result is ignored, so a failed move just makes the load below
            // fail.
            File legacyFile = new File(encodedStrings[64]);
            if (legacyFile.exists()) {
                legacyFile.renameTo(new File(path));
            }
        }

        properties.load(new FileInputStream(path));
    }

    /**
     * Removes only the ASCII space character, leaving tabs and other whitespace; for example "a b
     * c" becomes "abc".
     */
    private static String stripSpaces(String text) {
        StringBuffer buffer = new StringBuffer();
        int length = text.length();

        for(int index = 0; index < length; ++index) {
            char ch = text.charAt(index);
            if (ch != ' ') {
                buffer.append(ch);
            }
        }

        return buffer.toString();
    }

    /**
     * Chooses the directory, appends the space-stripped system property and fileName, and, when
     * checkExists is true, returns "" if neither candidate file exists.
     */
    public static String resolvePath(boolean checkExists) {
        String namePart = encodedStrings[62];

        try {
            // A property lookup that throws leaves the table default in namePart.
            namePart = System.getProperty(encodedStrings[63]);
        } catch (Exception ignored) {
        }

        String baseDir = baseDirectory();
        String fallbackDir = encodedStrings[61] + homeDir;
        String fileNamePart = stripSpaces(namePart) + fileName;
        // An empty baseDirectory result selects fallbackDir; any other result, even one whose
        // directory does not exist, is used as is.
        String path = (baseDir.equals("") ? fallbackDir : baseDir) + fileNamePart;
        File file = new File(path);
        // The second existence check is built from fileSuffix rather than the stripped property
        // value, so it can succeed even when the returned path itself does not exist.
        if (checkExists && !file.exists() && !new File(fallbackDir + fileSuffix + fileName).exists()) {
            return "";
        }

        return path;
    }

    /**
     * The result is built by string concatenation, so a system property that is not set appears in
     * the path as the text "null".
     */
    public static String baseDirectory() {
        return System.getProperty(encodedStrings[0]) + homeDir + encodedStrings[1] + homeDir;
    }

    // A one-character string gets its single character pre-masked.
    private static char[] toXorChars(String text) {
        char[] chars = text.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 0x2f;
        }
        return chars;
    }

    // XORs every character with a five-value repeating key and interns the result.
    private static String xorToString(char[] chars) {
        // The key cycles with the position: index 0 uses 14, index 1 uses 4, and index 5 wraps
        // back to 14. For example, 'A' (65) at index 0 becomes 65 ^ 14 = 79, which is 'O';
        // applying the same pass again restores the input.
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 14;
                    break;
                case 1:
                    key = 4;
                    break;
                case 2:
                    key = 61;
                    break;
                case 3:
                    key = 111;
                    break;
                default:
                    key = 47;
                    break;
            }

            chars[index] = (char)(chars[index] ^ key);
            ++index;
        } while (index < chars.length);

        // Interning makes equal decoded strings share a single instance.
        return new String(chars).intern();
    }
}
