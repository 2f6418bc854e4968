/*
 * Keeps application settings in a Properties table that is backed by a file in a per-user
 * directory, and tells registered listeners when a setting changes. Reads go through getSetting
 * and readValue, which load the file the first time they run, reject keys outside a fixed list and
 * fill any missing key from defaultValue. Writes go through putSetting and writeValue, which
 * update the table, save the whole file and then call listeners with the key, the new value and
 * the old value. Only readValue creates the table, so a read has to come before the first write.
 */
package com.brabeza.spv;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * All state and methods are static, so the whole program shares one settings table and one set of
 * listeners.
 */
public class SettingStore
{

    /**
     * Table of the class's fixed texts: keys, default values, file and property names, and message
     * parts. Methods refer to its entries by index, so the order of entries must not change.
     */
    private static final String strings[] =
        {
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
            xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")), xorToString(toXorChars("")),
            xorToString(toXorChars("")), xorToString(toXorChars(""))};

    /**
     * Stays null until the first readValue, which creates it and tries to fill it from the file.
     */
    private static Properties props = null;
    /**
     * Set after the first write failure, so putSetting warns about an unwritable file only once
     * per run.
     */
    private static boolean ioWarned = false;
    private static String baseName = xorToString(toXorChars(""));
    private static String fileSuffix = xorToString(toXorChars(""));

    /**
     * Path separator taken from a system property. It is appended to directory paths so that file
     * names can be added directly.
     */
    public static final String separator = System.getProperty(xorToString(toXorChars("")));

    /**
     * Keys listed here are also accepted by isKnownKey.
     */
    public static final String systemKeys[] =
        {
            strings[39], strings[15], strings[45], strings[26]};

    /**
     * These defaults pass through StringDecoder as well, and defaultValue returns them for their
     * keys.
     */
    public static final String defaultHost = StringDecoder.decode(xorToString(toXorChars("")));
    public static final String defaultUser = StringDecoder.decode(xorToString(toXorChars("")));
    public static final String defaultLocale = StringDecoder.decode(xorToString(toXorChars("")));
    public static final String zeroString = Integer.toString(0);

    /**
     * Listeners registered with a null key. When notifyMode is 0, they hear about every key.
     */
    private static final Vector<ChangeListener> globalListeners = new Vector();
    private static final Map<String, Vector<ChangeListener>> keyListeners = new HashMap();
    /**
     * When 0, every listener in a list is called. When nonzero, notifyListeners stops after the
     * first listener in each list, and a listener added with a null key goes into keyListeners
     * under the null key.
     */
    public static int notifyMode;

    public static void addListener(String paramString, ChangeListener paramChangeListener)
    {
        // Asks listenersFor to create the list, so the add never happens on null.
        Vector localVector = listenersFor(paramString, true);
        localVector.add(paramChangeListener);
    }

    private static Vector<ChangeListener> listenersFor(String paramString, boolean paramBoolean)
    {
        Vector<ChangeListener> localObject;
        // With a null key and notifyMode 0, the global list is returned. Otherwise the key, even
        // null, is looked up in keyListeners, which as a HashMap accepts a null key.
        if (paramString == null)
        {
            localObject = globalListeners;
            if (notifyMode == 0)
                return localObject;
        }
        localObject = keyListeners.get(paramString);
        // Only addListener asks for creation. notifyListeners passes false, so notifying a key
        // nobody listens to leaves the map unchanged.
        if ((localObject == null) && (paramBoolean))
        {
            localObject = new Vector();
            keyListeners.put(paramString, localObject);
        }
        return localObject;
    }

    private static void notifyListeners(String paramString1, String paramString2, String paramString3)
    {
        // The mode is read once, so a change made by a listener during this call does not affect
        // the rest of it.
        int i = notifyMode;
        Iterator localIterator = globalListeners.iterator();
        while (localIterator.hasNext())
        {
            ChangeListener localChangeListener = (ChangeListener)localIterator.next();
            localChangeListener.settingChanged(paramString1, paramString2, paramString3);
            // For example, with three global listeners and notifyMode 1, only the first one hears
            // about the change.
            if (i != 0)
                break;
        }
        // Listeners for this key are called after the global ones.
        Vector localVector = listenersFor(paramString1, false);
        if (localVector == null)
            return;
        Iterator localObject = localVector.iterator();
        while (localObject.hasNext())
        {
            ChangeListener localChangeListener = (ChangeListener)localObject.next();
            localChangeListener.settingChanged(paramString1, paramString2, paramString3);
            if (i != 0)
                break;
        }
    }

