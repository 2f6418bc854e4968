/*
 * Serves named string settings from one static Properties object that every static and instance
 * method shares. The first read, through getSetting or getOrPut, creates that object and fills it
 * from the settings file that getFilePath locates; if the file is missing or cannot be read, the
 * object stays empty. A key with no stored value then gets one: readSetting stores the result of
 * defaultValue, while getOrPut stores the caller's value, and later reads return whatever was
 * stored. Key names, defaults and message texts come from a string table that decodeString turns
 * into text in the static block, so that block must finish before any other member is used.
 */
package com.brabeza.gui;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * Manages an association between string names and values
 * (string to string). Used to retrieve settings, which are loaded
 * from a properties file and fall back to per-key defaults.
 */
public class SettingsStore {

    /**
     * Null means nothing has been loaded yet; whichever reader runs first creates it and then
     * loads the file into it.
     */
    private static Properties props = null;

    private static boolean loaded = false;

    /**
     * Appended after the prefix and directory in getFilePath, to build both the settings file path
     * and the alternative path it checks.
     */
    private static String profileName, fileName;

    /**
     * Read from a system property in the static block and placed between path parts in getBasePath
     * and getFilePath.
     */
    public static final String fileSeparator;

    /**
     * Four of the accepted key names; each one also appears in the isKnownKey chain.
     */
    public static final String[] knownKeys;

    /**
     * These three come from Messages.lookup, and defaultValue returns each one as the default of a
     * single key.
     */
    public static final String userHome;

    public static final String appDataDir;

    public static final String tempDir;

    /**
     * The string form of 0, returned by defaultValue as the default of the key at entry 27.
     */
    public static final String zeroValue;

    private static final Vector<SettingEntry> entries;
    private static final Map<String, Vector<SettingEntry>> entriesByName;

    /**
     * Decoded table read only by index, for key names, defaults and message texts, so moving an
     * entry in the table changes the meaning of every index that refers to it.
     */
    private static final String[] encodedStrings;

    static {
        // encoded string table, decoded once at class load
        String[] table = new String[]{
/* 0 */ "",
/* 1 */ "",
/* 2 */ "",
/* 3 */ "",
/* 4 */ "",
/* 5 */ "",
/* 6 */ "",
/* 7 */ "",
/* 8 */ "",
/* 9 */ "",
/* 10 */ "",
/* 11 */ "",
/* 12 */ "",
/* 13 */ "",
/* 14 */ "",
/* 15 */ "",
/* 16 */ "",
/* 17 */ "",
/* 18 */ "",
/* 19 */ "",
/* 20 */ "",
/* 21 */ "",
/* 22 */ "",
/* 23 */ "",
/* 24 */ "",
/* 25 */ "",
/* 26 */ "",
/* 27 */ "",
/* 28 */ "",
/* 29 */ "",
/* 30 */ "",
/* 31 */ "",
/* 32 */ "",
/* 33 */ "",
/* 34 */ "",
/* 35 */ "",
/* 36 */ "",
/* 37 */ "",
/* 38 */ "",
/* 39 */ "",
/* 40 */ "",
/* 41 */ "",
/* 42 */ "",
/* 43 */ "",
/* 44 */ "",
/* 45 */ "",
/* 46 */ "",
/* 47 */ "",
/* 48 */ "",
/* 49 */ "",
/* 50 */ "",
/* 51 */ "",
/* 52 */ "",
/* 53 */ "",
/* 54 */ "",
/* 55 */ "",
/* 56 */ "",
/* 57 */ "",
/* 58 */ "",
/* 59 */ "",
/* 60 */ "",
/* 61 */ "",
/* 62 */ "",
/* 63 */ "",
/* 64 */ "",
/* 65 */ "",
/* 66 */ "",
/* 67 */ "",
/* 68 */ "",
/* 69 */ "",
/* 70 */ "",
/* 71 */ "",
/* 72 */ "",
/* 73 */ "",
/* 74 */ "",
/* 75 */ "",
/* 76 */ "",
/* 77 */ "",
/* 78 */ "",
/* 79 */ "",
/* 80 */ "",
/* 81 */ "",
        };
        // Each entry goes through toXorChars and then decodeString and is stored at the same
        // index, so the numbered positions in the table match the indices used below.
        String[] decoded = new String[table.length];
        for (int n = 0; n < table.length; n++) {
            decoded[n] = decodeString(toXorChars(table[n]));
        }
        encodedStrings = decoded;

        // Built at class load in the same way as the table entries.
        profileName = decodeString(toXorChars(""));
        fileName    = decodeString(toXorChars(""));
        // The name of the system property is itself decoded before it is read.
        fileSeparator = System.getProperty(decodeString(toXorChars("")));
        zeroValue = Integer.toString(0);
        knownKeys
            = new String[]{
                encodedStrings[70],
                encodedStrings[73],
                encodedStrings[72],
                encodedStrings[67],};
        // Messages.lookup runs during class initialization, so Messages must already be usable
        // when this class loads.
        userHome = Messages.lookup(decodeString(toXorChars("")));
        appDataDir = Messages.lookup(decodeString(toXorChars("")));
        tempDir = Messages.lookup(decodeString(toXorChars("")));
       entries = new Vector<SettingEntry>();
       entriesByName = new HashMap<String, Vector<SettingEntry>>();
    }

