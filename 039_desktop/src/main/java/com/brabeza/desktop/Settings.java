/*
 * Keeps application settings in a single, lazily created Properties object backed by a per-user
 * file, and tells registered listeners about each change. Callers go through get and set. These
 * reject keys outside a fixed list, load the file on first use, fill missing values from
 * getDefault, and log failures instead of throwing. Each successful write stores the whole
 * property set to disk before notifying, first the listeners registered for all keys and then
 * those registered for that key. All state is static, so every caller shares one settings store.
 */
package com.brabeza.desktop;

import com.brabeza.datepicker.SettingListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

/**
 * <p>Reads and writes settings kept in a properties file and
 * notifies listeners of changes.</p>
 */
public class Settings {
    /**
     * Null until the first read or write. After that it holds every loaded, defaulted or set
     * value, and it is exactly what saveFile writes out.
     */
    private static Properties properties = null;
    /**
     * Never reset, so set warns about a failed save only once per run. save logs every failure
     * regardless.
     */
    private static boolean errorReported = false;
    private static String userDir = new String("").intern();
    private static String fileSuffix = new String("").intern();

    public static final String separator = System.getProperty(new String("").intern());

    /**
     * Returned by getDefault as the defaults of three of the keys.
     */
    public static final String primaryHost = StringDecoder.decode("");
    public static final String backupHost = StringDecoder.decode("");
    public static final String fallbackHost = StringDecoder.decode("");
    /**
     * The text "0", used as the default of one key.
     */
    public static final String defaultCount = Integer.toString(0);


    /**
     * Listeners registered with a null key. They hear every change, and they are called before the
     * per-key listeners.
     */
    private static final Vector<SettingListener> listeners = new Vector<SettingListener>();
    /**
     * Per-key listener lists, created on first registration. Nothing in this class removes them.
     */
    private static final Map<String, Vector<SettingListener>> listenersByKey = new HashMap<String, Vector<SettingListener>>();

    /**
     * Any nonzero value makes notifyListeners stop each list after its first listener.
     */
    public static int breakFlag = 0;
    public static int flowMode = 0;

    /**
     * Holds the key names, message texts, file and property names, and default values, all
     * addressed by index. isKnownKey, getDefault, the message calls and the path code must agree
     * on these indices. Entries 65 to 81 are used only as default values.
     */
    private static final String[] encodedKeys = {
            "", "", "", "", "", "", "", "", "", "",  /* 0 - 9 */
            "", "", "", "", "", "", "", "", "", "",  /* 10 - 19 */
            "", "", "", "", "", "", "", "", "", "",  /* 20 - 29 */
            "", "", "", "", "", "", "", "", "", "",  /* 30 - 39 */
            "", "", "", "", "", "", "", "", "", "",  /* 40 - 49 */
            "", "", "", "", "", "", "", "", "", "",  /* 50 - 59 */
            "", "", "", "", "", "", "", "", "", "",  /* 60 - 69 */
            "", "", "", "", "", "", "", "", "", "",  /* 70 - 79 */
            "", "",  /* 80 - 81 */
    };

    /**
     * Four of the accepted keys, exposed for callers. All four also appear in isKnownKey's list.
     */
    public static final String[] multiValueKeys = {encodedKeys[39], encodedKeys[30], encodedKeys[5], encodedKeys[17]};

    /**
     * <p>Adds a listener of any type change to the settings</p>
     *
     */
    public static void addListener(String key, SettingListener listener) {
        // A null key registers for all changes. Registering the same listener twice makes it run
        // twice per change, because Vector keeps duplicates.
        Vector<SettingListener> list = listenersFor(key, true);
        list.add(listener);
    }

    /**
     * <p>Returns a list of listeners, creating it if necessary.</p>
     *
     */
    private static Vector<SettingListener> listenersFor(String key, boolean create) {
        Vector<SettingListener> list = null;
        // With create false, a key that has no list gives null, which notifyListeners skips. A
        // null key always gives the global list.
        if (key == null) {
            list = listeners;
        } else {
            list = listenersByKey.get(key);
            if (list == null && create) {
                list = new Vector<SettingListener>();
                listenersByKey.put(key, list);
            }
        }

        return list;
    }

    private static void notifyListeners(String key,
                                        String newValue,
                                        String oldValue) {
        // The flag is read once, so changing it during notification does not affect the current
        // round.
        int breakActive = Settings.breakFlag;

        // Listeners run on the caller's thread in registration order. An exception from one skips
        // the rest and reaches set, which logs it; the value has already been saved by then.
        for (SettingListener listener : listeners) {
            listener.settingChanged(key, newValue, oldValue);
            if (breakActive != 0) {
                break;
            }
        }

        Vector<SettingListener> list = listenersFor(key, false);
        if (list != null) {
            for (SettingListener listener : list) {
                listener.settingChanged(key, newValue, oldValue);
                if (breakActive != 0) {
                    break;
                }
            }
        }
    }

