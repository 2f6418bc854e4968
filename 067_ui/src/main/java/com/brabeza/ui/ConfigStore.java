/*
 * Serves string settings from a lazily loaded Properties file, filling in a per-key default
 * whenever a recognised key is missing, and writes the whole set back when a value is set.
 * getValue goes through lookupValue, which rejects keys outside a fixed allow-list, loads the file
 * on first use and keeps the Properties in static state shared by every caller. setSetting calls
 * getValue first so the properties exist before it stores. getFilePath builds file paths from a
 * directory, a name taken from a system property with spaces removed, and an extension. Constant
 * strings are restored at class initialisation by a positional XOR.
 */
package com.brabeza.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * Simple implementation to manage storage of configuration values within properties file
 */
public class ConfigStore {

    /**
     * Stays null until the first accepted lookup and is never reset afterwards, so later changes
     * to the file on disk are not reread.
     */
    private static Properties properties = null;
    private static boolean ready = false;
    /**
     * propExt is appended to both candidate paths in getFilePath, and fileName names the fallback
     * file that getFilePath checks for.
     */
    private static String fileName = xorToString(toXorChars(""));
    private static String propExt = xorToString(toXorChars(""));
    /**
     * getUserDirectory and getFilePath use this separator to join path segments.
     */
    public static final String fileSeparator = System.getProperty(xorToString(toXorChars("")));

    /**
     * XORs each character in place with a key picked by index modulo 5 (0x6F, 0x2B, 0x64, 0x11,
     * 0x6D, repeating), so index 6 uses 0x2B. The passed array is modified. The result is interned
     * so equal results share one instance.
     */
    private static String xorToString(char[] chars) {
        for (int i = 0;i<chars.length;++i) {
            switch(i%5) {
                case 0:
                    chars[i] ^= 0x6F;
                    break;					
                case 1:
                    chars[i] ^= 0x2B;
                    break;					
                case 2:
                    chars[i] ^= 0x64;
                    break;					
                case 3:
                    chars[i] ^= 0x11;
                    break;					
                default:
                    chars[i] ^= 0x6D;
                    break;
            }
        }
        return new String(chars).intern();
    }

    /**
     * Empty arrays and arrays of two or more characters are returned untouched. A one-character
     * array first gets 0x6D, and xorToString then applies 0x6F at index 0, so the net key for a
     * single character is 0x6D^0x6F = 0x02.
     */
    private static char[] toXorChars(String str) {
        char[] chars =  str.toCharArray();
        if (chars.length>=2)
            return chars;
        if (chars.length==0)
            return chars;
        chars[0] ^= 0x6D;
        return chars;
    }