    /**
     * Obtain the value associated with a name.
     */
    public static String getSetting(String name) {
        // Any failure from readSetting, including a rejected name, is reported through
        // ErrorReporter with the name appended, and the caller gets an empty string instead of an
        // exception.
        try {
            return readSetting(name);
        } catch (Exception e) {
            ErrorReporter.report(Messages.lookup(encodedStrings[7]) + encodedStrings[8] + name);
            return "";
        }
    }

    /**
     * The value of a setting; a setting the store holds no value for takes the given one (the
     * instance methods are the ones a store kept in another form, such as XML, replaces).
     */
    public String getOrPut(String name, String value) {
        // Shares the static props with readSetting, so whichever runs first loads the file and the
        // other reuses it; an IOException is dropped and props stays empty.
        if (null == props) {
            props = new Properties();
            try {
                loadProperties();
            } catch (IOException ioe) {
            }
        }
        // Only an absent key takes the given value, and a stored value wins: getOrPut(k, "b")
        // after getOrPut(k, "a") returns "a".
        if (!props.containsKey(name)) {
            props.setProperty(name, value);
        }
        return props.getProperty(name);
    }

    /** Sets a setting for the rest of the session. */
    public void setValue(String name, String value) {
        // This call makes sure props exists and the file is loaded; the setProperty that follows
        // then replaces any stored value, which getOrPut alone would keep.
        getOrPut(name, value);
        props.setProperty(name, value);
    }

    private static String readSetting(String name) throws Exception {
        // Names outside the isKnownKey chain are rejected with an exception built from a looked-up
        // message plus the name, and getSetting turns that exception into a report.
        if (!isKnownKey(name)) {
            StringBuffer exMsg = new
                StringBuffer(Messages.lookup(encodedStrings[0]));
            exMsg.append(name);
            throw new Exception(exMsg.toString());
        }
        // Loads lazily as getOrPut does; if the file is missing, the load fails and the key falls
        // through to its default below.
        if (props == null) {
            props = new Properties();
            try {
                loadProperties();
            } catch (IOException ioe) {
            }
        }
        // A known key absent from the file gets its default stored, so later reads and getOrPut
        // see that value without calling defaultValue again.
        if (!props.containsKey(name)) {
            storeDefault(name);
        }
        return props.getProperty(name);
    }

    /**
     * A chain of equals tests against table entries; a null name throws NullPointerException,
     * which getSetting catches like any other failure.
     */
    private static boolean isKnownKey(String name) {
        return
            name.equals(encodedStrings[71])
            || name.equals(encodedStrings[78])
            || name.equals(encodedStrings[68])
            || name.equals(encodedStrings[27])
            || name.equals(encodedStrings[57])
            || name.equals(encodedStrings[53])
            || name.equals(encodedStrings[13])
            || name.equals(encodedStrings[81])
            || name.equals(encodedStrings[75])
            || name.equals(encodedStrings[76])
            || name.equals(encodedStrings[80])
            || name.equals(encodedStrings[79])
            || name.equals(encodedStrings[23])
            || name.equals(encodedStrings[31])
            || name.equals(encodedStrings[49])
            || name.equals(encodedStrings[16])
            || name.equals(encodedStrings[21])
            || name.equals(encodedStrings[28])
            || name.equals(encodedStrings[32])
            || name.equals(encodedStrings[64])
            || name.equals(encodedStrings[24])
            || name.equals(encodedStrings[17])
            || name.equals(encodedStrings[70])
            || name.equals(encodedStrings[73])
            || name.equals(encodedStrings[72])
            || name.equals(encodedStrings[67])
            || name.equals(encodedStrings[35])
            || name.equals(encodedStrings[15])
            || name.equals(encodedStrings[29])
            || name.equals(encodedStrings[18])
            || name.equals(encodedStrings[26])
            || name.equals(encodedStrings[45])
            || name.equals(encodedStrings[25])
            || name.equals(encodedStrings[65])
            || name.equals(encodedStrings[56])
            || name.equals(encodedStrings[43])
            || name.equals(encodedStrings[60])
            || name.equals(encodedStrings[42])
            || name.equals(encodedStrings[22])
            || name.equals(encodedStrings[54])
            || name.equals(encodedStrings[30])
            || name.equals(encodedStrings[12])
            || name.equals(encodedStrings[37])
            || name.equals(encodedStrings[50])
            || name.equals(encodedStrings[38])
            || name.equals(encodedStrings[40])
            || name.equals(encodedStrings[36])
            || name.equals(encodedStrings[69])
            || name.equals(encodedStrings[33])
            || name.equals(encodedStrings[77])
            || name.equals(encodedStrings[74])
            || name.equals(encodedStrings[10])
            || name.equals(encodedStrings[62])
            || name.equals(encodedStrings[11])
            || name.equals(encodedStrings[61])
            ;

    }