    /**
     * <p>Gets a setting.</p>
     */
    public static String get(String key) {
        String rval = null;

        try {
            // Unknown keys and any other failure are logged and answered with a fallback string
            // instead of being thrown.
            rval = readValue(key);
        } catch (Exception ex) {
            Log.error(StringDecoder.decode(encodedKeys[60]) + encodedKeys[61] + key);
            rval = new String("").intern();
        }
        return rval;
    }

    /**
     * <p>Puts a setting.</p>
     */
    public static void set(String key, String value) {
        try {
            // If saving fails, the new value stays in memory but listeners are not notified,
            // because saveFile throws before notifyListeners runs.
            writeValue(key, value);
        } catch (IOException ioex) {
            if (!errorReported) {
                Log.warning(StringDecoder.decode(encodedKeys[55]));
                errorReported = true;
            }
        } catch (Exception ex) {
            Log.error(StringDecoder.decode(encodedKeys[60]) + encodedKeys[61] + key);
        }
    }

    /**
     * <p>Returns the value for a key.</p>
     * <p>Loads the default for a missing value into the properties.</p>
     *
     */
    private static String readValue(String key) throws Exception {
        // Unknown keys are rejected before any file access, so they never trigger loading.
        if (!isKnownKey(key)) {
            StringBuffer buf = new StringBuffer(StringDecoder.decode(encodedKeys[62]));
            buf.append(key);
            throw new Exception(buf.toString());
        }

        // A missing or unreadable file is ignored. Every key not found in it then comes from its
        // default.
        if (properties == null) {
            properties = new Properties();
            try {
                loadFile();
            } catch (IOException ex) {
            }
        }
        if (!properties.containsKey(key)) {
            // The default fetched here stays in the properties, so the next save writes it to the
            // file.
            loadDefault(key);
        }
        return properties.getProperty(key);
    }

    /**
     * <p>Sets a value for a key.</p>
     *
     */
    private static void writeValue(String key, String value) throws Exception {
        if (!isKnownKey(key)) {
            throw new Exception(StringDecoder.decode(encodedKeys[62]));
        }
        if (properties == null) {
            properties = new Properties();
            try {
                loadFile();
            } catch (IOException ex) {
            }
        }
        // oldValue is null when the key has been neither loaded nor read nor set before.
        String oldValue = properties.getProperty(key);
        // Properties rejects a null value with NullPointerException, which set catches and logs as
        // an error.
        properties.setProperty(key, value);
        saveFile();
        notifyListeners(key, value, oldValue);
    }

    /**
     * <p>Indicates whether a key is valid.</p>
     */
    private static boolean isKnownKey(String key) {
        // Accepts exactly the keys at the listed indices. A null key throws NullPointerException,
        // which get and set catch and log. A new setting must be added here, and also in
        // getDefault if its default differs from the fallback.
        return key.equals(encodedKeys[29]) ||
                key.equals(encodedKeys[27]) ||
                key.equals(encodedKeys[13]) ||
                key.equals(encodedKeys[11]) ||
                key.equals(encodedKeys[34]) ||
                key.equals(encodedKeys[15]) ||
                key.equals(encodedKeys[54]) ||
                key.equals(encodedKeys[48]) ||
                key.equals(encodedKeys[12]) ||
                key.equals(encodedKeys[6]) ||
                key.equals(encodedKeys[42]) ||
                key.equals(encodedKeys[33]) ||
                key.equals(encodedKeys[45]) ||
                key.equals(encodedKeys[0]) ||
                key.equals(encodedKeys[36]) ||
                key.equals(encodedKeys[49]) ||
                key.equals(encodedKeys[44]) ||
                key.equals(encodedKeys[9]) ||
                key.equals(encodedKeys[52]) ||
                key.equals(encodedKeys[8]) ||
                key.equals(encodedKeys[32]) ||
                key.equals(encodedKeys[3]) ||
                key.equals(encodedKeys[39]) ||
                key.equals(encodedKeys[30]) ||
                key.equals(encodedKeys[5]) ||
                key.equals(encodedKeys[17]) ||
                key.equals(encodedKeys[24]) ||
                key.equals(encodedKeys[46]) ||
                key.equals(encodedKeys[43]) ||
                key.equals(encodedKeys[16]) ||
                key.equals(encodedKeys[4]) ||
                key.equals(encodedKeys[26]) ||
                key.equals(encodedKeys[51]) ||
                key.equals(encodedKeys[1]) ||
                key.equals(encodedKeys[14]) ||
                key.equals(encodedKeys[20]) ||
                key.equals(encodedKeys[40]) ||
                key.equals(encodedKeys[25]) ||
                key.equals(encodedKeys[2]) ||
                key.equals(encodedKeys[41]) ||
                key.equals(encodedKeys[21]) ||
                key.equals(encodedKeys[23]) ||
                key.equals(encodedKeys[35]) ||
                key.equals(encodedKeys[18]) ||
                key.equals(encodedKeys[47]) ||
                key.equals(encodedKeys[19]) ||
                key.equals(encodedKeys[31]) ||
                key.equals(encodedKeys[38]) ||
                key.equals(encodedKeys[10]) ||
                key.equals(encodedKeys[7]) ||
                key.equals(encodedKeys[28]) ||
                key.equals(encodedKeys[37]) ||
                key.equals(encodedKeys[53]) ||
                key.equals(encodedKeys[22]) ||
                key.equals(encodedKeys[50]);

    }