    public static String getSetting(String paramString)
    {
        // Any failure, including an unknown key or a null key, gives an empty string plus an error
        // log entry instead of an exception.
        try
        {
            return readValue(paramString);
        } catch (Exception localException)
        {
            ErrorLog.error(StringDecoder.decode(strings[5]) + strings[3] + paramString);
        }
        return "";
    }

    public static void putSetting(String paramString1, String paramString2)
    {
        try
        {
            // Failures end here with a log entry, and the value may not have been set or saved.
            writeValue(paramString1, paramString2);
        } catch (IOException localIOException)
        {
            // Only warn once about a settings file that cannot be written
            if (!ioWarned)
            {
                ErrorLog.warn(StringDecoder.decode(strings[4]));
                ioWarned = true;
            }
        } catch (Exception localException)
        {
            ErrorLog.error(StringDecoder.decode(strings[5]) + strings[3] + paramString1);
        }
    }

    private static String readValue(String paramString) throws Exception
    {
        // Checking against the fixed key list means a misspelled key fails here instead of quietly
        // creating a new setting.
        if (!isKnownKey(paramString))
        {
            StringBuffer localStringBuffer = new StringBuffer(StringDecoder.decode(strings[2]));
            localStringBuffer.append(paramString);
            throw new Exception(localStringBuffer.toString());
        }
        if (props == null)
        {
            props = new Properties();
            // If the file cannot be read, the table stays empty and every key falls back to its
            // default.
            try
            {
                loadProperties();
            } catch (IOException localIOException)
            {
            }
        }
        // The default is written into the table, so later reads skip defaultValue and the next
        // save writes it to the file.
        if (!props.containsKey(paramString))
            applyDefault(paramString);
        return props.getProperty(paramString);
    }

    private static void writeValue(String paramString1, String paramString2) throws Exception
    {
        if (!isKnownKey(paramString1))
            throw new Exception(StringDecoder.decode(strings[2]));
        // The old value is taken before the update so listeners can compare. It is null if the key
        // was never read or loaded.
        String localObject = props.getProperty(paramString1);
        props.setProperty(paramString1, paramString2);
        // If saving throws, notifyListeners is skipped, but the new value stays in the in-memory
        // table.
        saveProperties();
        notifyListeners(paramString1, paramString2, localObject);
    }

    private static boolean isKnownKey(String paramString)
    {
        // A null key throws NullPointerException here, which getSetting and putSetting catch and
        // log.
        return (paramString.equals(strings[23])) || (paramString.equals(strings[62])) || (paramString.equals(strings[57])) || (paramString.equals(strings[42])) || (paramString.equals(strings[30])) || (paramString.equals(strings[56])) || (paramString.equals(strings[61])) || (paramString.equals(strings[55])) || (paramString.equals(strings[9])) || (paramString.equals(strings[43])) || (paramString.equals(strings[53])) || (paramString.equals(strings[60])) || (paramString.equals(strings[51])) || (paramString.equals(strings[40]))
                || (paramString.equals(strings[63])) || (paramString.equals(strings[35]))
                || (paramString.equals(strings[11])) || (paramString.equals(strings[59])) || (paramString.equals(strings[49])) || (paramString.equals(strings[33])) || (paramString.equals(strings[37]))
                || (paramString.equals(strings[34])) || (paramString.equals(strings[39]))
                || (paramString.equals(strings[15])) || (paramString.equals(strings[45])) || (paramString.equals(strings[26])) || (paramString.equals(strings[28])) || (paramString.equals(strings[46])) || (paramString.equals(strings[47])) || (paramString.equals(strings[44])) || (paramString.equals(strings[19])) || (paramString.equals(strings[54])) || (paramString.equals(strings[18])) || (paramString.equals(strings[36])) || (paramString.equals(strings[29])) || (paramString.equals(strings[41]))
                || (paramString.equals(strings[27])) || (paramString.equals(strings[17]))
                || (paramString.equals(strings[20])) || (paramString.equals(strings[10])) || (paramString.equals(strings[12])) || (paramString.equals(strings[21])) || (paramString.equals(strings[48])) || (paramString.equals(strings[22])) || (paramString.equals(strings[14])) || (paramString.equals(strings[38])) || (paramString.equals(strings[16])) || (paramString.equals(strings[13])) || (paramString.equals(strings[58])) || (paramString.equals(strings[32])) || (paramString.equals(strings[31])) || (paramString.equals(strings[25]))
                || (paramString.equals(strings[50])) || (paramString.equals(strings[52])) || (paramString.equals(strings[24]));
    }

