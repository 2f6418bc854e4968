package com.brabeza.printpreview;

/**
 * The stored settings the print preview version reads by name: the named settings of package
 * spv's {@link com.brabeza.spv.Preferences} (the main program's preferences).
 */
public class SettingsStore {

    private SettingsStore() {
    }

    /** The stored value of the named setting, "" when it has none. */
    public static String getSetting(String name) {
        return com.brabeza.spv.Preferences.getSetting(name);
    }
}