    /**
     * <p>Gets the default value for a key.</p>
     *
     */
    public static String getDefault(String key) {
        // Public, so callers can ask for a default without touching the file. Most keys map to
        // value entries of the table, three map to the host constants, one maps to defaultCount
        // and one to the current date pattern. Any other key, including unknown ones, gets the
        // fallback.
        String rval = null;

        if (key.equals(encodedKeys[34]) ||
                key.equals(encodedKeys[45])) {
            rval = new String("").intern();
        } else if (key.equals(encodedKeys[31])) {
            rval = encodedKeys[76];
        } else if (key.equals(encodedKeys[37])) {
            rval = new String("").intern();
        } else if (key.equals(encodedKeys[11])) {
            rval = defaultCount;
        } else if (key.equals(encodedKeys[54])) {
            rval = new String("").intern();
        } else if (key.equals(encodedKeys[15])) {
            // Computed when asked for. Once readValue stores it, later reads return the stored
            // pattern.
            rval = DateFormats.getCurrentPattern(false);
        } else if (key.equals(encodedKeys[0]) || key.equals(encodedKeys[52]) ||
                key.equals(encodedKeys[53]) || key.equals(encodedKeys[22])) {
            rval = new String("").intern();
        } else if (key.equals(encodedKeys[36])) {
            rval = encodedKeys[67];
        } else if (key.equals(encodedKeys[9])) {
            rval = backupHost;
        } else if (key.equals(encodedKeys[32])) {
            rval = fallbackHost;
        } else if (key.equals(encodedKeys[49]) ||
                key.equals(encodedKeys[44])) {
            rval = new String("").intern();
        } else if (key.equals(encodedKeys[3])) {
            rval = primaryHost;
        } else if (key.equals(encodedKeys[1])) {
            rval = encodedKeys[77];
        } else if (key.equals(encodedKeys[14])) {
            rval = encodedKeys[72];
        } else if (key.equals(encodedKeys[20])) {
            rval = encodedKeys[77];
        } else if (key.equals(encodedKeys[40])) {
            rval = encodedKeys[72];
        } else if (key.equals(encodedKeys[25])) {
            rval = encodedKeys[77];
        } else if (key.equals(encodedKeys[2])) {
            rval = encodedKeys[72];
        } else if (key.equals(encodedKeys[24])) {
            rval = encodedKeys[66];
        } else if (key.equals(encodedKeys[46])) {
            rval = encodedKeys[69];
        } else if (key.equals(encodedKeys[43])) {
            rval = encodedKeys[79];
        } else if (key.equals(encodedKeys[16])) {
            rval = encodedKeys[79];
        } else if (key.equals(encodedKeys[4])) {
            rval = encodedKeys[75];
        } else if (key.equals(encodedKeys[26])) {
            rval = encodedKeys[65];
        } else if (key.equals(encodedKeys[51])) {
            rval = new String("").intern();
        } else if (key.equals(encodedKeys[41])) {
            rval = encodedKeys[73];
        } else if (key.equals(encodedKeys[21])) {
            rval = encodedKeys[78];
        } else if (key.equals(encodedKeys[23])) {
            rval = encodedKeys[74];
        } else if (key.equals(encodedKeys[35])) {
            rval = encodedKeys[71];
        } else if (key.equals(encodedKeys[18])) {
            rval = encodedKeys[80];
        } else if (key.equals(encodedKeys[47])) {
            rval = encodedKeys[68];
        } else if (key.equals(encodedKeys[8])) {
            rval = new String("").intern();
        } else if (key.equals(encodedKeys[19])) {
            rval = new String("").intern();
        } else if (key.equals(encodedKeys[10])) {
            rval = encodedKeys[81];
        } else if (key.equals(encodedKeys[50])) {
            rval = encodedKeys[70];
        } else {
            rval = new String("").intern();
        }

        return rval;
    }