    /**
     * Gives the value a key has when the file does not set it. Keys not matched below, including
     * unknown ones, get an empty string.
     */
    public static String defaultValue(String paramString)
    {
        if ((paramString.equals(strings[30])) || (paramString.equals(strings[51])))
            return "";
        if (paramString.equals(strings[16]))
            return strings[68];
        if (paramString.equals(strings[25]))
            return "";
        if ((paramString.equals(strings[42])))
            return zeroString;
        if ((paramString.equals(strings[61])))
            return strings[66];
        // This default is not a fixed text: DateFormats builds it from the same style text that
        // the key above returns.
        if ((paramString.equals(strings[56])))
            return DateFormats.patternForStyle(strings[66]);
        if ((paramString.equals(strings[40])) || (paramString.equals(strings[49])) || (paramString.equals(strings[50])) || (paramString.equals(strings[52])))
            return "";
        if (paramString.equals(strings[63]))
            return strings[77];
        if (paramString.equals(strings[59]))
            return defaultUser;
        if (paramString.equals(strings[37]))
            return defaultLocale;
        if ((paramString.equals(strings[35])) || (paramString.equals(strings[11])))
            return "";
        if (paramString.equals(strings[34]))
            return defaultHost;
        if (paramString.equals(strings[36]))
            return strings[75];
        if (paramString.equals(strings[29]))
            return strings[69];
        if (paramString.equals(strings[41]))
            return strings[75];
        if (paramString.equals(strings[27]))
            return strings[69];
        if (paramString.equals(strings[17]))
            return strings[75];
        if (paramString.equals(strings[20]))
            return strings[69];
        if (paramString.equals(strings[28]))
            return strings[73];
        if (paramString.equals(strings[46]))
            return strings[70];
        if (paramString.equals(strings[47]))
            return strings[74];
        if (paramString.equals(strings[44]))
            return strings[74];
        if (paramString.equals(strings[19]))
            return strings[65];
        if (paramString.equals(strings[54]))
            return strings[80];
        if (paramString.equals(strings[18]))
            return "";
        if (paramString.equals(strings[10]))
            return strings[81];
        if (paramString.equals(strings[12]))
            return strings[72];
        if (paramString.equals(strings[21]))
            return strings[76];
        if (paramString.equals(strings[48]))
            return strings[67];
        if (paramString.equals(strings[22]))
            return strings[79];
        if (paramString.equals(strings[14]))
            return strings[71];
        if (paramString.equals(strings[33]))
            return "";
        if (paramString.equals(strings[38]))
            return "";
        if (paramString.equals(strings[58]))
            return strings[64];
        if (paramString.equals(strings[24]))
            return strings[78];
        return "";
    }

    /**
     * Changes only the in-memory table. The file is updated on the next save.
     */
    static void applyDefault(String paramString)
    {
        props.setProperty(paramString, defaultValue(paramString));
    }

    private static void loadProperties() throws IOException
    {
        // Passing true can give an empty path when no settings file exists yet. Opening it then
        // throws FileNotFoundException, which readValue ignores.
        String localObject = resolveFilePath(true);
        File legacyFile = new File(localObject);
        // When the current file is missing, a file at a fixed older path is renamed into its place
        // before loading.
        if (!legacyFile.exists())
        {
            // Move an old settings file to the current location if one exists
            File legacyFile2 = new File(strings[82]);
            if (legacyFile2.exists())
                legacyFile2.renameTo(legacyFile);
        }
        props.load(new FileInputStream(localObject));
    }

