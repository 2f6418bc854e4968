/*
 * Serves named settings from a properties file and fills in defaults on demand. getValue is the
 * public entry point. It calls lookupValue, which rejects keys outside the fixed list in
 * isSupportedKey and loads the file into the shared static Properties on first use. When a key is
 * absent, lookupValue stores the result of getDefaultValue before returning it. getFilePath picks
 * the file from a system property, a base directory and a fixed extension, and a legacy file is
 * moved into place if needed. All state is static and shared by every caller.
 */
package com.brabeza.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class ConfigStore {

    /**
     * Code below refers to these entries only by index, so their order fixes the meaning of every
     * strings[n]. Inserting or removing an entry shifts all later references.
     */
    private static final String[] strings = {
            decodeString(toCharArrayXor("")), // 0
            decodeString(toCharArrayXor("")), // 1
            decodeString(toCharArrayXor("")), // 2
            decodeString(toCharArrayXor("")), // 3
            decodeString(toCharArrayXor("")), // 4
            decodeString(toCharArrayXor("")), // 5
            decodeString(toCharArrayXor("")), // 6
            decodeString(toCharArrayXor("")), // 7
            decodeString(toCharArrayXor("")), // 8
            decodeString(toCharArrayXor("")), // 9
            decodeString(toCharArrayXor("")), // 10
            decodeString(toCharArrayXor("")), // 11
            decodeString(toCharArrayXor("")), // 12
            decodeString(toCharArrayXor("")), // 13
            decodeString(toCharArrayXor("")), // 14
            decodeString(toCharArrayXor("")), // 15
            decodeString(toCharArrayXor("")), // 16
            decodeString(toCharArrayXor("")), // 17
            decodeString(toCharArrayXor("")), // 18
            decodeString(toCharArrayXor("")), // 19
            decodeString(toCharArrayXor("")), // 20
            decodeString(toCharArrayXor("")), // 21
            decodeString(toCharArrayXor("")), // 22
            decodeString(toCharArrayXor("")), // 23
            decodeString(toCharArrayXor("")), // 24
            decodeString(toCharArrayXor("")), // 25
            decodeString(toCharArrayXor("")), // 26
            decodeString(toCharArrayXor("")), // 27
            decodeString(toCharArrayXor("")), // 28
            decodeString(toCharArrayXor("")), // 29
            decodeString(toCharArrayXor("")), // 30
            decodeString(toCharArrayXor("")), // 31
            decodeString(toCharArrayXor("")), // 32
            decodeString(toCharArrayXor("")), // 33
            decodeString(toCharArrayXor("")), // 34
            decodeString(toCharArrayXor("")), // 35
            decodeString(toCharArrayXor("")), // 36
            decodeString(toCharArrayXor("")), // 37
            decodeString(toCharArrayXor("")), // 38
            decodeString(toCharArrayXor("")), // 39
            decodeString(toCharArrayXor("")), // 40
            decodeString(toCharArrayXor("")), // 41
            decodeString(toCharArrayXor("")), // 42
            decodeString(toCharArrayXor("")), // 43
            decodeString(toCharArrayXor("")), // 44
            decodeString(toCharArrayXor("")), // 45
            decodeString(toCharArrayXor("")), // 46
            decodeString(toCharArrayXor("")), // 47
            decodeString(toCharArrayXor("")), // 48
            decodeString(toCharArrayXor("")), // 49
            decodeString(toCharArrayXor("")), // 50
            decodeString(toCharArrayXor("")), // 51
            decodeString(toCharArrayXor("")), // 52
            decodeString(toCharArrayXor("")), // 53
            decodeString(toCharArrayXor("")), // 54
            decodeString(toCharArrayXor("")), // 55
            decodeString(toCharArrayXor("")), // 56
            decodeString(toCharArrayXor("")), // 57
            decodeString(toCharArrayXor("")), // 58
            decodeString(toCharArrayXor("")), // 59
            decodeString(toCharArrayXor("")), // 60
            decodeString(toCharArrayXor("")), // 61
            decodeString(toCharArrayXor("")), // 62
            decodeString(toCharArrayXor("")), // 63
            decodeString(toCharArrayXor("")), // 64
            decodeString(toCharArrayXor("")), // 65
            decodeString(toCharArrayXor("")), // 66
            decodeString(toCharArrayXor("")), // 67
            decodeString(toCharArrayXor("")), // 68
            decodeString(toCharArrayXor("")), // 69
            decodeString(toCharArrayXor("")), // 70
            decodeString(toCharArrayXor("")), // 71
            decodeString(toCharArrayXor("")), // 72
            decodeString(toCharArrayXor("")), // 73
            decodeString(toCharArrayXor("")), // 74
            decodeString(toCharArrayXor("")), // 75
            decodeString(toCharArrayXor("")), // 76
            decodeString(toCharArrayXor("")), // 77
            decodeString(toCharArrayXor("")), // 78
            decodeString(toCharArrayXor("")), // 79
            decodeString(toCharArrayXor("")), // 80
            decodeString(toCharArrayXor(""))}; // 81

    /**
     * Stays null until the first lookupValue call creates it, and is never reset after that.
     */
    private static Properties properties = null;
    private static boolean loaded = false;
    /**
     * fileBase and fileExtension name the fallback file that getFilePath checks. fileExtension is
     * also appended to the name built from a system property.
     */
    private static String fileBase = decodeString(toCharArrayXor(""));
    private static String fileExtension = decodeString(toCharArrayXor(""));
    /**
     * Read once at class load from a system property whose name is decoded here. getBasePath and
     * getFilePath use it to join path parts.
     */
    public static final String separator = System.getProperty(decodeString(toCharArrayXor("")));
    /**
     * Each of these four keys is accepted by isSupportedKey but has no branch of its own in
     * getDefaultValue, so each defaults to the empty string from the final branch.
     */
    public static final String[] defaultKeys = new String[]{strings[64], strings[74], strings[65], strings[71]};
    /**
     * Unlike table entries, these three constants pass through StringDecoder.decode after
     * decodeString. getDefaultValue returns them for three specific keys.
     */
    public static final String vendorName  = StringDecoder.decode(decodeString(toCharArrayXor("")));
    public static final String productName = StringDecoder.decode(decodeString(toCharArrayXor("")));
    public static final String versionName = StringDecoder.decode(decodeString(toCharArrayXor("")));
    /**
     * The text "0", used as the default for strings[46].
     */
    public static final String zeroString = Integer.toString(0);

    private static final Vector<ConfigEntry> pendingEntries = new Vector<ConfigEntry>();
    private static final Map<String, Vector<ConfigEntry>> entryCache = new HashMap<String, Vector<ConfigEntry>>();

    public static int counter = 0;

    /**
     * Never throws. Any exception from lookupValue is logged with the key appended, and an empty
     * string is returned. This includes an unsupported key and a NullPointerException from a null
     * key in isSupportedKey.
     */
    public static String getValue(String key) {
        try {
            return lookupValue(key);
        } catch (Exception e) {
            Messages.logError(StringDecoder.decode(strings[81]) + strings[80] + key);
        }
        return "";
    }

    private static String lookupValue(String key) throws Exception {
        // The exception message is the decoded prefix followed by the key, and getValue catches
        // and logs it.
        if (!isSupportedKey(key)) {
            StringBuffer sb = new StringBuffer(StringDecoder.decode(strings[78]));
            sb.append(key);
            throw new Exception(sb.toString());
        }
        // properties is assigned before loading. If the file is missing or unreadable, it stays an
        // empty Properties and loading is not retried, so every later lookup falls back to
        // defaults.
        if (properties == null) {
            properties = new Properties();
            try {
                loadProperties();
            } catch (IOException e) {
                // optional
            }
        }

        // The default is kept in the shared Properties, so later calls for the same key skip
        // getDefaultValue.
        if (!properties.containsKey(key)) {
            storeDefault(key);
        }

        return properties.getProperty(key);
    }

    /**
     * Exact, case-sensitive comparison against a fixed list of table entries. Every key that has
     * its own branch in getDefaultValue is listed here. Listed keys without a branch, such as the
     * four in defaultKeys, get an empty string.
     */
    private static boolean isSupportedKey(String key) {
        return key.equals(strings[67]) ||
                key.equals(strings[69]) ||
                key.equals(strings[70]) ||
                key.equals(strings[46]) ||
                key.equals(strings[6]) ||
                key.equals(strings[13]) ||
                key.equals(strings[11]) ||
                key.equals(strings[61]) ||
                key.equals(strings[68]) ||
                key.equals(strings[73]) ||
                key.equals(strings[60]) ||
                key.equals(strings[62]) ||
                key.equals(strings[27]) ||
                key.equals(strings[18]) ||
                key.equals(strings[51]) ||
                key.equals(strings[37]) ||
                key.equals(strings[48]) ||
                key.equals(strings[9]) ||
                key.equals(strings[55]) ||
                key.equals(strings[30]) ||
                key.equals(strings[2]) ||
                key.equals(strings[15]) ||
                key.equals(strings[64]) ||
                key.equals(strings[74]) ||
                key.equals(strings[65]) ||
                key.equals(strings[71]) ||
                key.equals(strings[1]) ||
                key.equals(strings[42]) ||
                key.equals(strings[5]) ||
                key.equals(strings[41]) ||
                key.equals(strings[10]) ||
                key.equals(strings[36]) ||
                key.equals(strings[54]) ||
                key.equals(strings[0]) ||
                key.equals(strings[12]) ||
                key.equals(strings[4]) ||
                key.equals(strings[38]) ||
                key.equals(strings[3]) ||
                key.equals(strings[40]) ||
                key.equals(strings[52]) ||
                key.equals(strings[31]) ||
                key.equals(strings[22]) ||
                key.equals(strings[45]) ||
                key.equals(strings[20]) ||
                key.equals(strings[7]) ||
                key.equals(strings[33]) ||
                key.equals(strings[47]) ||
                key.equals(strings[72]) ||
                key.equals(strings[44]) ||
                key.equals(strings[63]) ||
                key.equals(strings[66]) ||
                key.equals(strings[16]) ||
                key.equals(strings[49]) ||
                key.equals(strings[57]) ||
                key.equals(strings[8]);
    }

    /**
     * Public and usable without loading the file. Tests the key against each branch in order and
     * returns the first match, or an empty string if none matches. Several keys share a result:
     * strings[0], strings[4] and strings[3] all return strings[32], and strings[12], strings[38]
     * and strings[40] all return strings[29]. The key must not be null, because key.equals would
     * throw.
     */
    public static String getDefaultValue(String key) {

        if (key.equals(strings[6])) {
            return "";
        }
        else if (key.equals(strings[27])) {
            return "";
        }
        else if (key.equals(strings[47])) {
            return strings[56];
        }
        else if (key.equals(strings[16])) {
            return "";
        }
        else if (key.equals(strings[46])) {
            return zeroString;
        }
        else if (key.equals(strings[11])) {
            return strings[14];
        }
        else if (key.equals(strings[13])) {
            // The only default passed through ValueMapper.map. Its input is strings[14], which
            // strings[11] returns without the mapping.
            return ValueMapper.map(strings[14]);
        }
        else if (key.equals(strings[18]) ||
                key.equals(strings[55]) ||
                key.equals(strings[49]) ||
                key.equals(strings[57])) {
            return "";
        }
        else if (key.equals(strings[51])) {
            return strings[34];
        }
        else if (key.equals(strings[9])) {
            // The product, version and vendor defaults come from the public constants built with
            // two decoding steps, not from the table.
            return productName;
        }
        else if (key.equals(strings[2])) {
            return versionName;
        }
        else if (key.equals(strings[37]) ||
                key.equals(strings[48])) {
            return "";
        }
        else if (key.equals(strings[15])) {
            return vendorName;
        }
        else if (key.equals(strings[0])) {
            return strings[32];
        }
        else if (key.equals(strings[12])) {
            return strings[29];
        }
        else if (key.equals(strings[4])) {
            return strings[32];
        }
        else if (key.equals(strings[38])) {
            return strings[29];
        }
        else if (key.equals(strings[3])) {
            return strings[32];
        }
        else if (key.equals(strings[40])) {
            return strings[29];
        }
        else if (key.equals(strings[1])) {
            return strings[53];
        }
        else if (key.equals(strings[42])) {
            return strings[28];
        }
        else if (key.equals(strings[5])) {
            return strings[19];
        }
        else if (key.equals(strings[41])) {
            return strings[19];
        }
        else if (key.equals(strings[10])) {
            return strings[21];
        }
        else if (key.equals(strings[36])) {
            return strings[23];
        }
        else if (key.equals(strings[54])) {
            return "";
        }
        else if (key.equals(strings[52])) {
            return strings[50];
        }
        else if (key.equals(strings[31])) {
            return strings[39];
        }
        else if (key.equals(strings[22])) {
            return strings[24];
        }
        else if (key.equals(strings[45])) {
            return strings[35];
        }
        else if (key.equals(strings[20])) {
            return strings[25];
        }
        else if (key.equals(strings[7])) {
            return strings[26];
        }
        else if (key.equals(strings[30])) {
            return "";
        }
        else if (key.equals(strings[33])) {
            return "";
        }
        else if (key.equals(strings[44])) {
            return strings[43];
        }
        else if (key.equals(strings[8])) {
            return strings[17];
        }
        else {
            return "";
        }
    }

    /**
     * Needs properties to exist already, which lookupValue guarantees. Overwrites any value
     * already stored for the key.
     */
    static void storeDefault(String key) {
        properties.setProperty(key, getDefaultValue(key));
    }

    private static void loadProperties() throws IOException {
        // With requireExisting true, the result is an empty string when neither the primary file
        // nor the fallback file exists. Opening that path then fails with FileNotFoundException,
        // which lookupValue ignores.
        String md5_hash = getFilePath(true);

        File f = new File(md5_hash);
        // If the primary file is absent, a file at a fixed table path is renamed into its place
        // before reading. When the rename does not happen, the open below fails instead.
        if (!f.exists()) {
            File legacyFile = new File(strings[79]);
            if (legacyFile.exists()) {
                legacyFile.renameTo(f);
            }
        }
        InputStream inStream = new FileInputStream(md5_hash);
        // Entries are added to the Properties object created in lookupValue, which starts empty.
        properties.load(inStream);
    }

    /**
     * Removes only the space character; tabs and other whitespace are kept. For example, "a b c"
     * becomes "abc".
     */
    private static String removeSpaces(String input) {
        StringBuffer sb = new StringBuffer();

        int count = input.length();
        for (int i = 0; i < count; i++) {
            char c = input.charAt(i);
            if (c != ' ') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Returns a directory followed by a file name. The name is a system property value with spaces
     * removed and fileExtension appended. The directory is getBasePath, or a fixed table directory
     * plus separator when getBasePath returns an empty string.
     */
    public static String getFilePath(boolean requireExisting) {
        String connectionPool = ConfigStore.strings[77];
        try {
            // The table default in connectionPool survives only when reading this property throws.
            // Otherwise the property value replaces it.
            connectionPool = System.getProperty(ConfigStore.strings[75]);
        } catch (Exception e) {
        }
        String homePath = getBasePath();
        String systemDefaultLocation = ConfigStore.strings[76] + ConfigStore.separator;
        String md5Hash = removeSpaces(connectionPool) + fileExtension;
        String md5FilePath = (homePath.equals("") ? systemDefaultLocation : homePath) + md5Hash;

        File md5File = new File(md5FilePath);
        // With requireExisting true and the primary file missing, the result is the primary path
        // if the fallback file exists and an empty string otherwise. The fallback path itself is
        // never returned.
        if (requireExisting && !md5File.exists()) {
            File fallbackFile = new File(systemDefaultLocation + ConfigStore.fileBase + ConfigStore.fileExtension);
            return fallbackFile.exists() ? md5FilePath : "";
        }
        return md5FilePath;
    }

    /**
     * Ends with separator so a file name can be appended directly. If the property is unset,
     * string concatenation inserts the text "null" instead of failing.
     */
    public static String getBasePath() {
        String pathBase = System.getProperty(strings[59]);
        return pathBase + separator + strings[58] + separator;
    }

    // Single-character constants get an extra XOR before the main decoding pass.
    private static char[] toCharArrayXor(String value) {
        char[] chars = value.toCharArray();
        // Arrays of two or more characters pass through unchanged. A single character gets 0x5B
        // here and 0x54 at position 0 in decodeString, which together equal one XOR with 0x0F.
        if (chars.length < 2) {
            chars[0] = (char) (chars[0] ^ 0x5B);
        }
        return chars;
    }

    // XOR-decodes an embedded string constant with a five-byte repeating key.
    private static String decodeString(char[] chars) {
        // The key depends only on position mod 5; for example, index 7 uses 0x0073 like index 2.
        // The array is overwritten in place, and the result is interned.
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 0x0054;
                    break;
                case 1:
                    key = 0x0067;
                    break;
                case 2:
                    key = 0x0073;
                    break;
                case 3:
                    key = 0x002E;
                    break;
                default:
                    key = 0x005B;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }
}