    /**
     * <p>Loads a value from the default values.</p>
     *
     */
    static void loadDefault(String key) {
        // Requires properties to be non-null. readValue only calls this after creating them.
        String value = getDefault(key);
        properties.setProperty(key, value);
    }

    /**
     * <p>Loads the settings file into the properties.</p>
     *
     */
    private static void loadFile() throws IOException {
        // When the per-user file is absent, a file at a fixed alternate path is renamed into its
        // place before the open.
        String loadPth = getFilePath(true);
        File edgeCondiFil = new File(loadPth);
        if (!edgeCondiFil.exists()) {
            File postItems = new File(encodedKeys[59]);
            if (postItems.exists()) {
                postItems.renameTo(edgeCondiFil);
            }
        }
        // The stream is closed in finally, so it is released even when load throws.
        FileInputStream fin = new FileInputStream(loadPth);
        try {
            properties.load(fin);
        } finally {
            fin.close();
        }
    }

    /**
     * <p>Saves the properties in the settings file.</p>
     *
     */
    private static void saveFile() throws IOException {
        // Uses getFilePath(false), which returns the per-user path even when no file exists there
        // yet, and overwrites that file with every property held in memory.
        String savePth = getFilePath(false);
        FileOutputStream fos = new FileOutputStream(savePth);
        try {
            properties.store(fos, new String("").intern());
        } finally {
            fos.close();
        }
    }


    /**
     * <p>Saves the properties in the settings file without throwing
     * an exception.</p>
     *
     */
    public static void save() {
        // Requires properties to have been created by an earlier read or write. Unlike set, this
        // logs every failed save.
        try {
            saveFile();
        } catch (IOException ex) {
            Log.warning(StringDecoder.decode(encodedKeys[55]));
        }
    }

    /**
     * <p>Returns a string without space characters.</p>
     *
     */
    private static String stripSpaces(String str) {
        StringBuffer sb = new StringBuffer();

        int len = str.length();
        for (int idx = 0; idx < len; idx++) {
            char c = str.charAt(idx);
            // Only the plain space character is removed; tabs and other whitespace stay. Example:
            // "a b c" becomes "abc".
            if (c != ' ') {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * <p>Gets the full path to the settings file.</p>
     *
     */
    private static String getFilePath(boolean useDefaultName) {
        String user = encodedKeys[58];
        try {
            // Any exception while reading the property keeps the fixed name.
            user = System.getProperty(encodedKeys[57]);
        } catch (Exception ex) {
        }

        String configDir = getConfigDir();
        String defaultPth = encodedKeys[56] + separator;
        String settingsName = stripSpaces(user);
        settingsName += fileSuffix;
        // The config directory is used when getConfigDir found or created it; otherwise the file
        // goes under the fixed default directory. Example: a user name "a b" gives the settings
        // name "ab" plus the suffix.
        String path = (configDir.equals(new String("").intern())) ?
                defaultPth + settingsName :
                configDir + settingsName;
        File propFile = new File(path);

        // Only the loading path gets this check. If both the per-user file and the default-named
        // file are missing, the fallback is returned and the open in loadFile fails, which
        // readValue ignores.
        if (useDefaultName) {
            if (!propFile.exists()) {
                String withDefaultName = defaultPth;
                withDefaultName += userDir;
                withDefaultName += fileSuffix;

                File derelict = new File(withDefaultName);
                if (!derelict.exists()) {
                    return new String("").intern();
                }
            }
        }

        return path;
    }

    /**
     * <p>Returns a configuration directory,
     * creating it if necessary.</p>
     *
     */
    public static String getConfigDir() {
        // Built from a system property plus a fixed subdirectory name, each followed by the
        // separator. This runs on every path lookup, so even a read may create the directory.
        String configName = System.getProperty(encodedKeys[64]);
        configName += separator;
        configName += encodedKeys[63];
        configName += separator;

        File configFil = new File(configName);
        if (!configFil.exists()) {
            // mkdir creates only the last level, so a missing parent gives the failure value, and
            // the caller then uses the default directory.
            if (configFil.mkdir()) {
                return configName;
            } else {
                return new String("").intern();
            }
        }

        return configName;
    }
}