    private static void saveProperties() throws IOException
    {
        // Passing false always gives a full path, so a first save creates the file in the settings
        // directory.
        String str = resolveFilePath(false);
        FileOutputStream writeStream = null;
        try
        {
            writeStream = new FileOutputStream(str);
        } catch (Exception localException)
        {
            // A failure to open the file is logged at level 20 with the path and the reason.
            String msg = localException.getMessage();
            ErrorLog.log(20, strings[7] + str + strings[6] + msg);
        }
        try
        {
            // The whole table is written each time, not just the changed key.
            props.store(writeStream, "");
        } catch (IOException localIOException)
        {
            ErrorLog.log(20, strings[8] + localIOException.getMessage());
            // Rethrown so that putSetting and saveSafely can warn the user.
            throw localIOException;
        }
    }

    public static void saveSafely()
    {
        try
        {
            saveProperties();
        } catch (IOException localIOException)
        {
            // Unlike putSetting, this warns every time saving fails.
            ErrorLog.warn(StringDecoder.decode(strings[4]));
        }
    }

    /**
     * Removes only plain space characters, so "a b c" becomes "abc", while tabs and other
     * whitespace are kept.
     */
    private static String stripSpaces(String paramString)
    {
        StringBuffer localStringBuffer = new StringBuffer();
        int i = paramString.length();
        for (int j = 0; j < i; j++)
        {
            char c = paramString.charAt(j);
            if (c != ' ')
                localStringBuffer.append(c);
        }
        return localStringBuffer.toString();
    }

    private static String resolveFilePath(boolean paramBoolean)
    {
        // Fallback name, used when reading the system property throws.
        String str1 = strings[84];
        try
        {
            str1 = System.getProperty(strings[85]);
        } catch (Exception localException)
        {
        }
        String str2 = getSettingsDir();
        String str3 = strings[83] + separator;
        // The file name is the property value without spaces plus fileSuffix. For example, a value
        // of "my host" gives "myhost" followed by the suffix.
        String str4 = stripSpaces(str1) + fileSuffix;
        // An empty settings directory means it could not be created, and the fixed fallback
        // directory is used instead.
        String str5 = str2.equals("") ? str3 + str4 : str2 + str4;
        File legacyFile = new File(str5);
        // For reads, an empty path means no file exists yet. The base file is looked for only in
        // the fallback directory, whatever directory was chosen above.
        if ((paramBoolean) && (!legacyFile.exists()) && (new File(str3 + baseName + fileSuffix).exists() == false))
            return "";
        return str5;
    }

    public static String getSettingsDir()
    {
        // The path ends with a separator so that resolveFilePath can append the file name
        // directly.
        String str = System.getProperty(strings[1]) + separator + strings[0] + separator;
        File localFile = new File(str);
        if (localFile.exists() == false)
        {
            // mkdir creates only the last directory, so this fails if its parent is missing, and
            // an empty string tells the caller to use the fallback.
            if (localFile.mkdir() == false)
                return "";
        } else
        {
            return str;
        }
        return str;
    }

    // First step of decoding the embedded strings: single-character strings get their char flipped
    private static char[] toXorChars(String paramString)
    {
        // 88 is also the fifth value in xorToString's key. A one-character string is therefore
        // changed by 88 here and then by 103 in xorToString, a net XOR of 63.
        int i = 88;
        char[] arrayOfChar = paramString.toCharArray();
        char c;
        int j;
        if ((arrayOfChar.length < 2 ? true : false) == true)
        {
            c = arrayOfChar[0];
            j = c ^ i;
            arrayOfChar[0] = (char) j;
        }
        return arrayOfChar;
    }

    // Second step of decoding the embedded strings: XOR with a repeating five-value key
    private static String xorToString(char[] paramArrayOfChar)
    {
        int k = paramArrayOfChar.length;
        int j = 0;
        do
        {
            char c = paramArrayOfChar[j];
            int i1;
            // The key value depends on the position modulo 5. For example, position 6 gives 6 % 5
            // = 1 and uses 64.
            switch (j % 5)
            {
                case 0:
                    i1 = 103;
                    break;
                case 1:
                    i1 = 64;
                    break;
                case 2:
                    i1 = 118;
                    break;
                case 3:
                    i1 = 66;
                    break;
                default:
                    i1 = 88;
            }
            paramArrayOfChar[j] = ((char) (c ^ i1));
            j++;
        } while (j < k);
        // Interning makes equal decoded texts the same String object across the class.
        return new String(paramArrayOfChar).intern();
    }
}
