/*
 * Keeps the application's settings in a Properties table backed by a per-user file, next to a
 * table of strings decoded at class load that supply setting keys, defaults, log texts and path
 * parts. getSetting and setSetting wrap readSetting and writeSetting, which accept only keys from
 * a fixed set and turn failures into log entries. The first read creates the table and loads the
 * file, first renaming a file at a fixed path into place when the per-user file is missing. Keys
 * not yet present are filled from defaultFor. Each write stores the whole table back to disk, and
 * save does the same on request.
 */
package com.brabeza.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class StringDecoder {
    /**
     * Created lazily by the first readSetting and shared by every later read, write and save.
     * Until then it is null, so writeSetting and save depend on a read having happened first.
     */
    private static Properties properties = null;
    /**
     * Set after the first IOException in setSetting so its write-failure warning is logged once
     * per run. save does not consult it and warns every time.
     */
    private static boolean ioWarned = false;
    /**
     * Combined with extension to name the older profile file that resolveFilePath looks for when
     * the per-user file is missing.
     */
    private static String profileName;
    private static String extension;

    /**
     * Read from a system property in the static block and used to join every directory and file
     * name built below.
     */
    public static final String separator;
    /**
     * Four accepted setting keys grouped together. Each one is also in the key list checked by
     * readSetting and writeSetting.
     */
    public static final String[] pathKeys;
    /**
     * primaryValue, secondaryValue and tertiaryValue are passed through Util.getText once at class
     * load. defaultFor returns them for strings[52], strings[30] and strings[55] respectively.
     */
    public static final String primaryValue;
    public static final String secondaryValue;
    public static final String tertiaryValue;
    /**
     * The text "0", which defaultFor returns for strings[48].
     */
    public static final String zeroValue;
    public static int retryCount;

    /**
     * Each entry is produced by decodeString(xorChars(...)) at class load. The methods below read
     * entries by index, up to strings[79], as setting keys, default values, log texts and path
     * parts.
     */
    private static String[] strings = {decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")),
            decodeString(xorChars("")), decodeString(xorChars("")), decodeString(xorChars(""))};

    static {
        // Static initializers run in source order, so strings is already filled here. pathKeys
        // indexes into it and would fail if the array were declared after this block.
        profileName = decodeString(xorChars(""));
        extension = decodeString(xorChars(""));
        separator = System.getProperty(decodeString(xorChars("")));
        pathKeys = new String[]{strings[72], strings[77], strings[74], strings[67]};
        primaryValue = Util.getText(decodeString(xorChars("")));
        secondaryValue = Util.getText(decodeString(xorChars("")));
        tertiaryValue = Util.getText(decodeString(xorChars("")));
        zeroValue = Integer.toString(0);
    }

    public StringDecoder() {
    }

    /** The file-name separator of the platform, under the name the 070 version's AppUtils uses. */
    public static final String SEPARATOR = java.io.File.separator;

    /** Flow switch the 023 version's file chooser action tests (false unless a debugging session sets it). */
    public static boolean flag = false;

    /** The 023 and 070 versions' text helper: their texts were hidden; this hands back what it is given. */
    public static String decode(String text) {
        return text;
    }

    /** Zero-based index of the text in the list, or -1 when it is not there (or either is null). */
    public static int indexOf(String[] list, String text) {
        if (null == list || null == text) {
            return -1;
        }
        for (int i = 0; i < list.length; i++) {
            if (text.equals(list[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Never throws. Any failure in readSetting, including an unknown key or a null key, is logged
     * as an error naming the key, and the empty string is returned instead.
     */
    public static String getSetting(String key) {
        try {
            return readSetting(key);
        } catch (Exception ex) {
            AppLog.error(Util.getText(strings[57]) + strings[59] + key);
            return "";
        }
    }

    /**
     * Swallows every failure. File errors produce one warning per run. An unknown key or any other
     * exception is logged as an error naming the key, each time it happens.
     */
    public static void setSetting(String key, String value) {
        try {
            writeSetting(key, value);
        } catch (IOException ex) {
            if (!ioWarned) {
                AppLog.warning(Util.getText(strings[58]));
                ioWarned = true;
            }
        } catch (Exception ex) {
            AppLog.error(Util.getText(strings[57]) + strings[59] + key);
        }
    }

    /**
     * Accepts only the keys in the list below; any other key throws with the key appended to the
     * message. The first accepted call creates the table and loads the file. A load failure is
     * ignored, so every key then falls back to its default. A missing key is filled with
     * defaultFor(key) before it is read, so later reads return the same stored value and the next
     * save writes it out.
     */
    private static String readSetting(String key) throws Exception {
        if (!key.equals(strings[75]) && !key.equals(strings[66]) &&
                !key.equals(strings[78]) && !key.equals(strings[48]) && !key.equals(strings[18]) &&
                !key.equals(strings[25]) && !key.equals(strings[17]) && !key.equals(strings[70]) && !key.equals(strings[65]) &&
                !key.equals(strings[64]) && !key.equals(strings[73]) && !key.equals(strings[69]) &&
                !key.equals(strings[32]) && !key.equals(strings[2]) && !key.equals(strings[54]) &&
                !key.equals(strings[10]) && !key.equals(strings[35]) && !key.equals(strings[30]) &&
                !key.equals(strings[45]) && !key.equals(strings[14]) && !key.equals(strings[55]) &&
                !key.equals(strings[52]) && !key.equals(strings[72]) && !key.equals(strings[77]) &&
                !key.equals(strings[74]) && !key.equals(strings[67]) && !key.equals(strings[33]) &&
                !key.equals(strings[42]) && !key.equals(strings[51]) && !key.equals(strings[26]) &&
                !key.equals(strings[12]) && !key.equals(strings[8]) && !key.equals(strings[23]) && !key.equals(strings[27]) &&
                !key.equals(strings[3]) && !key.equals(strings[7]) && !key.equals(strings[31]) && !key.equals(strings[13]) &&
                !key.equals(strings[15]) && !key.equals(strings[16]) && !key.equals(strings[44]) && !key.equals(strings[34]) &&
                !key.equals(strings[36]) && !key.equals(strings[28]) && !key.equals(strings[22]) && !key.equals(strings[43]) &&
                !key.equals(strings[46]) && !key.equals(strings[76]) && !key.equals(strings[49]) && !key.equals(strings[71]) &&
                !key.equals(strings[68]) && !key.equals(strings[29]) && !key.equals(strings[5]) && !key.equals(strings[41])) {
            StringBuffer buffer = new StringBuffer(Util.getText(strings[0]));
            buffer.append(key);
            throw new Exception(buffer.toString());
        } else {
            // The table is created even when loading fails, so the file is tried only once per
            // run.
            if (properties == null) {
                properties = new Properties();

                try {
                    loadFile();
                } catch (IOException ex) {
                }
            }

            if (!properties.containsKey(key)) {
                initDefault(key);
            }

            return properties.getProperty(key);
        }
    }

    /**
     * Uses the same key list as readSetting, but the exception carries no key, so setSetting's log
     * line supplies it. After updating the shared table it rewrites the whole file. properties
     * must already exist from an earlier read.
     */
    private static void writeSetting(String key, String value) throws Exception {
        if (!key.equals(strings[75]) && !key.equals(strings[66]) &&
                !key.equals(strings[78]) && !key.equals(strings[48]) && !key.equals(strings[18]) &&
                !key.equals(strings[25]) && !key.equals(strings[17]) && !key.equals(strings[70]) && !key.equals(strings[65]) &&
                !key.equals(strings[64]) && !key.equals(strings[73]) && !key.equals(strings[69]) &&
                !key.equals(strings[32]) && !key.equals(strings[2]) && !key.equals(strings[54]) &&
                !key.equals(strings[10]) && !key.equals(strings[35]) && !key.equals(strings[30]) &&
                !key.equals(strings[45]) && !key.equals(strings[14]) && !key.equals(strings[55]) &&
                !key.equals(strings[52]) && !key.equals(strings[72]) && !key.equals(strings[77]) &&
                !key.equals(strings[74]) && !key.equals(strings[67]) && !key.equals(strings[33]) &&
                !key.equals(strings[42]) && !key.equals(strings[51]) && !key.equals(strings[26]) &&
                !key.equals(strings[12]) && !key.equals(strings[8]) && !key.equals(strings[23]) && !key.equals(strings[27]) &&
                !key.equals(strings[3]) && !key.equals(strings[7]) && !key.equals(strings[31]) && !key.equals(strings[13]) &&
                !key.equals(strings[15]) && !key.equals(strings[16]) && !key.equals(strings[44]) && !key.equals(strings[34]) &&
                !key.equals(strings[36]) && !key.equals(strings[28]) && !key.equals(strings[22]) && !key.equals(strings[43]) &&
                !key.equals(strings[46]) && !key.equals(strings[76]) && !key.equals(strings[49]) && !key.equals(strings[71]) &&
                !key.equals(strings[68]) && !key.equals(strings[29]) && !key.equals(strings[5]) && !key.equals(strings[41])) {
            throw new Exception(Util.getText(strings[0]));
        } else {
            properties.setProperty(key, value);
            saveFile();
        }
    }

    /**
     * Walks a fixed chain of key comparisons. Any key that matches none of them, including keys
     * outside the accepted list, yields the empty string. For example, strings[48] gives zeroValue
     * ("0"), strings[25] gives the default date pattern from DateFormats, and strings[2] gives the
     * empty string. Some keys share a default: strings[27], strings[7] and strings[13] all return
     * strings[1], while strings[3], strings[31] and strings[15] all return strings[21].
     */
    public static String defaultFor(String key) {
        if (key.equals(strings[18])) {
            return "";
        } else if (key.equals(strings[32])) {
            return "";
        } else if (key.equals(strings[46])) {
            return strings[47];
        } else if (key.equals(strings[29])) {
            return "";
        } else if (key.equals(strings[48])) {
            return zeroValue;
        } else if (key.equals(strings[17])) {
            return "";
        } else if (key.equals(strings[25])) {
            return DateFormats.getDefaultPattern(false);
        } else if (!key.equals(strings[2]) && !key.equals(strings[45]) && !key.equals(strings[5]) &&
                !key.equals(strings[41])) {
            if (key.equals(strings[54])) {
                return strings[40];
            } else if (key.equals(strings[30])) {
                return secondaryValue;
            } else if (key.equals(strings[55])) {
                return tertiaryValue;
            } else if (!key.equals(strings[10]) && !key.equals(strings[35])) {
                if (key.equals(strings[52])) {
                    return primaryValue;
                } else if (key.equals(strings[27])) {
                    return strings[1];
                } else if (key.equals(strings[3])) {
                    return strings[21];
                } else if (key.equals(strings[7])) {
                    return strings[1];
                } else if (key.equals(strings[31])) {
                    return strings[21];
                } else if (key.equals(strings[13])) {
                    return strings[1];
                } else if (key.equals(strings[15])) {
                    return strings[21];
                } else if (key.equals(strings[33])) {
                    return strings[11];
                } else if (key.equals(strings[42])) {
                    return strings[37];
                } else if (key.equals(strings[51])) {
                    return strings[19];
                } else if (key.equals(strings[26])) {
                    return strings[19];
                } else if (key.equals(strings[12])) {
                    return strings[6];
                } else if (key.equals(strings[8])) {
                    return strings[38];
                } else if (key.equals(strings[23])) {
                    return "";
                } else if (key.equals(strings[16])) {
                    return strings[39];
                } else if (key.equals(strings[44])) {
                    return strings[50];
                } else if (key.equals(strings[34])) {
                    return strings[53];
                } else if (key.equals(strings[36])) {
                    return strings[9];
                } else if (key.equals(strings[28])) {
                    return strings[20];
                } else if (key.equals(strings[22])) {
                    return strings[4];
                } else if (key.equals(strings[14])) {
                    return "";
                } else if (key.equals(strings[43])) {
                    return "";
                } else if (key.equals(strings[49])) {
                    return strings[24];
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
     * Stores the default instead of only returning it, so the value becomes part of the table that
     * saveFile writes. properties must already be created.
     */
    static void initDefault(String key) {
        properties.setProperty(key, defaultFor(key));
    }

    /**
     * The path comes from resolveFilePath(true). It is empty when neither the per-user file nor
     * the older profile file exists. FileInputStream then fails with an IOException, which
     * readSetting ignores.
     */
    private static void loadFile() throws IOException {
        String path = resolveFilePath(true);
        File file = new File(path);
        // When nothing exists at the path, a file at strings[79] is renamed onto it if present, so
        // the load below reads that file under the new name.
        if (!file.exists()) {
            File oldFile = new File(strings[79]);
            if (oldFile.exists()) {
                oldFile.renameTo(file);
            }
        }

        properties.load(new FileInputStream(path));
    }

    /**
     * Uses resolveFilePath(false), which skips the existence check and so always returns the built
     * per-user path. Properties.store writes every entry and replaces the file's previous
     * contents.
     */
    private static void saveFile() throws IOException {
        String path = resolveFilePath(false);
        FileOutputStream stream = new FileOutputStream(path);
        properties.store(stream, "");
    }

    /**
     * Public way to flush the table to disk. It logs the failure warning on every IOException,
     * unlike setSetting's once-per-run warning. It needs properties created by an earlier read.
     */
    public static void save() {
        try {
            saveFile();
        } catch (IOException ex) {
            AppLog.warning(Util.getText(strings[58]));
        }
    }

    /**
     * Removes only the plain space character, so "a b c" becomes "abc". Tabs and other whitespace
     * are kept.
     */
    private static String stripSpaces(String input) {
        StringBuffer buffer = new StringBuffer();
        int length = input.length();

        for (int i = 0; i < length; ++i) {
            char c = input.charAt(i);
            if (c != ' ') {
                buffer.append(c);
            }
        }

        return buffer.toString();
    }

    /**
     * Builds the per-user settings path. The directory comes from ensureDir, or is strings[62]
     * plus separator when ensureDir yields the empty string. The file name is the user name
     * without spaces followed by extension. The user name starts as strings[63] and is replaced by
     * a system property when reading it does not throw. With checkFile set and no file at the
     * built path, it returns the empty string unless an older profile file exists in the fallback
     * directory; in that case it still returns the built path.
     */
    private static String resolveFilePath(boolean checkFile) {
        String username = strings[63];

        try {
            username = System.getProperty(strings[61]);
        } catch (Exception ex) {
        }

        String appDataDir = ensureDir(System.getProperty(strings[60]));
        String defaultPath = strings[62] + separator;
        String fileName = stripSpaces(username) + extension;
        String path = (appDataDir.equals("") ? defaultPath : appDataDir) + fileName;
        File file = new File(path);

        if (checkFile && !file.exists()) {
            File oldFile = new File(defaultPath + profileName + extension);
            if (!oldFile.exists()) {
                return "";
            }
        }

        return path;
    }

    /**
     * Appends strings[56] as a subdirectory of base and creates it with mkdir, which makes only
     * one level. When creation fails, the empty string tells resolveFilePath to use its fallback
     * directory. The returned path ends with separator, so a file name can be appended directly.
     */
    private static String ensureDir(String base) {
        String dir = base + separator + strings[56] + separator;
        File file = new File(dir);
        if (!file.exists()) {
            return file.mkdir() ? dir : "";
        } else {
            return dir;
        }
    }

    // Inputs shorter than two chars get their first char flipped; an empty input never returns.
    private static char[] xorChars(String input) {
        // toCharArray gives a new array, which decodeString then changes in place.
        char[] chars = input.toCharArray();

        if (chars.length < 2) {
            while (chars.length == 0) {
            }
            chars[0] ^= 0x42;
        }

        return chars;
    }

    // XORs every char with a five-value cycling key.
    private static String decodeString(char[] chars) {
        int i = 0;

        // The do-while runs its body before testing the length, so the array needs at least one
        // char. The key cycles by position: index 0 and index 5 both use 85, and index 7 uses 7 %
        // 5 = 2, which is 115. Running the same pass twice gives back the input, because XOR with
        // a fixed key undoes itself.
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 85;
                    break;
                case 1:
                    key = 64;
                    break;
                case 2:
                    key = 115;
                    break;
                case 3:
                    key = 50;
                    break;
                default:
                    key = 66;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);

        // intern returns the canonical String, so equal results share one instance.
        return new String(chars).intern();
    }
}