    /**
     * Static initialisers run in textual order, so this table must stay above keyList, the
     * defaults and every other initialiser that indexes it. Otherwise they would see null. Entries
     * are looked up only by position.
     */
    private static final String[] strings = new String[]{ xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),
            xorToString(toXorChars("")),

    };

    /**
     * Each of these four entries is also in the isKnownKey allow-list, so each can be read through
     * getValue.
     */
    public static final String[] keyList = new String[] {strings[31],
            strings[40],
            strings[27],
            strings[14]};

    //defaults
    public static final String productName = LocaleStrings.getLocalized(xorToString(toXorChars("")));
    /**
     * Like productName, these are resolved through LocaleStrings while ConfigStore itself is being
     * initialised. defaultValue returns them for three keys.
     */
    public static final String productVersion = LocaleStrings.getLocalized(xorToString(toXorChars("")));
    public static final String productBuild = LocaleStrings.getLocalized(xorToString(toXorChars("")));
    /**
     * Used by defaultValue as the default for one key.
     */
    public static final String zeroValue = Integer.toString(0);

    private static final Vector<ConfigEntry> entriesx= new Vector<ConfigEntry>();
    private static final Map<String,Vector<ConfigEntry>> entries= new HashMap<String,Vector<ConfigEntry>>();

    public static int mode;


    /**
     * Fetches value corresponding to passed key. If key exists in backing properties file return its value
     * otherwise return result of defaultValue() method
     *
     * @param key key
     * @return value
     */
    public static String getValue(String key)
    {
        // Any exception from lookupValue, including a rejected key, is logged with the key
        // appended and turned into an empty string. Callers therefore cannot tell an unknown key
        // from an empty value.
        try{
            return lookupValue(key);
        }catch(Exception e) {
            AppLog.error(LocaleStrings.getLocalized(strings[61]) + strings[62] + key);
        }
        return "";
    }

    private static String lookupValue(String key) throws Exception
    {
        // The key is checked before any loading, so a rejected key never causes a file read.
        if(!isKnownKey(key)) {
            StringBuffer sb = new StringBuffer(LocaleStrings.getLocalized(strings[63]));
            sb.append(key);
            throw new java.lang.Exception(sb.toString());
        }
        // properties is assigned before the load. If loadProperties throws an IOException, the
        // empty Properties is kept. Every later lookup then uses defaults and the file is not
        // tried again.
        if(properties == null)
        {
            properties = new Properties();
            try {
                loadProperties();
            } catch (IOException e) {

            }
        }


        // The default is stored into the in-memory properties, so later lookups return it and the
        // next setSetting writes it to the file with everything else.
        if(!properties.containsKey(key)){
            setDefault(key);
        }

        return properties.getProperty(key);
    }

    /**
     * Fixed allow-list compared with equals. A null key throws a NullPointerException, which
     * getValue catches and logs.
     */
    private static boolean isKnownKey(String key) {
        return key.equals(strings[55]) ||
        key.equals(strings[49]) ||
        key.equals(strings[28]) ||
        key.equals(strings[33]) ||
        key.equals(strings[35]) ||
        key.equals(strings[37]) ||
        key.equals(strings[7]) ||
        key.equals(strings[11]) ||
        key.equals(strings[43]) ||
        key.equals(strings[34]) ||
        key.equals(strings[46]) ||
        key.equals(strings[9]) ||
        key.equals(strings[56]) ||
        key.equals(strings[47]) ||
        key.equals(strings[4]) ||
        key.equals(strings[53]) ||
        key.equals(strings[21]) ||
        key.equals(strings[2]) ||
        key.equals(strings[15]) ||
        key.equals(strings[38]) ||
        key.equals(strings[12]) ||
        key.equals(strings[17]) ||
        key.equals(strings[31]) ||
        key.equals(strings[40]) ||
        key.equals(strings[27]) ||
        key.equals(strings[14]) ||
        key.equals(strings[48]) ||
        key.equals(strings[39]) ||
        key.equals(strings[19]) ||
        key.equals(strings[45]) ||
        key.equals(strings[18]) ||
        key.equals(strings[24]) ||
        key.equals(strings[36]) ||
        key.equals(strings[20]) ||
        key.equals(strings[42]) ||
        key.equals(strings[5]) ||
        key.equals(strings[41]) ||
        key.equals(strings[30]) ||
        key.equals(strings[13]) ||
        key.equals(strings[10]) ||
        key.equals(strings[54]) ||
        key.equals(strings[22]) ||
        key.equals(strings[29]) ||
        key.equals(strings[23]) ||
        key.equals(strings[26]) ||
        key.equals(strings[3]) ||
        key.equals(strings[50]) ||
        key.equals(strings[8]) ||
        key.equals(strings[16]) ||
        key.equals(strings[52]) ||
        key.equals(strings[6]) ||
        key.equals(strings[25]) ||
        key.equals(strings[32]) ||
        key.equals(strings[51]) ||
        key.equals(strings[44]);
    }

    /** The value of a setting (the 014 version's name for {@link #getValue}). */
    public static String getSetting(String key)
    {
        return getValue(key);
    }

    /** Sets a setting and writes the settings file (the 014 version's name). */
    public static void setSetting(String key, String value)
    {
        // Called for its side effect: with an accepted key it loads the properties, so store
        // writes the full set rather than one entry. If the first call ever made uses a rejected
        // key, lookupValue throws before creating properties, and the check below returns without
        // writing.
        getValue(key);
        if (properties == null) {
            return;
        }
        properties.setProperty(key, value);
        try {
            // getFilePath(false) returns the per-user path without checking that it exists. store
            // rewrites the whole file, and the stream is closed in finally. On an IOException the
            // error is logged and the value stays in memory.
            java.io.FileOutputStream out = new java.io.FileOutputStream(getFilePath(false));
            try {
                properties.store(out, null);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            AppLog.error(e.getMessage());
        }
    }

    /** Sets a setting and writes the settings file (the 068 version's name of {@link #setSetting}). */
    public static void setValue(String key, String value)
    {
        setSetting(key, value);
    }

    /**
     * Checks run in order and the first match wins. Keys with no branch get an empty string.
     * Defaults come from other table entries, from DateFormats2.format, from zeroValue, or from
     * the three product constants. A null key throws.
     */
    public static String defaultValue(String key)
    {
        if(key.equals(strings[35])) return "";
        if(key.equals(strings[56])) return "";
        if(key.equals(strings[50])) return strings[81];
        if(key.equals(strings[25]))return "";
        if(key.equals(strings[33]))return zeroValue;
        if(key.equals(strings[7]))return strings[74];
        if(key.equals(strings[37]))return DateFormats2.format(strings[74]);
        if(key.equals(strings[47]))return "";
        if(key.equals(strings[15]))return "";
        if(key.equals(strings[32]))return "";
        if(key.equals(strings[51]))return "";
        if(key.equals(strings[4]))return strings[67];
        if(key.equals(strings[2]))return productVersion;
        if(key.equals(strings[12]))return productBuild;
        if(key.equals(strings[53]))return "";
        if(key.equals(strings[21]))return "";
        if(key.equals(strings[17]))return productName;
        if(key.equals(strings[20]))return strings[79];
        if(key.equals(strings[42]))return strings[66];
        if(key.equals(strings[5]))return strings[79];
        if(key.equals(strings[41]))return strings[66];
        if(key.equals(strings[30]))return strings[79];
        if(key.equals(strings[13]))return strings[66];
        if(key.equals(strings[48]))return strings[75];
        if(key.equals(strings[39]))return strings[69];
        if(key.equals(strings[19]))return strings[76];
        if(key.equals(strings[45]))return strings[76];
        if(key.equals(strings[18]))return strings[77];
        if(key.equals(strings[24]))return strings[71];
        if(key.equals(strings[36]))return "";
        if(key.equals(strings[10]))return strings[73];
        if(key.equals(strings[54]))return strings[65];
        if(key.equals(strings[22]))return strings[78];
        if(key.equals(strings[29]))return strings[72];
        if(key.equals(strings[23]))return strings[80];
        if(key.equals(strings[26]))return strings[68];
        if(key.equals(strings[38]))return "";
        if(key.equals(strings[3]))return "";
        if(key.equals(strings[16]))return strings[70];
        if(key.equals(strings[44]))return strings[64];


        return "";
    }

    /**
     * Requires properties to be non-null. lookupValue calls it only after creating them.
     */
    static void setDefault(String key)
    {
        properties.setProperty(key,defaultValue(key));
    }


    private static void loadProperties() throws java.io.IOException
    {
        // If the file at the chosen path is missing, a file at another fixed location is renamed
        // onto it before reading. The result of renameTo is not checked, so if the move fails, the
        // open below fails instead. An empty path from getFilePath also makes FileInputStream
        // throw FileNotFoundException, which lookupValue swallows.
        String fname = getFilePath(true);
        File ff = new File(fname);
        if(!ff.exists()){
            File ff2 = new File(strings[57]);
            if(ff2.exists())
                ff2.renameTo(ff);
        }

        FileInputStream fin = new FileInputStream(fname);
        try {
            properties.load(fin);
        } finally {
            fin.close();
        }
    }

    /**
     * Removes only the plain space character, so "A B C" becomes "ABC" while tabs and other
     * whitespace are kept.
     */
    private static String stripSpaces(String value) {
        final StringBuffer sb = new StringBuffer();
        for (int i = 0;i<value.length();++i) {
            final char c = value.charAt(i);
            if (c!=' ')
                sb.append(c);
        }
        return sb.toString();
    }

    public static String getFilePath(boolean useProduct)
    {
        String pn;
        try {
            // System.getProperty can throw, for example a SecurityException. In that case a fixed
            // fallback name is used instead.
            pn = System.getProperty(strings[59]);
        }catch(Exception e) {
            pn = strings[60];
        }

        pn = stripSpaces(pn);
        String udr = getUserDirectory();
        // This fixed directory with a trailing separator is used when the user directory is an
        // empty string, and again for the fallback file check.
        String dfu = strings[58]+fileSeparator;

        // For a user directory D/ and name N, the path is D/ + N + propExt.
        String nn = ((udr.equals(""))? dfu : udr) + pn + propExt;
        File f = new File(nn);
        // With useProduct, the fallback file only decides between returning nn and returning an
        // empty string. nn itself is returned even when it does not exist, and the rename in
        // loadProperties then has to create it.
        if(useProduct) {
            if(!f.exists()) {
                f = new File(dfu + fileName + propExt);
                if(!f.exists()) {
                    return "";
                }
            }
        }

        return nn;
    }

    /**
     * Joins a system property, the separator, a fixed subfolder and a trailing separator, so
     * callers can append a file name directly.
     */
    public static String getUserDirectory()
    {	return System.getProperty(strings[1])+fileSeparator+strings[0]+fileSeparator;
    }
 	
}
