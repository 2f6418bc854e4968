package com.brabeza.printpreview;

/**
 * Told when a setting ({@link Flags2}) changes, as the main program's PreferenceChangeListener.
 */
public interface SettingsListener {

    void onUpdate(Flags2 setting, String oldValue, String newValue);
}
