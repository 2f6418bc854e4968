/*
 * Serves application settings from a Properties object that is created and loaded from disk on the
 * first lookup, and accepts only the keys listed in isKnownKey. getSetting is the public entry
 * point and delegates to lookupSetting. lookupSetting rejects unknown keys, loads the file once,
 * and fills any key the file lacks through storeDefault and defaultValue, so later calls see the
 * same value. getFilePath and getBaseDirectory build the file location from system properties and
 * entries of the strings table, and loadSettings moves a legacy file into that location before
 * reading. All state is static, so every caller shares one store.
 */
package com.brabeza.support;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/*
 * Central store for application settings.
 * Settings are kept in a simple key-value format and loaded from a properties file.
 * Only known keys can be retrieved. When the store does NOT contain a record for a
 * known key, the key's default value is put into the store and then returned.
 */

public class SettingsStore {

    // Settings loaded from the settings file
    private static Properties properties = null;

    // Whether or not the store has loaded data
    private static boolean loaded = false;

    // Base name and extension of the settings file
    private static String fileBaseName = xorToString(toXorChars(""));
    /**
     * Appended both to the current file name and to the legacy name in getFilePath, so the two
     * files share one extension.
     */
    private static String fileExtension = xorToString(toXorChars(""));
    /**
     * Read once from a system property when the class loads, and used as the separator in every
     * path built here.
     */
    public static final String fileSeparator = System.getProperty(xorToString(toXorChars("")));

