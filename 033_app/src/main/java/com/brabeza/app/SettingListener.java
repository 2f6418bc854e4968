package com.brabeza.app;

/**
 * Told by {@link Preferences} when a setting changes.
 */
public interface SettingListener {

    void onSettingChanged(String key, String oldValue, String newValue);

    /** The call Preferences makes: the new value comes before the old one. */
    default void settingChanged(String key, String value, String oldValue) {
        onSettingChanged(key, oldValue, value);
    }
}