    /**
     * Get the default value corresponding to the given key.
     */
    public static String defaultValue(String key) {
        // Tests keys in order and returns on the first match; a key with no branch, known or not,
        // reaches the final return, and a null key throws NullPointerException.
        if (key.equals(encodedStrings[57])
            || key.equals(encodedStrings[23])) {
            return "";
        }
        if (key.equals(encodedStrings[36])) {
            return encodedStrings[58];
        }
        if (key.equals(encodedStrings[10])) {
            return "";
        }
        if (key.equals(encodedStrings[27])) {
            return zeroValue;
        }
        if (key.equals(encodedStrings[13])) {
            return encodedStrings[51];
        }
        if (key.equals(encodedStrings[53])) {
            // This default is not a table entry but the result of DateFormatTable.lookup on entry
            // 51, which is also the raw default of the key tested just above.
            return DateFormatTable.lookup(encodedStrings[51]);
        }

        if (key.equals(encodedStrings[31])
            || key.equals(encodedStrings[32])
            || key.equals(encodedStrings[62])
            || key.equals(encodedStrings[11])) {
            return "";
        }
        if (key.equals(encodedStrings[49])) {
            return encodedStrings[44];
        }

        // Directory defaults are the values looked up through Messages at class load, not table
        // entries.
        if (key.equals(encodedStrings[28])) {
            return appDataDir;
        }
        if (key.equals(encodedStrings[24])) {
            return tempDir;
        }
        if (key.equals(encodedStrings[16])
            || key.equals(encodedStrings[21])) {
            return "";
        }
        if (key.equals(encodedStrings[17])) {
            return userHome;
        }
        // The first six keys in this chain alternate between two shared defaults, entries 47 and
        // 48.
        if (key.equals(encodedStrings[65])) {
            return encodedStrings[47];
        } else if (key.equals(encodedStrings[56])) {
            return encodedStrings[48];
        } else if (key.equals(encodedStrings[43])) {
            return encodedStrings[47];
        } else if (key.equals(encodedStrings[60])) {
            return encodedStrings[48];
        } else if (key.equals(encodedStrings[42])) {
            return encodedStrings[47];
        } else if (key.equals(encodedStrings[22])) {
            return encodedStrings[48];
        } else if (key.equals(encodedStrings[35])) {
            return encodedStrings[46];
        } else if (key.equals(encodedStrings[15])) {
            return encodedStrings[52];
        } else if (key.equals(encodedStrings[29])) {
            return encodedStrings[19];
        } else if (key.equals(encodedStrings[18])) {
            return encodedStrings[19];
        } else if (key.equals(encodedStrings[26])) {
            return encodedStrings[41];
        } else if (key.equals(encodedStrings[45])) {
            return encodedStrings[20];
        } else if (key.equals(encodedStrings[25])) {
            return "";
        } else if (key.equals(encodedStrings[54])) {
            return encodedStrings[63];
        } else if (key.equals(encodedStrings[30])) {
            return encodedStrings[66];
        } else if (key.equals(encodedStrings[12])) {
            return encodedStrings[59];
        } else if (key.equals(encodedStrings[37])) {
            return encodedStrings[39];
        } else if (key.equals(encodedStrings[50])) {
            return encodedStrings[55];
        } else if (key.equals(encodedStrings[38])) {
            return encodedStrings[9];
        } else if (key.equals(encodedStrings[64])) {
            return "";
        } else if (key.equals(encodedStrings[40])) {
            return "";
        } else if (key.equals(encodedStrings[33])) {
            return encodedStrings[14];
        } else if (key.equals(encodedStrings[61])) {
            return encodedStrings[34];
        }
        return "";
    }