    /**
     * Lookup table indexed by position throughout the class. Entries 0 to 54 are exactly the keys
     * isKnownKey accepts, and later entries supply messages, file and property names, and default
     * values, so reordering any entry changes the behavior of every method that indexes it.
     */
    private static final String[] strings = new String[]{xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars(""))};

    /**
     * Four of the known keys; none of them has its own branch in defaultValue, so each defaults to
     * the empty string.
     */
    public static final String[] fixedKeys = new String[]{strings[3],
            strings[36], strings[46], strings[32],};

    /**
     * These three are resolved through Strings.get once when the class loads, and serve as the
     * defaults for the keys at strings[11], strings[51] and strings[14].
     */
    public final static String productName = Strings.get(xorToString(toXorChars("")));
    public final static String productVersion = Strings.get(xorToString(toXorChars("")));
    public final static String productBuild = Strings.get(xorToString(toXorChars("")));

    /**
     * The text "0", returned as the default for the key at strings[38].
     */
    public static final String zeroValue = Integer.toString(0);

    // array of SettingsListeners
    private static final Vector<Listener> listeners = new Vector<Listener>();
    // Mapping of keys to SettingsListeners
    private static final Map<String, Vector<Listener>> listenersByKey
            = new HashMap<String, Vector<Listener>>();

    public static int loadCount = 0;

    /**
     * Never throws to the caller: any exception from lookupSetting shows an error dialog ending
     * with the key and yields the empty string. That includes the exception for an unknown key and
     * a NullPointerException raised in isKnownKey by a null key.
     */
    public static String getSetting(String key) {
        String value = null;
        try {
            value = lookupSetting(key);
        }
        catch (Exception e) {
            // in this case, a setting is being retrieved
            // for an unknown key.
            Dialogs.showError(Strings.get(strings[59])
                    + strings[60] + key);
            value = "";
        }
        return value;
    }

    /**
     * Throws for keys outside the known set. Otherwise it returns the file's value or, when the
     * file lacks the key, the key's default, which is stored so the next call finds it directly.
     */
    private static String lookupSetting(String key) throws Exception {
        // only known keys may be requested
        if (!isKnownKey(key)) {
            // The message is the localized text followed directly by the raw key, and getSetting
            // catches the exception built from it.
            StringBuffer message = new StringBuffer(Strings.get(strings[58]));
            message.append(key);
            Exception e = new Exception(message.toString());
            throw e;
        }
        // if no properties object exists yet, instantiate a new Properties object.
        if (properties == null) {
            // The Properties object is assigned before loading, so a failed load leaves an empty
            // store rather than null and is never retried. For example, when getFilePath returns
            // an empty path, FileInputStream fails with an IOException that is swallowed here, and
            // every key then comes from defaultValue.
            properties = new Properties();
            try {
                loadSettings();
            }
            catch (IOException iox) {
            }
        }
        // if the stored properties do not contain the given key, assign it a default value
        // to be immediately returned.
        if (!properties.containsKey(key)) {
            // The default goes only into the in-memory store; nothing here writes it back to the
            // file.
            storeDefault(key);
        }
        return properties.getProperty(key);
    }

    /**
     * A linear chain of equals checks. A new key must be added here and, unless its default is the
     * empty string, given a branch in defaultValue. A null key throws NullPointerException on the
     * first comparison.
     */
    private static boolean isKnownKey(String key) {
        return (key.equals(strings[37]) ||
                        key.equals(strings[31]) ||
                        key.equals(strings[23]) ||
                        key.equals(strings[38]) ||
                        key.equals(strings[29]) ||
                        key.equals(strings[48]) ||
                        key.equals(strings[17]) ||
                        key.equals(strings[18]) ||
                        key.equals(strings[9]) ||
                        key.equals(strings[10]) ||
                        key.equals(strings[4]) ||
                        key.equals(strings[28]) ||
                        key.equals(strings[2]) ||
                        key.equals(strings[16]) ||
                        key.equals(strings[24]) ||
                        key.equals(strings[7]) ||
                        key.equals(strings[41]) ||
                        key.equals(strings[51]) ||
                        key.equals(strings[47]) ||
                        key.equals(strings[21]) ||
                        key.equals(strings[14]) ||
                        key.equals(strings[11]) ||
                        key.equals(strings[3]) ||
                        key.equals(strings[36]) ||
                        key.equals(strings[46]) ||
                        key.equals(strings[32]) ||
                        key.equals(strings[22]) ||
                        key.equals(strings[5]) ||
                        key.equals(strings[52]) ||
                        key.equals(strings[6]) ||
                        key.equals(strings[45]) ||
                        key.equals(strings[8]) ||
                        key.equals(strings[25]) ||
                        key.equals(strings[44]) ||
                        key.equals(strings[40]) ||
                        key.equals(strings[27]) ||
                        key.equals(strings[15]) ||
                        key.equals(strings[53]) ||
                        key.equals(strings[49]) ||
                        key.equals(strings[1]) ||
                        key.equals(strings[50]) ||
                        key.equals(strings[43]) ||
                        key.equals(strings[39]) ||
                        key.equals(strings[12]) ||
                        key.equals(strings[13]) ||
                        key.equals(strings[30]) ||
                        key.equals(strings[20]) ||
                        key.equals(strings[35]) ||
                        key.equals(strings[26]) ||
                        key.equals(strings[42]) ||
                        key.equals(strings[19]) ||
                        key.equals(strings[34]) ||
                        key.equals(strings[54]) ||
                        key.equals(strings[33]) ||
                        key.equals(strings[0]));
    }

    /**
     * Checks run top to bottom and the first match wins; any key without a branch, known or not,
     * falls through to the empty string. Several keys share values: strings[44], strings[27] and
     * strings[53] return strings[79], strings[40], strings[15] and strings[49] return strings[68],
     * and strings[52] and strings[6] return strings[76].
     */
    public static String defaultValue(String key) {
        if (key.equals(strings[29]) ||
                key.equals(strings[2])) {
            return "";
        }
        if (key.equals(strings[20])) {
            return strings[80];
        }
        if (key.equals(strings[34])) {
            return "";
        }
        if (key.equals(strings[38])) {
            return zeroValue;
        }
        if (key.equals(strings[17])) {
            return strings[74];
        }
        if (key.equals(strings[48])) {
            // Uses the same source value as the key at strings[17], but passes it through
            // DateFormats2.formatValue instead of returning it unchanged.
            return DateFormats2.formatValue(strings[74]);
        }
        if (key.equals(strings[16]) || key.equals(strings[47]) ||
                key.equals(strings[54]) || key.equals(strings[33])) {
            return "";
        }
        if (key.equals(strings[24])) {
            return strings[67];
        }
        if (key.equals(strings[51])) {
            return productVersion;
        }
        if (key.equals(strings[14])) {
            return productBuild;
        }
        if (key.equals(strings[7]) ||
                key.equals(strings[41])) {
            return "";
        }
        if (key.equals(strings[11])) {
            return productName;
        }
        if (key.equals(strings[44])) {
            return strings[79];
        }
        if (key.equals(strings[40])) {
            return strings[68];
        }
        if (key.equals(strings[27])) {
            return strings[79];
        }
        if (key.equals(strings[15])) {
            return strings[68];
        }
        if (key.equals(strings[53])) {
            return strings[79];
        }
        if (key.equals(strings[49])) {
            return strings[68];
        }
        if (key.equals(strings[22])) {
            return strings[78];
        }
        if (key.equals(strings[5])) {
            return strings[75];
        }
        if (key.equals(strings[52])) {
            return strings[76];
        }
        if (key.equals(strings[6])) {
            return strings[76];
        }
        if (key.equals(strings[45])) {
            return strings[64];
        }
        if (key.equals(strings[8])) {
            return strings[81];
        }
        if (key.equals(strings[25])) {
            return "";
        }
        if (key.equals(strings[1])) {
            return strings[70];
        }
        if (key.equals(strings[50])) {
            return strings[66];
        }
        if (key.equals(strings[43])) {
            return strings[72];
        }
        if (key.equals(strings[39])) {
            return strings[73];
        }
        if (key.equals(strings[12])) {
            return strings[71];
        }
        if (key.equals(strings[13])) {
            return strings[77];
        }
        if (key.equals(strings[21])) {
            return "";
        }
        if (key.equals(strings[30])) {
            return "";
        }
        if (key.equals(strings[26])) {
            return strings[65];
        }
        if (key.equals(strings[0])) {
            return strings[69];
        }

        return "";
    }

    /**
     * Requires properties to be non-null; lookupSetting is the only caller shown, and it calls
     * this only after creating the store.
     */
    static void storeDefault(String key) {
        properties.setProperty(key, defaultValue(key));
    }

    /**
     * This method loads the contents of a file to the internal Settings store.
     *
     * @throws IOException throws IOException if the file cannot be read or does not exist.
     */

    private static void loadSettings() throws IOException {
        // If the settings file does not exist yet, a legacy file found
        // under its old name is moved to the new location first.
        String settingsFile = getFilePath(true);
        // The path comes from getFilePath(true), so it is empty when neither the current file nor
        // the legacy file in the subdirectory exists.
        File storedProperties = new File(settingsFile);
        if (!storedProperties.exists()) {
            // The file moved here is strings[61], which is separate from the legacy path that
            // getFilePath checks. If the move fails, the load below throws FileNotFoundException
            // and lookupSetting falls back to defaults.
            File legacyFile = new File(strings[61]);
            if (legacyFile.exists()) {
                legacyFile.renameTo(storedProperties);
            }
        }
        // The store is still empty at this point, so the file's entries become the whole store;
        // keys the file lacks are filled in later, one at a time, by storeDefault.
        properties.load(new FileInputStream(settingsFile));
    }

    // strips all spaces from a string, returning a spaceless string
    private static String removeSpaces(String in) {
        // Removes only the space character and keeps tabs and other whitespace, so "my name"
        // becomes "myname".
        StringBuffer out = new StringBuffer();
        char c;
        int len = in.length();
        for (int i = 0; i < len; i++) {
            c = in.charAt(i);
            if (c != ' ') out.append(c);
        }
        return out.toString();
    }

    /**
     * This method returns the path of the file to or from which settings will be stored.
     */
    public static String getFilePath(boolean checkForLegacy) {
        // strings[57] is kept only if reading the property throws; otherwise the property value
        // replaces it.
        String name = strings[57];
        try {
            name = System.getProperty(strings[56]);
        }
        catch (Exception e) {
        }
        String settingsDirectory = getBaseDirectory();
        String subdirectory = strings[55] + fileSeparator;
        // get rid of spaces
        name = removeSpaces(name);
        String filename = name + fileExtension;
        // The base directory always ends with a separator, so the file name is appended directly;
        // the relative subdirectory is used only when that directory string is empty.
        String filePath =
                (settingsDirectory.equals("")) ? subdirectory + filename :
                                settingsDirectory + filename;

        File f = new File(filePath);
        // if not found, and checkForLegacy is true, search for legacy settings
        if (checkForLegacy && !f.exists()) {
            String legacyFilePath = subdirectory + fileBaseName + fileExtension;
            File legacy = new File(legacyFilePath);
            if (!legacy.exists()) {
                filePath = "";
            }
        }
        return filePath;
    }

    public static String getBaseDirectory() {
        // A system property and strings[62] joined with a separator after each, so the result
        // always ends in fileSeparator.
        return System.getProperty(strings[63]) +
                fileSeparator + strings[62] + fileSeparator;
    }

    // first step of reversing the XOR encoding of the string constants
    private static char[] toXorChars(String s) {
        // Arrays shorter than two characters have their first character XORed with 6 before
        // xorToString runs; longer arrays pass through unchanged.
        char[] chars = s.toCharArray();
        if (chars.length < 2) {
            chars[0] ^= 6;
        }

        return chars;
    }

    // second step of reversing the XOR encoding of the string constants
    private static String xorToString(char[] chars) {
        // Works in place on the array it receives, XORing each character with a key that cycles
        // with period five by index; for example, index 6 uses 6 % 5 = 1, which is key 118. The
        // result is interned, so equal strings share one instance.
        int j;
        char[] charx = chars;
        for (int i = 0; i < charx.length; i++) {
            char c = charx[i];
            switch (i % 5) {
                case 0:
                    j = 53;
                    break;

                case 1:
                    j = 118;
                    break;

                case 2:
                    j = 26;
                    break;

                case 3:
                    j = 76;
                    break;

                default:
                    j = 6;
                    break;
            }
            charx[i] = (char) (c ^ j);
        }

        return (new String(charx)).intern();
    }

}
