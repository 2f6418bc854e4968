package com.brabeza.spv;

/**
 * Told when a setting of the 055 version's {@link SettingStore} changes, as the main program's
 * PreferenceChangeListener is told of a preference.
 */
public interface ChangeListener {

    /** The setting of that key now holds newValue; it held oldValue before. */
    void settingChanged(String key, String newValue, String oldValue);
}