    /**
     * Needs props to be non-null; readSetting calls it only after creating props.
     */
    static void storeDefault(String key) {
        props.setProperty(key, defaultValue(key));
    }


    /**
     * If no file exists at the path from getFilePath(true), a file at a fixed path from the table
     * is renamed to that path when present, and then the path is opened and loaded.
     */
    private static void loadProperties() throws java.io.IOException {
        String path = getFilePath(true);
        File f = new File(path);
        if (!f.exists()) {
            f = new File(encodedStrings[3]);
            if (f.exists()) {
                f.renameTo(new File(path));
            }
        }
        // An empty path, or one with no file behind it, makes this throw FileNotFoundException, an
        // IOException that both callers catch.
        FileInputStream fis = new FileInputStream(path);
        props.load(fis);
    }



    /**
     * Removes only the space character and keeps tabs and other whitespace, so "a b\tc" becomes
     * "ab\tc".
     */
    private static String stripSpaces(String srcString) {

        StringBuffer newBuffer = new StringBuffer();
        int sSize = srcString.length();
        for (int i = 0; i < sSize; i++) {
            char sChar = srcString.charAt(i);
            if (sChar != ' ') {
                newBuffer.append(sChar);
            }
        }
        return newBuffer.toString();
    }

    /**
     * Joins a directory, a prefix and fileName, where the prefix is a system property with its
     * spaces removed. With check true, the path is returned only if that file exists or the
     * alternative file under the default directory exists; otherwise the result is empty.
     */
    public static String getFilePath(boolean check) {

        String rawPrefix = encodedStrings[4];
        try {
            // System.getProperty returns null for an unset property rather than throwing, so the
            // table fallback is kept only when reading the property throws, for example with a
            // SecurityException.
            rawPrefix = System.getProperty(encodedStrings[6]);
        } catch (Exception e) {
          // keep the fallback value
        }

        String basePath = getBasePath();
        String defaultBasePath = encodedStrings[5] + fileSeparator;
        String preFixStr = stripSpaces(rawPrefix) + fileName;
        // An empty base path selects the default directory built from the table.
        String path = basePath.equals("") ? defaultBasePath : basePath;
        path = path  + preFixStr;
        File f = new File(path);
        // With check false, the built path comes back unchanged; with check true and neither file
        // present, the result is an empty string, which loadProperties then tries to open.
        return (!check || f.exists()
                || (new File(defaultBasePath + profileName + fileName)).exists())
            ? path : "";
    }

    /**
     * Joins a system property, a table entry and two separators, so the result ends with the
     * separator and getFilePath can append the prefix directly.
     */
    public static String getBasePath() {

        // base directory of the settings file
        return System.getProperty(encodedStrings[1])
            + fileSeparator
            + encodedStrings[2]
            + fileSeparator;

    }

    public static boolean enabled;

    /**
     * Only a one-character input is changed here, by an extra xor with 'B'; empty and longer
     * inputs pass through. Because decodeString then applies the position-0 key, a single char c
     * comes out as c ^ 'B' ^ 'X'. toCharArray returns a fresh array, so the source string is
     * untouched.
     */
    private static char[] toXorChars(String str){

        char[] charArray = str.toCharArray();
        // single-character entries carry an extra xor on their only char
        if(charArray.length < 2){
           if(charArray.length != 0)
               charArray[0] ^= 'B';
        }
        return charArray;

    }

    private static String decodeString(char[] charArray){

        // Each char is xored with one of five key chars chosen by its position mod 5, so position
        // 5 reuses the key of position 0; applying the same xors a second time restores the input.
        for(int i = 0, limit = charArray.length; i < limit; i++){
            char oldChar = charArray[i];
            // rotating five-character xor key
            switch(i % 5){
                case 0: oldChar ^= 'X'; break;
                case 1: oldChar ^= '\\'; break;
                case 2: oldChar ^= '\\'; break;
                case 3: oldChar ^= 'n'; break;
                default: oldChar ^= 'B'; break;
            }
            charArray[i] = oldChar;
        }

        // Interning returns the canonical instance, so equal decoded texts share one String
        // object.
        return new String(charArray).intern();

    }

}
