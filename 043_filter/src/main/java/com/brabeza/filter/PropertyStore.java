package com.brabeza.filter;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * The PropertyStore class handles requests for configuration value retrievals and updates. It provides two services:
 * [1] it maintains a Java Properties object that holds the property data<br>
 * [2] it manages reading and writing the properties to the configuration file.
 * <p/>&nbsp;&nbsp;&nbsp;Configuration properties are stored as key/value pairs in the Java Properties object and by
 * the same token, they are written out to the configuration file as key/value pairs. Only keys known to
 * {@link #isKnownKey} are accepted.
 */
public class PropertyStore {

    private static String[] encodedStrings = {
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars("")),
            decode(toChars("")), decode(toChars("")), decode(toChars("")), decode(toChars(""))};

    private static Properties settings = null;
    private static boolean ioErrorReported = false;

    //
    // The following 2 definitions control the file name
    //
    private static String defaultBaseName = decode(toChars(""));
    private static String fileSuffix = decode(toChars(""));

    public static final String fileSeparator = System.getProperty(decode(toChars("")));

    /**
     * A fixed group of four known property keys.
     */
    public static final String[] requiredKeys = {encodedStrings[63], encodedStrings[67], encodedStrings[60], encodedStrings[70]};

    public static final String primaryDefault = Config2.getString(decode(toChars("")));
    public static final String secondaryDefault = Config2.getString(decode(toChars("")));
    public static final String tertiaryDefault = Config2.getString(decode(toChars("")));
    public static final String defaultNumber = Integer.toString(0);
    public static int retryCount;

    /**
     * Retrieve the value of the property having the specified name from the in-memory property store.
     *
     * @param propertyName the name of the property whose value we want to retrieve.
     * @return the value, or an empty string if the property name is not known.
     */
    public static String get(String propertyName) {
        try {
            return read(propertyName);
        } catch (Exception e) {
            Dialogs.showError(Config2.getString(encodedStrings[72]) + encodedStrings[71] + propertyName);
            return "";
        }
    }

    /**
     * Update the property having the specified name to the indicated value, then write the in-memory property store to
     * disk.
     *
     * @param propertyName  the property to be updated.
     * @param propertyValue the new value for the property.
     */

    public static void set(String propertyName, String propertyValue) {
        try {
            write(propertyName, propertyValue);
        } catch (IOException e) {
            if (!ioErrorReported) {
                Dialogs.showWarning(Config2.getString(encodedStrings[55]));
                ioErrorReported = true;
            }
        } catch (Exception e) {
            Dialogs.showError(Config2.getString(encodedStrings[72]) + encodedStrings[71] + propertyName);
        }
    }

    /**
     * Loads the configuration file if necessary, then returns the requested property value.
     * Throws an exception if the property name is not one of the known keys.
     *
     * @param propertyName the name of the property whose value we want to retrieve.
     */
    private static String read(String propertyName) throws Exception {
        if (!isKnownKey(propertyName)) {
            StringBuffer msg = new StringBuffer(Config2.getString(encodedStrings[74]));
            msg.append(propertyName);
            throw new Exception(msg.toString());
        }
        if (settings == null) {
            settings = new Properties();
            try {
                loadFile();
            } catch (IOException e) {
                // a missing or unreadable file leaves the store empty
            }
        }
        // A key missing from the loaded file gets its default value.
        if (!settings.containsKey(propertyName)) {
            initKey(propertyName);
        }
        return settings.getProperty(propertyName);
    }

    /**
     * Saves the new or updated property value in the memory-resident store, then writes the store to disk.
     * Throws an exception if the property name is not one of the known keys.
     *
     * @param propertyName  the property to be updated.
     * @param propertyValue the new value for the property.
     */
    private static void write(String propertyName, String propertyValue) throws Exception {
        if (!isKnownKey(propertyName)) {
            throw new Exception(Config2.getString(encodedStrings[74]));
        }
        if (settings == null) {
            settings = new Properties();
            try {
                loadFile();
            } catch (IOException e) {
                // a missing or unreadable file leaves the store empty
            }
        }
        settings.setProperty(propertyName, propertyValue);
        saveFile();
    }

    /**
     * Given the name of a property, see if that is a known property.
     *
     * @param propertyName the name of a property
     * @return true if we recognize the property, otherwise false.
     */
    private static boolean isKnownKey(String propertyName) {
        return (propertyName.equals(encodedStrings[58])
                || propertyName.equals(encodedStrings[62])
                || propertyName.equals(encodedStrings[65])
                || propertyName.equals(encodedStrings[30])
                || propertyName.equals(encodedStrings[32])
                || propertyName.equals(encodedStrings[15])
                || propertyName.equals(encodedStrings[37])
                || propertyName.equals(encodedStrings[59])
                || propertyName.equals(encodedStrings[57])
                || propertyName.equals(encodedStrings[66])
                || propertyName.equals(encodedStrings[56])
                || propertyName.equals(encodedStrings[69])
                || propertyName.equals(encodedStrings[27])
                || propertyName.equals(encodedStrings[14])
                || propertyName.equals(encodedStrings[31])
                || propertyName.equals(encodedStrings[8])
                || propertyName.equals(encodedStrings[4])
                || propertyName.equals(encodedStrings[3])
                || propertyName.equals(encodedStrings[21])
                || propertyName.equals(encodedStrings[52])
                || propertyName.equals(encodedStrings[17])
                || propertyName.equals(encodedStrings[26])
                || propertyName.equals(encodedStrings[63])
                || propertyName.equals(encodedStrings[67])
                || propertyName.equals(encodedStrings[60])
                || propertyName.equals(encodedStrings[70])
                || propertyName.equals(encodedStrings[53])
                || propertyName.equals(encodedStrings[12])
                || propertyName.equals(encodedStrings[18])
                || propertyName.equals(encodedStrings[45])
                || propertyName.equals(encodedStrings[39])
                || propertyName.equals(encodedStrings[51])
                || propertyName.equals(encodedStrings[43])
                || propertyName.equals(encodedStrings[5])
                || propertyName.equals(encodedStrings[34])
                || propertyName.equals(encodedStrings[0])
                || propertyName.equals(encodedStrings[48])
                || propertyName.equals(encodedStrings[46])
                || propertyName.equals(encodedStrings[20])
                || propertyName.equals(encodedStrings[50])
                || propertyName.equals(encodedStrings[29])
                || propertyName.equals(encodedStrings[47])
                || propertyName.equals(encodedStrings[38])
                || propertyName.equals(encodedStrings[49])
                || propertyName.equals(encodedStrings[24])
                || propertyName.equals(encodedStrings[22])
                || propertyName.equals(encodedStrings[16])
                || propertyName.equals(encodedStrings[68])
                || propertyName.equals(encodedStrings[7])
                || propertyName.equals(encodedStrings[64])
                || propertyName.equals(encodedStrings[61])
                || propertyName.equals(encodedStrings[40])
                || propertyName.equals(encodedStrings[23])
        );
    }

    public static String defaultValueFor(String propertyName) {
        if (propertyName.equals(encodedStrings[32])
                || propertyName.equals(encodedStrings[27])) {
            return "";
        } else if (propertyName.equals(encodedStrings[16])) {
            return encodedStrings[28];
        } else if (propertyName.equals(encodedStrings[40])) {
            return "";
        } else if (propertyName.equals(encodedStrings[30])) {
            return defaultNumber;
        } else if (propertyName.equals(encodedStrings[37])) {
            return "";
        } else if (propertyName.equals(encodedStrings[15])) {
            return DateFormats.getDatePattern(false);
        } else if (propertyName.equals(encodedStrings[14])
                || propertyName.equals(encodedStrings[21])
                || propertyName.equals(encodedStrings[23])) {
            return "";
        } else if (propertyName.equals(encodedStrings[31])) {
            return encodedStrings[9];
        } else if (propertyName.equals(encodedStrings[3])) {
            return secondaryDefault;
        } else if (propertyName.equals(encodedStrings[17])) {
            return tertiaryDefault;
        } else if (propertyName.equals(encodedStrings[8])
                || propertyName.equals(encodedStrings[4])) {
            return "";
        } else if (propertyName.equals(encodedStrings[26])) {
            return primaryDefault;
        } else if (propertyName.equals(encodedStrings[5])) {
            return encodedStrings[19];
        } else if (propertyName.equals(encodedStrings[34])) {
            return encodedStrings[6];
        } else if (propertyName.equals(encodedStrings[0])) {
            return encodedStrings[19];
        } else if (propertyName.equals(encodedStrings[48])) {
            return encodedStrings[6];
        } else if (propertyName.equals(encodedStrings[46])) {
            return encodedStrings[19];
        } else if (propertyName.equals(encodedStrings[20])) {
            return encodedStrings[6];
        } else if (propertyName.equals(encodedStrings[53])) {
            return encodedStrings[1];
        } else if (propertyName.equals(encodedStrings[12])) {
            return encodedStrings[36];
        } else if (propertyName.equals(encodedStrings[18])) {
            return encodedStrings[25];
        } else if (propertyName.equals(encodedStrings[45])) {
            return encodedStrings[25];
        } else if (propertyName.equals(encodedStrings[39])) {
            return encodedStrings[42];
        } else if (propertyName.equals(encodedStrings[51])) {
            return encodedStrings[33];
        } else if (propertyName.equals(encodedStrings[43])) {
            return "";
        } else if (propertyName.equals(encodedStrings[50])) {
            return encodedStrings[11];
        } else if (propertyName.equals(encodedStrings[29])) {
            return encodedStrings[10];
        } else if (propertyName.equals(encodedStrings[47])) {
            return encodedStrings[41];
        } else if (propertyName.equals(encodedStrings[38])) {
            return encodedStrings[35];
        } else if (propertyName.equals(encodedStrings[49])) {
            return encodedStrings[13];
        } else if (propertyName.equals(encodedStrings[24])) {
            return encodedStrings[2];
        } else if (propertyName.equals(encodedStrings[52])) {
            return "";
        } else if (propertyName.equals(encodedStrings[22])) {
            return "";
        } else if (propertyName.equals(encodedStrings[7])) {
            return encodedStrings[44];
        } else {
            return "";
        }
    }

    /**
     * Initialize the value of one key, but use the default value for it. This method
     * is called when a given key is missing from the loaded configuration.
     *
     * @param propertyName the name of the key being initialized.
     */
    static void initKey(String propertyName) {
        settings.setProperty(propertyName, defaultValueFor(propertyName));
    }

    /**
     * Reads the values stored in the configuration file.
     */
    private static void loadFile() throws IOException {
        String filePath = resolveFile(true);
        File f = new File(filePath);
        if (!f.exists()) {
            // Move an older file into place if one exists.
            File g = new File(encodedStrings[73]);
            if (g.exists()) {
                g.renameTo(f);
            }
        }
        FileInputStream fin = new FileInputStream(filePath);
        try {
            settings.load(fin);
        } finally {
            fin.close();
        }
    }

    /**
     * Writes the current in-memory property values to the configuration file.
     */
    private static void saveFile() throws IOException {
        String filePath = resolveFile(false);
        FileOutputStream out = new FileOutputStream(filePath);
        try {
            settings.store(out, "");
        } finally {
            out.close();
        }
    }

    /**
     * Saves the settings, and reports any I/O error that occurs.
     */
    public static void saveQuietly() {
        try {
            saveFile();
        } catch (IOException e) {
            Dialogs.showWarning(Config2.getString(encodedStrings[55]));
        }
    }

    /**
     * Removes all spaces from the given text.
     *
     * @param s the text to clean
     * @return the text without spaces
     */
    private static String stripSpaces(String s) {
        StringBuffer encoded = new StringBuffer();
        int length = s.length();
        char c;
        for (int i = 0; i < length; i++) {
            c = s.charAt(i);
            if (c != ' ') {
                encoded.append(c);
            }
        }
        return encoded.toString();
    }

    /**
     * Determines the full path to use for the properties file.
     *
     * @param isLoading true if we're in the process of loading the property values.
     * @return the full name of the configuration file including its path, or empty string if we're loading
     *         and neither the file nor the fallback file exists
     */
    private static String resolveFile(boolean isLoading) {
        String defaultPn = encodedStrings[78];
        try {
            defaultPn = System.getProperty(encodedStrings[76]);
        } catch (Exception walk) {
        }
        String home = ensureDirectory(System.getProperty(encodedStrings[75]));
        String def = encodedStrings[77] + fileSeparator;
        String fn = stripSpaces(defaultPn) + fileSuffix;
        String pn = home.equals("") ? def : home;
        pn += fn;
        File f = new File(pn);
        if (isLoading && !f.exists()) {
            File g = new File(def + defaultBaseName + fileSuffix);
            if (!g.exists()) {
                pn = "";
            }
        }
        return pn;
    }

    /**
     * The settings directory below the user's home folder, created when missing; "" when it
     * cannot be created (the name the picker version's settings store calls).
     */
    public static String getSettingsDirectory() {
        return ensureDirectory(System.getProperty(encodedStrings[75]));
    }

    /**
     * Builds the settings directory below the given folder and creates it if it doesn't exist yet.
     *
     * @param cf the parent folder
     * @return the directory path, or empty string if it could not be created
     */
    private static String ensureDirectory(String cf) {
        String dir = cf + fileSeparator + encodedStrings[54] + fileSeparator;
        File f = new File(dir);
        if (!f.exists()) {
            if (f.mkdir()) {
            } else {
                return "";
            }
        }
        return dir;
    }

    /**
     * Strings shorter than two characters get an extra mask on their first character.
     */
    private static char[] toChars(String s) {
        char[] chars = s.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 0x2f;
        return chars;
    }

    private static String decode(char[] chars) {
        int index = 0;
        do {
            int key;
            switch (index % 5) {
                case 0:
                    key = 85;
                    break;
                case 1:
                    key = 71;
                    break;
                case 2:
                    key = 3;
                    break;
                case 3:
                    key = 80;
                    break;
                default:
                    key = 47;
                    break;
            }
            chars[index] = (char) (chars[index] ^ key);
            index++;
        } while (index < chars.length);
        return new String(chars).intern();
    }
}
