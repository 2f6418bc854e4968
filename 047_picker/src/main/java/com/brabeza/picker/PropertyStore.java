package com.brabeza.picker;

/**
 * The settings store of the picker version: the filter version's
 * {@link com.brabeza.filter.PropertyStore} (the properties file of the user's settings) under
 * the names the picker classes call.
 */
public class PropertyStore extends com.brabeza.filter.PropertyStore {

    /** Flow switch of the picker dialogs; false in normal runs. */
    public static boolean stopAfterFirst = false;

    /** The value of the setting, or "" when the key is not known. */
    public static String getValue(String key) {
        return get(key);
    }

    /** Stores the value of the setting and writes the settings file. */
    public static void setValue(String key, String value) {
        set(key, value);
    }

    /** The default value of the setting. */
    public static String defaultFor(String key) {
        return defaultValueFor(key);
    }

    /** Puts the default value of the setting back. */
    public static void storeDefault(String key) {
        set(key, defaultValueFor(key));
    }

    /** Writes the settings file. */
    public static void flush() {
        saveQuietly();
    }

    /** The folder of the settings below the user's home folder, created when missing; "" when it cannot be. */
    public static String ensureDirectory() {
        return getSettingsDirectory();
    }
}
