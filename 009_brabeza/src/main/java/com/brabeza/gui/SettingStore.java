/*
 * Looks up named settings in a properties file kept in static state, building the file's path from
 * system properties and fixed table entries. getValue calls lookupValue, which rejects any key
 * outside a fixed set. The first lookup creates props and tries loadFile, which gets its path from
 * resolvePath and may first move a legacy file into place. A known key not found in the file is
 * filled in from defaultFor through setDefault. Every string constant comes from decodeString,
 * which XORs each character with a mask that cycles by position.
 */
package com.brabeza.gui;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class SettingStore {
    /**
     * Key names, default values, path parts and messages are all read from fixed indexes of this
     * array, so moving an entry changes what every index that points at it means.
     */
    private static final String[] stringTable = new String[82];

    static {
        // table entries are stored encoded and decoded on class load
        for (int index = 0; index < stringTable.length; index++) {
            // Every entry passes through toChars and then decodeString, and the result is interned
            // before it is stored.
            stringTable[index] = decodeString(toChars(""));
        }
    }

    /**
     * props stays null until the first lookupValue call creates it. After that every lookup reuses
     * it, and setDefault writes defaults into the same object, so each key's default is computed
     * once.
     */
    private static Properties props = null;
    private static boolean loaded = false;
    /**
     * fileName is appended to the drive part in resolvePath, while dirName is used only to build
     * the legacy path there.
     */
    private static String dirName = decodeString(toChars(""));
    private static String fileName = decodeString(toChars(""));
    /**
     * The separator comes from a system property and is placed between path segments in
     * resolvePath and getBaseDir.
     */
    public static final String fileSeparator = System.getProperty(decodeString(toChars("")));
    /**
     * These four entries (19, 7, 50, 35) are also in the set that isKnownKey accepts.
     */
    public static final String[] defaultKeys =
        {stringTable[19], stringTable[7], stringTable[50], stringTable[35]};
    /**
     * defaultFor returns these three values for the keys at indexes 36, 38 and 10.
     */
    public static final String fallbackValueOne = AppConstants.resolve(decodeString(toChars("")));
    public static final String fallbackValueTwo = AppConstants.resolve(decodeString(toChars("")));
    public static final String fallbackValueThree = AppConstants.resolve(decodeString(toChars("")));
    /**
     * This holds "0" and is the default for the key at index 8.
     */
    public static final String zeroString = Integer.toString(0);

    private static final Vector<SettingEntry> entries = new Vector<>();
    private static final Map<String, Vector<SettingEntry>> entriesByKey = new HashMap<>();
    public static boolean enabled = false;

    /**
     * Any exception from lookupValue is logged with the key appended, and then "" is returned.
     * This includes an unknown key and a null key, which fails inside equals. Callers therefore
     * get "" both for a rejected key and for an empty value.
     */
    public static String getValue(String value) {
        try {
            return lookupValue(value);
        } catch (Exception ex) {
            AppLogger.logError(AppConstants.resolve(stringTable[74]) + stringTable[73] + value);
            return "";
        }
    }

    private static String lookupValue(String value) throws Exception {
        if (!isKnownKey(value)) {
            StringBuffer buffer = new StringBuffer(AppConstants.resolve(stringTable[81]));
            buffer.append(value);
            throw new Exception(buffer.toString());
        }

        String result;
        // An IOException from loadFile is swallowed, so lookups go on using defaults alone.
        // Because props is already non-null at that point, the load is not tried again.
        if (props == null) {
            props = new Properties();
            try {
                loadFile();
            } catch (IOException ex) {
            }
        }

        // A missing known key gets its default stored here before it is read, so later lookups
        // find it directly.
        if (!props.containsKey(value)) {
            setDefault(value);
        }

        result = props.getProperty(value);
        return result;
    }

    /**
     * The keys accepted are exactly table entries 0 through 54, each compared once. Entries 55 to
     * 81 hold values, path parts and messages, never keys.
     */
    private static boolean isKnownKey(String value){
        return value.equals(stringTable[39]) || value.equals(stringTable[1]) ||
                value.equals(stringTable[41]) || value.equals(stringTable[8]) ||
                value.equals(stringTable[12]) || value.equals(stringTable[48]) ||
                value.equals(stringTable[33]) || value.equals(stringTable[18]) ||
                value.equals(stringTable[49]) || value.equals(stringTable[26]) ||
                value.equals(stringTable[2]) || value.equals(stringTable[17]) ||
                value.equals(stringTable[54]) || value.equals(stringTable[40]) ||
                value.equals(stringTable[20]) || value.equals(stringTable[24]) ||
                value.equals(stringTable[47]) || value.equals(stringTable[38]) ||
                value.equals(stringTable[28]) || value.equals(stringTable[16]) ||
                value.equals(stringTable[10]) || value.equals(stringTable[36]) ||
                value.equals(stringTable[19]) || value.equals(stringTable[7]) ||
                value.equals(stringTable[50]) || value.equals(stringTable[35]) ||
                value.equals(stringTable[22]) || value.equals(stringTable[34]) ||
                value.equals(stringTable[15]) || value.equals(stringTable[52]) ||
                value.equals(stringTable[45]) || value.equals(stringTable[4]) ||
                value.equals(stringTable[21]) || value.equals(stringTable[0]) ||
                value.equals(stringTable[44]) || value.equals(stringTable[23]) ||
                value.equals(stringTable[46]) || value.equals(stringTable[27]) ||
                value.equals(stringTable[25]) || value.equals(stringTable[6]) ||
                value.equals(stringTable[32]) || value.equals(stringTable[53]) ||
                value.equals(stringTable[13]) || value.equals(stringTable[31]) ||
                value.equals(stringTable[9]) || value.equals(stringTable[43]) ||
                value.equals(stringTable[42]) || value.equals(stringTable[14]) ||
                value.equals(stringTable[29]) || value.equals(stringTable[30]) ||
                value.equals(stringTable[3]) || value.equals(stringTable[37]) ||
                value.equals(stringTable[5]) || value.equals(stringTable[11]) ||
                value.equals(stringTable[51]);
    }

    /**
     * The first matching branch wins, and any key with no branch falls through to "". For example,
     * the key at 33 returns entry 63 as it is, while the key at 48 returns the same entry passed
     * through DateFormats2.translate. Several keys share a value: 0, 23 and 27 give entry 68, and
     * 44, 46 and 25 give entry 67.
     */
    public static String defaultFor(String key) {
        if (key.equals(stringTable[12]) || key.equals(stringTable[54])) {
            return "";
        }

        if (key.equals(stringTable[42])) {
            return stringTable[60];
        }

        if (key.equals(stringTable[37])) {
            return "";
        }

        if (key.equals(stringTable[8])) {
            return zeroString;
        }

        if (key.equals(stringTable[33])) {
            return stringTable[63];
        }

        if (key.equals(stringTable[48])) {
            return DateFormats2.translate(stringTable[63]);
        }

        if (key.equals(stringTable[40]) || key.equals(stringTable[28]) || key.equals(stringTable[5]) || key.equals(stringTable[11])) {
            return "";
        }

        if (key.equals(stringTable[20])) {
            return stringTable[56];
        }

        if (key.equals(stringTable[38])) {
            return fallbackValueTwo;
        }

        if (key.equals(stringTable[10])) {
            return fallbackValueThree;
        }

        if (key.equals(stringTable[24]) || key.equals(stringTable[47])) {
            return "";
        }

        if (key.equals(stringTable[36])) {
            return fallbackValueOne;
        }

        if (key.equals(stringTable[0])) {
            return stringTable[68];
        }

        if (key.equals(stringTable[44])) {
            return stringTable[67];
        }

        if (key.equals(stringTable[23])) {
            return stringTable[68];
        }

        if (key.equals(stringTable[46])) {
            return stringTable[67];
        }

        if (key.equals(stringTable[27])) {
            return stringTable[68];
        }

        if (key.equals(stringTable[25])) {
            return stringTable[67];
        }

        if (key.equals(stringTable[22])) {
            return stringTable[65];
        }

        if (key.equals(stringTable[34])) {
            return stringTable[59];
        }

        if (key.equals(stringTable[15])) {
            return stringTable[62];
        }

        if (key.equals(stringTable[52])) {
            return stringTable[62];
        }

        if (key.equals(stringTable[45])) {
            return stringTable[70];
        }

        if (key.equals(stringTable[4])) {
            return stringTable[69];
        }

        if (key.equals(stringTable[21])) {
            return "";
        }

        if (key.equals(stringTable[6])) {
            return stringTable[55];
        }

        if (key.equals(stringTable[32])) {
            return stringTable[61];
        }

        if (key.equals(stringTable[53])) {
            return stringTable[64];
        }

        if (key.equals(stringTable[13])) {
            return stringTable[66];
        }

        if (key.equals(stringTable[31])) {
            return stringTable[57];
        }

        if (key.equals(stringTable[9])) {
            return stringTable[72];
        }

        if (key.equals(stringTable[16])) {
            return "";
        }

        if (key.equals(stringTable[43])) {
            return "";
        }

        if (key.equals(stringTable[29])) {
            return stringTable[58];
        }

        if (key.equals(stringTable[51])) {
            return stringTable[71];
        }

        return "";
    }

    /**
     * props must already exist when this is called, which lookupValue ensures by creating it
     * first.
     */
    static void setDefault(String value) {
        props.setProperty(value, defaultFor(value));
    }

    private static void loadFile() throws IOException {
        String path = resolvePath(true);
        File file = null;

        try {
            // If the check fails or the path can't be made canonical, file becomes new File("")
            // instead.
            PathGuard.check(path);
            file = new File(path).getCanonicalFile();
        } catch (Exception ex) {
            file = new File("");
        }

        // move a settings file from the old location if the current one is missing
        if (!file.exists()) {
            // The legacy location is a fixed table entry, and renameTo's result is ignored, so a
            // failed move just leaves the file where it was.
            File legacyFile = new File(stringTable[78]);
            if (legacyFile.exists()) {
                legacyFile.renameTo(file);
            }
        }

        try {
            PathGuard.check(path);
            // The stream opens the canonical form of path again rather than using file. Any
            // failure, including a missing file, is rethrown as an IOException that carries only
            // the original message.
            FileInputStream fis = new FileInputStream(new File(path).getCanonicalPath());
            props.load(fis);
        } catch (Exception ex) {
            throw new IOException(ex.getMessage());
        }
    }

    /**
     * Only the plain space character is removed, and tabs and other whitespace are kept, so "C: x"
     * becomes "C:x".
     */
    private static String stripSpaces(String value) {
        StringBuffer buffer = new StringBuffer();
        int len = value.length();

        for (int i = 0; i < len; ++i) {
            char c = value.charAt(i);
            if (c != ' ') {
                buffer.append(c);
            }
        }

        return buffer.toString();
    }

    public static String resolvePath(boolean create) {
        // drive starts as entry 76 and is then replaced by the value of the system property named
        // by entry 75.
        String drive = stringTable[76];

        try {
            drive = System.getProperty(stringTable[75]);
        } catch (Exception ex) {
        }

        String basePath = getBaseDir();
        String defaultBase = stringTable[77] + fileSeparator;
        // The file part is the space-stripped drive followed by fileName. It is appended to
        // basePath, which already ends with a separator.
        String path = stripSpaces(drive) + fileName;
        String fullPath;
        if (basePath.equals("")) {
            fullPath = defaultBase + path;
        } else {
            fullPath = basePath + path;
        }

        File preferredFile = null;
        try {
            PathGuard.check(fullPath);
            preferredFile = new File(fullPath).getCanonicalFile();
        } catch (Exception ex) {
            preferredFile = null;
        }

        // without an existing file the path is only returned when the legacy file exists
        if (create && !preferredFile.exists()) {
            try {
                String legacyPath = defaultBase + dirName + fileName;
                PathGuard.check(legacyPath);
                File legacyFile = new File(legacyPath).getCanonicalFile();
                if (legacyFile.exists()) {
                    return fullPath;
                }
                return "";
            } catch (Exception ex) {
                return "";
            }
        }

        return fullPath;
    }

    /**
     * The result is a system property value, a separator, entry 80 and a trailing separator. The
     * trailing separator lets resolvePath append the file part directly.
     */
    public static String getBaseDir() {
        return System.getProperty(stringTable[79]) + fileSeparator + stringTable[80] + fileSeparator;
    }

    /**
     * toCharArray returns a new array, so decodeString can change it in place. A one-character
     * value has that character XORed with 21. Longer values are returned unchanged.
     */
    private static char[] toChars(String value) {
        char[] chars = value.toCharArray();
        if (chars.length < 2) {
            // an empty value never leaves this loop
            while (chars.length == 0) {
            }

            chars[0] = (char)(chars[0] ^ 21);
        }

        return chars;
    }

    /**
     * Each character is XORed in place with a mask picked by its position mod 5: 75, 73, 26, 24,
     * 21. For example, index 7 gives 7 % 5 = 2, so the mask is 26. The do-while touches index 0
     * before it checks the length, so the input must have at least one character. A one-character
     * input ends up XORed with 21 in toChars and then with 75 here.
     */
    private static String decodeString(char[] chars) {
        int index = 0;
        int len = chars.length;

        do {
            int mask;
            switch (index % 5) {
                case 0:
                    mask = 75;
                    break;
                case 1:
                    mask = 73;
                    break;
                case 2:
                    mask = 26;
                    break;
                case 3:
                    mask = 24;
                    break;
                default:
                    mask = 21;
            }

            chars[index] = (char)(chars[index] ^ mask);
            ++index;
        } while (index < len);

        // Interning makes equal table strings the same instance, though every comparison in this
        // class still uses equals.
        return (new String(chars)).intern();
    }

}
