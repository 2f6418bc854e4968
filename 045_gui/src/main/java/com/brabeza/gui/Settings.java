/*
 * Keeps the application's settings in a Properties object that is loaded lazily from a per-user
 * file and rewritten in full on every change. Reads and writes go through getValue and setValue,
 * which accept only keys from a fixed allow list and report errors through MessageBox instead of
 * throwing. The first read creates the Properties and loads the file. A missing key is filled in
 * from defaultValue and kept in memory until the next write or save. Key names, default values and
 * path parts all come from a string table that is decoded when the class loads.
 */
package com.brabeza.gui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Settings {

    /**
     * Stays null until the first readSetting call. Writes and putDefault assume it has been
     * created by then.
     */
    private static Properties props = null;
    /**
     * Ensures the warning about a failed save is shown at most once per run from setValue. save()
     * does not check it.
     */
    private static boolean warned = false;

    /**
     * Never throws. On a disallowed key, or on any other failure in readSetting, it shows an error
     * naming the key and returns an empty string.
     */
    public static String getValue(String key) {
        try {
            return readSetting(key);
        } catch (Exception e) {
            MessageBox.showError(
                    Labels.getLabel(strings[1]) + strings[0]
                            + key);
        }
        return "";
    }

    /**
     * An IOException from saving shows a warning only the first time. Other failures, such as a
     * disallowed key, show an error naming the key.
     */
    public static void setValue(String key, String value) {
        try {
            writeSetting(key, value);
        } catch (java.io.IOException io) {
            if (!warned) {
                MessageBox.showWarning(Labels.getLabel(strings[2]));
                warned = true;
            }
        } catch (Exception e) {
            MessageBox.showError(
                    Labels.getLabel(strings[1]) + strings[0]
                            + key);
        }
    }

    /**
     * Checking the key comes first, so a rejected key never triggers loading the file.
     */
    private static String readSetting(String key) throws Exception {
        if (!isAllowedKey(key)) {
            StringBuffer sb = new StringBuffer(Labels.getLabel(strings[3]));
            sb.append(key);
            throw new Exception(sb.toString());
        }
        if (props == null) {
            props = new Properties();
            // A failed load is ignored on purpose. props then stays empty, so every key read
            // afterwards gets its default value.
            try {
                loadFile();
            } catch (IOException ioe) {
            }
        }
        // The default is stored in props, so the next call returns the same value without calling
        // defaultValue again. It is not written to disk until the next write or save.
        if (!props.containsKey(key)) {
            putDefault(key);
        }
        return props.getProperty(key);
    }

    /**
     * Each accepted write saves the whole Properties to the file at once, so the file always
     * matches memory after a successful write.
     */
    private static void writeSetting(String key, String value) throws Exception {
        if (isAllowedKey(key)) {
            props.setProperty(key, value);
            saveFile();
        } else {
            throw new Exception(Labels.getLabel(strings[3]));
        }
    }

    /**
     * A plain equality test against fixed table entries. A null key throws here, and getValue or
     * setValue catches that as a general failure.
     */
    private static boolean isAllowedKey(String key) {
        return key.equals(strings[26]) ||
                key.equals(strings[49]) ||
                key.equals(strings[47]) ||
                key.equals(strings[58]) ||
                key.equals(strings[57]) ||
                key.equals(strings[41]) ||
                key.equals(strings[23]) ||
                key.equals(strings[8]) ||
                key.equals(strings[48]) ||
                key.equals(strings[46]) ||
                key.equals(strings[22]) ||
                key.equals(strings[45]) ||
                key.equals(strings[51]) ||
                key.equals(strings[24]) ||
                key.equals(strings[12]) ||
                key.equals(strings[33]) ||
                key.equals(strings[29]) ||
                key.equals(strings[44]) ||
                key.equals(strings[43]) ||
                key.equals(strings[7]) ||
                key.equals(strings[59]) ||
                key.equals(strings[16]) ||
                key.equals(strings[21]) ||
                key.equals(strings[54]) ||
                key.equals(strings[52]) ||
                key.equals(strings[14]) ||
                key.equals(strings[31]) ||
                key.equals(strings[53]) ||
                key.equals(strings[25]) ||
                key.equals(strings[37]) ||
                key.equals(strings[38]) ||
                key.equals(strings[34]) ||
                key.equals(strings[56]) ||
                key.equals(strings[40]) ||
                key.equals(strings[15]) ||
                key.equals(strings[20]) ||
                key.equals(strings[50]) ||
                key.equals(strings[42]) ||
                key.equals(strings[28]) ||
                key.equals(strings[35]) ||
                key.equals(strings[11]) ||
                key.equals(strings[27]) ||
                key.equals(strings[39]) ||
                key.equals(strings[19]) ||
                key.equals(strings[17]) ||
                key.equals(strings[36]) ||
                key.equals(strings[55]) ||
                key.equals(strings[13]) ||
                key.equals(strings[32]) ||
                key.equals(strings[60]) ||
                key.equals(strings[18]) ||
                key.equals(strings[10]) ||
                key.equals(strings[9]) ||
                key.equals(strings[30]);
    }

    //
    // default value for each known key; unknown keys default to "".
    //
    public static String defaultValue(String key) {
        // The first matching branch wins. Different keys can share one table entry: the keys at
        // entries 40, 20 and 42 all default to entry 66.
        if (key.equals(strings[57])) {
            return "";
        } else if (key.equals(strings[51])) {
            return "";
        } else if (key.equals(strings[55])) {
            return strings[73];
        } else if (key.equals(strings[10])) {
            return "";
        } else if (key.equals(strings[58])) {
            // Defined at the end of the class as the string "0".
            return defaultZero;
        } else if (key.equals(strings[23])) {
            return "";
        } else if (key.equals(strings[41])) {
            // The only default computed when it is requested rather than taken from the table or a
            // constant.
            return DateFormats.getDefaultPattern(false);
        } else if (key.equals(strings[24])) {
            return "";
        } else if (key.equals(strings[43])) {
            return "";
        } else if (key.equals(strings[9])) {
            return "";
        } else if (key.equals(strings[30])) {
            return "";
        } else if (key.equals(strings[12])) {
            return strings[79];
        } else if (key.equals(strings[44])) {
            return defaultHost;
        } else if (key.equals(strings[59])) {
            return defaultUser;
        } else if (key.equals(strings[33])) {
            return "";
        } else if (key.equals(strings[29])) {
            return "";
        } else if (key.equals(strings[16])) {
            return defaultGroup;
        } else if (key.equals(strings[40])) {
            return strings[66];
        } else if (key.equals(strings[15])) {
            return strings[64];
        } else if (key.equals(strings[20])) {
            return strings[66];
        } else if (key.equals(strings[50])) {
            return strings[64];
        } else if (key.equals(strings[42])) {
            return strings[66];
        } else if (key.equals(strings[28])) {
            return strings[64];
        } else if (key.equals(strings[31])) {
            return strings[74];
        } else if (key.equals(strings[53])) {
            return strings[72];
        } else if (key.equals(strings[25])) {
            return strings[76];
        } else if (key.equals(strings[37])) {
            return strings[76];
        } else if (key.equals(strings[38])) {
            return strings[69];
        } else if (key.equals(strings[34])) {
            return strings[71];
        } else if (key.equals(strings[56])) {
            return "";
        } else if (key.equals(strings[35])) {
            return strings[67];
        } else if (key.equals(strings[11])) {
            return strings[70];
        } else if (key.equals(strings[27])) {
            return strings[78];
        } else if (key.equals(strings[39])) {
            return strings[68];
        } else if (key.equals(strings[19])) {
            return strings[75];
        } else if (key.equals(strings[17])) {
            return strings[77];
        } else if (key.equals(strings[7])) {
            return "";
        } else if (key.equals(strings[36])) {
            return "";
        } else if (key.equals(strings[32])) {
            return strings[65];
        } else {
            return "";
        }
    }

    /**
     * Only readSetting calls this, and only after it has made sure props exists.
     */
    static void putDefault(String key) {
        props.setProperty(key, defaultValue(key));
    }

    /**
     * Built once at class load. Each literal goes through toXorChars and then fromXorChars. Other
     * code refers to entries only by index, and the index comments mark positions, so inserting or
     * reordering entries changes which key or default every reference gets.
     */
    private static String[] strings = new String[]{
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            //7:
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            //14:
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            //18:
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            //24:
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            //31:
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            //41:
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            //47:
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            //55:
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            //59:
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            //61:
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            //64:
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),
            fromXorChars(toXorChars("")),

    };

    /**
     * Four keys from the allow list with no branch of their own in defaultValue, so each defaults
     * to an empty string. This must come after strings, because static fields are initialized in
     * the order they appear.
     */
    public static final String[] keys = new String[]{
            strings[21],
            strings[54],
            strings[52],
            strings[14]
    };

    /**
     * The file name parts used by resolvePath: fileBase names the shared fallback file, and
     * fileExt ends both that file and the per-user file.
     */
    private static String fileBase = fromXorChars(toXorChars(""));
    private static String fileExt = fromXorChars(toXorChars(""));

    /**
     * Read once from a system property when the class loads, and used to join every directory path
     * here.
     */
    public static final String fileSeparator =
            System.getProperty(fromXorChars(toXorChars("")));

    /**
     * When resolvePath returns an empty path, the file lookup fails and opening the stream throws
     * FileNotFoundException, which readSetting ignores.
     */
    private static void loadFile() throws IOException {
        String filePath = resolvePath(true);
//
// if no settings file exists at the resolved path, move one found
// at the fallback location there.
//
        File f = new File(filePath);
        if (!f.exists()) {
            f = new File(strings[6]);
            if (f.exists()) {
                File target = new File(filePath);
                // The result of renameTo is not checked. If the move fails, the FileInputStream
                // below cannot find filePath and throws.
                f.renameTo(target);
            }
        }

        InputStream is = new FileInputStream(filePath);
        props.load(is);
    }

    /**
     * Passing false means resolvePath never blanks the path, so saving always targets the per-user
     * file and creates it if needed.
     */
    private static void saveFile() throws IOException {
        String filePath = resolvePath(false);
        FileOutputStream os = new FileOutputStream(filePath);
        props.store(os, "");
    }

    /**
     * Public way to flush settings without changing a key. Unlike setValue, it warns on every
     * failure.
     */
    public static void save() {
        try {
            saveFile();
        } catch (IOException io) {
            MessageBox.showWarning(Labels.getLabel(strings[2]));
        }
    }

    /**
     * Removes only the plain space character, so "A B C" becomes "ABC" while tabs stay.
     */
    private static String stripSpaces(String in) {
        StringBuffer sb = new StringBuffer();
        int size = in.length();
        for (int i = 0; i < size; i++) {
            char c = in.charAt(i);
            if (c != ' ') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    public static boolean enabled = false;

    /**
     * Builds the path from the settings directory, or from the fallback directory when that is
     * empty, plus the user name without spaces and fileExt. If reading the user name throws, the
     * default from the table is kept.
     */
    private static String resolvePath(boolean loading) {
        String user = strings[63];
        try {
            user = System.getProperty(strings[61]);
        } catch (Exception e) {
        }

        String path;
        String location = Settings.getSettingsDir();
        String applicationDataLocation = strings[62] + fileSeparator;
        path = stripSpaces(user) + fileExt;

        if (location.equals("")) {
            location = applicationDataLocation;
        }
        path = location + path;

        File f = new File(path);
        // Even when the shared fallback file exists, this still returns the per-user path. Only
        // when both files are missing does the path become empty, which loadFile then fails to
        // open.
        if (loading && !f.exists()) {
            f = new File(applicationDataLocation + fileBase + fileExt);
            if (!f.exists()) {
                path = "";
            }
        }
        return path;
    }

    /**
     * Runs on every resolvePath call, so each load and save rechecks the directory and may create
     * it. mkdir creates only the last directory level, and resolvePath replaces an empty result
     * with its own fallback directory.
     */
    public static String getSettingsDir() {
        String path =
                System.getProperty(strings[5]) +
                        fileSeparator + strings[4] +
                        fileSeparator;
        File f = new File(path);
        if (!f.exists()) {
            if (!f.mkdir()) {
                // fall back to the current working directory
                path = "";
            }
        }
        return path;
    }

    // string table decoding; single-character entries get an extra XOR first
    private static char[] toXorChars(String s) {
        // Applied only to one-character strings. Longer strings pass through unchanged.
        // toCharArray gives a fresh array, which fromXorChars may change in place.
        char x = 99;
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= x;
        }
        return chars;
    }

    /**
     * XOR-s each char with a key picked by its index modulo 5. For example, index 7 gives 7 % 5 =
     * 2, so that char is XOR-ed with 'j'. Because XOR undoes itself, running the same cycle twice
     * restores the input.
     */
    private static String fromXorChars(char[] chars) {
        for (int i = 0, j = chars.length; i < j; i++) {
            switch (i % 5) {
                case 0:
                    chars[i] ^= 'b';
                    break;
                case 1:
                    chars[i] ^= 11;
                    break;
                case 2:
                    chars[i] ^= 'j';
                    break;
                case 3:
                    chars[i] ^= 10;
                    break;
                default:
                    chars[i] ^= 'c';
            }
        }
        // Interning lets equal table entries share one String instance.
        return new String(chars).intern();
    }

    public final static String defaultZero = Integer.toString(0);

    /**
     * Computed once at class load through Labels, so Labels must be usable when Settings is first
     * touched. The same holds for the two defaults below.
     */
    public final static String defaultGroup = Labels.getLabel(fromXorChars(toXorChars("")));

    public final static String defaultHost = Labels.getLabel(fromXorChars(toXorChars("")));

    public final static String defaultUser = Labels.getLabel(fromXorChars(toXorChars("")));
}
