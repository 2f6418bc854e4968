/*
 * Serves string settings from a Properties table that is filled from a per-user file on the first
 * lookup. getSetting wraps lookup, which rejects keys outside a fixed list, creates and loads the
 * table once, and stores the value from defaultFor for any key the file lacked before returning
 * it. getFilePath builds the file location from system properties, a space-stripped name and a
 * suffix, with a fallback directory. Keys, defaults and property names are entries of a constant
 * table built at class initialisation by toMaskedChars and unmask.
 */
package com.brabeza.settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class SettingsStore {
    /**
     * Indexed by number throughout the class; each entry is produced by passing a literal through
     * toMaskedChars and then unmask. Static fields below read from it, so it must stay declared
     * before them.
     */
    private static final String[] strings = new String[]{
            unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")),
            unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")),
            unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")),
            unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")),
            unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")),
            unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")),
            unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")),
            unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")),
            unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars("")), unmask(toMaskedChars(""))};
    /**
     * Stays null until the first lookup. Because lookup creates it before reading the file, a
     * failed read leaves an empty table, and later lookups use defaults without trying the file
     * again.
     */
    private static Properties properties = null;
    private static boolean initialized = false;
    private static String file = unmask(toMaskedChars(""));
    private static String suffix = unmask(toMaskedChars(""));
    /**
     * Read once from a system property and used to join path segments in getFilePath and
     * getBasePath.
     */
    public static final String separator = System.getProperty(unmask(toMaskedChars("")));
    /**
     * All four entries are among the keys that isKnownKey accepts.
     */
    public static final String[] keys = {strings[69], strings[76], strings[81], strings[75]};
    /**
     * These three defaults come from Strings.get and are returned by defaultFor for the keys at
     * table entries 40, 41 and 34.
     */
    public static final String firstTextDefault = Strings.get(unmask(toMaskedChars("")));
    public static final String secondTextDefault = Strings.get(unmask(toMaskedChars("")));
    public static final String thirdTextDefault = Strings.get(unmask(toMaskedChars("")));
    /**
     * Holds the text "0", the default for the key at table entry 12.
     */
    public static final String zero = Integer.toString(0);
    private static final Vector<SettingItem> pending = new Vector();
    private static final Map<String, Vector<SettingItem>> byKey = new HashMap();
    public static int count = 0;

    /**
     * Any exception from lookup, such as an unknown key, is reported in an error dialog that names
     * the key, and the empty string is returned. Callers therefore cannot tell a rejected key from
     * a setting whose value is empty.
     */
    public static String getSetting(String key) {
        try {
            return lookup(key);
        } catch (Exception e) {
            Dialogs.showError(Strings.get(strings[66]) + strings[65] + key);
            return "";
        }
    }

    /**
     * Order matters here: the key is validated before the table is touched, so an unknown key
     * never triggers loading the file or storing a default.
     */
    private static String lookup(String key) throws Exception {
        if (!isKnownKey(key)) {
            StringBuffer buffer = new StringBuffer(Strings.get(strings[59]));
            buffer.append(key);
            throw new Exception(buffer.toString());
        }
        if (properties == null) {
            properties = new Properties();
            // A missing or unreadable file is ignored, which leaves an empty table so that every
            // key falls back to its default.
            try {
                loadFile();
            } catch (IOException e2) {
            }
        }
        // The default is written into the table, so later lookups of the same key find it directly
        // instead of calling defaultFor again.
        if (!properties.containsKey(key)) {
            applyDefault(key);
        }
        return properties.getProperty(key);
    }

    private static boolean isKnownKey(String key) {
        // Plain equals comparisons against table entries. A null key throws NullPointerException
        // here, which getSetting catches and reports like any other failure.
        return key.equals(strings[68]) || key.equals(strings[70]) || key.equals(strings[74]) || key.equals(strings[12]) || key.equals(strings[17]) || key.equals(strings[4]) || key.equals(strings[47]) || key.equals(strings[77]) || key.equals(strings[80]) || key.equals(strings[73]) || key.equals(strings[71]) || key.equals(strings[72]) || key.equals(strings[29]) || key.equals(strings[48]) || key.equals(strings[16]) || key.equals(strings[33]) || key.equals(strings[20]) || key.equals(strings[41]) || key.equals(strings[2]) || key.equals(strings[56]) || key.equals(strings[34]) || key.equals(strings[40]) || key.equals(strings[69]) || key.equals(strings[76]) || key.equals(strings[81]) || key.equals(strings[75]) || key.equals(strings[49]) || key.equals(strings[26]) || key.equals(strings[18]) || key.equals(strings[15]) || key.equals(strings[43]) || key.equals(strings[44]) || key.equals(strings[10]) || key.equals(strings[14]) || key.equals(strings[7]) || key.equals(strings[32]) || key.equals(strings[6]) || key.equals(strings[23]) || key.equals(strings[27]) || key.equals(strings[25]) || key.equals(strings[3]) || key.equals(strings[42]) || key.equals(strings[45]) || key.equals(strings[54]) || key.equals(strings[37]) || key.equals(strings[13]) || key.equals(strings[51]) || key.equals(strings[67]) || key.equals(strings[30]) || key.equals(strings[79]) || key.equals(strings[78]) || key.equals(strings[39]) || key.equals(strings[22]) || key.equals(strings[55]) || key.equals(strings[35]);
    }

    /**
     * The first matching branch wins. Keys without a branch, including accepted keys such as table
     * entry 68 and any unknown key, get the empty string. Several keys share a value: entries 14,
     * 32 and 23 default to entry 9, and entries 7, 6 and 27 default to entry 57.
     */
    public static String defaultFor(String key) {
        if (key.equals(strings[17]) || key.equals(strings[29])) {
            return "";
        }
        if (key.equals(strings[51])) {
            return strings[52];
        }
        if (key.equals(strings[39])) {
            return "";
        }
        if (key.equals(strings[12])) {
            return zero;
        }
        if (key.equals(strings[47])) {
            return strings[5];
        }
        if (key.equals(strings[4])) {
            // Derived from the same value that the key at entry 47 defaults to, passed through
            // Converter.convert.
            return Converter.convert(strings[5]);
        }
        if (key.equals(strings[48]) || key.equals(strings[2]) || key.equals(strings[22]) || key.equals(strings[55])) {
            return "";
        }
        if (key.equals(strings[16])) {
            return strings[53];
        }
        if (key.equals(strings[41])) {
            return secondTextDefault;
        }
        if (key.equals(strings[34])) {
            return thirdTextDefault;
        }
        if (key.equals(strings[33]) || key.equals(strings[20])) {
            return "";
        }
        if (key.equals(strings[40])) {
            return firstTextDefault;
        }
        if (key.equals(strings[14])) {
            return strings[9];
        }
        if (key.equals(strings[7])) {
            return strings[57];
        }
        if (key.equals(strings[32])) {
            return strings[9];
        }
        if (key.equals(strings[6])) {
            return strings[57];
        }
        if (key.equals(strings[23])) {
            return strings[9];
        }
        if (key.equals(strings[27])) {
            return strings[57];
        }
        if (key.equals(strings[49])) {
            return strings[28];
        }
        if (key.equals(strings[26])) {
            return strings[31];
        }
        if (key.equals(strings[18])) {
            return strings[21];
        }
        if (key.equals(strings[15])) {
            return strings[21];
        }
        if (key.equals(strings[43])) {
            return strings[24];
        }
        if (key.equals(strings[44])) {
            return strings[36];
        }
        if (key.equals(strings[10])) {
            return "";
        }
        if (key.equals(strings[25])) {
            return strings[11];
        }
        if (key.equals(strings[3])) {
            return strings[19];
        }
        if (key.equals(strings[42])) {
            return strings[38];
        }
        if (key.equals(strings[45])) {
            return strings[8];
        }
        if (key.equals(strings[54])) {
            return strings[46];
        }
        if (key.equals(strings[37])) {
            return strings[0];
        }
        if (key.equals(strings[56]) || key.equals(strings[13])) {
            return "";
        }
        if (key.equals(strings[30])) {
            return strings[50];
        }
        if (key.equals(strings[35])) {
            return strings[1];
        }
        return "";
    }

    /**
     * Needs properties to be non-null; lookup calls it only after creating the table.
     */
    static void applyDefault(String key) {
        properties.setProperty(key, defaultFor(key));
    }

    private static void loadFile() throws IOException {
        // If getFilePath returns the empty string, no file exists at that path and opening the
        // stream throws FileNotFoundException, an IOException that lookup ignores.
        String path = getFilePath(true);
        File oldFile = new File(path);
        // Move a settings file from its previous location if none exists yet
        if (!oldFile.exists()) {
            File prevFile = new File(strings[58]);
            if (prevFile.exists()) {
                // The result of the rename is not checked. If it fails, the load below fails as
                // well and the settings fall back to defaults.
                prevFile.renameTo(oldFile);
            }
        }
        properties.load(new FileInputStream(path));
    }

    /**
     * Removes only the plain space character and keeps tabs and other whitespace; for example "My
     * App" becomes "MyApp".
     */
    private static String stripSpaces(String prefixName) {
        StringBuffer name = new StringBuffer();
        for (int j = 0; j < prefixName.length(); j++) {
            char ch = prefixName.charAt(j);
            if (ch != ' ') {
                name.append(ch);
            }
        }
        return name.toString();
    }

    public static String getFilePath(boolean check) {
        String baseName = strings[62];
        try {
            // A system property, when read successfully, replaces the table default assigned just
            // above.
            baseName = System.getProperty(strings[63]);
        } catch (Exception e) {
        }
        String filePath = getBasePath();
        // Used both as the directory when the base path is empty and as the place where the
        // file+suffix existence check looks.
        String fallbackDir = strings[64] + separator;
        String prefixName = stripSpaces(baseName) + suffix;
        if (filePath.equals("")) {
            filePath = fallbackDir;
        }
        // For example, a base path of D plus separator, a name of "My App" and suffix S give D,
        // separator, "MyApp", S.
        filePath = filePath + prefixName;
        File f = new File(filePath);
        // With check false the built path is returned without any existence test. With check true
        // it is returned only if that file exists or a file named file+suffix exists in the
        // fallback directory; otherwise the empty string tells the caller that nothing was found.
        if (!check || f.exists() || new File(fallbackDir + file + suffix).exists()) {
            return filePath;
        }
        return "";
    }

    public static String getBasePath() {
        // Joins a directory from a system property with a fixed subdirectory name, and the result
        // always ends with the separator.
        return System.getProperty(strings[61]) + separator + strings[60] + separator;
    }

    // First decoding step: a single-character string gets its only character masked
    private static char[] toMaskedChars(String in) {
        // A char array is taken from the input. Arrays of length two or more are returned
        // unchanged.
        char[] chars = in.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        // Only a single-character input gets its character xored with 0x7b. unmask then xors it
        // again with the key for index 0.
        chars[0] ^= 0x7b;
        return chars;
    }

    // Second decoding step: every character is xored with a key cycling over five values
    private static String unmask(char[] in) {
        // Works in place on the array it receives. The character at index i is xored with a key
        // picked by i % 5; for example, index 7 gives 7 % 5 = 2, so its key is 41.
        char[] buff = in;
        int len = buff.length;
        int i = 0;
        do {
            char ch = buff[i];
            int pass;
            switch (i % 5) {
                case 0:
                    pass = 63;
                    break;
                case 1:
                    pass = 104;
                    break;
                case 2:
                    pass = 41;
                    break;
                case 3:
                    pass = 63;
                    break;
                default:
                    pass = 123;
                    break;
            }
            buff[i] = (char) (ch ^ pass);
            i++;
        } while (i < len);
        // Interning makes equal decoded strings share one instance, so a key taken from the table
        // is also identical to any equal interned string.
        return new String(buff).intern();
    }
}
