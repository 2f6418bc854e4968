package com.brabeza.app;

/**
 * Told by {@link Preferences} when a setting changes.
 */
public interface SettingListener {

    void settingChanged(String key, String value, String oldValue);
}
