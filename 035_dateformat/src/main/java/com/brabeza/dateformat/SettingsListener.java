package com.brabeza.dateformat;

/**
 * Told when a stored setting changes.
 */
public interface SettingsListener {

    void settingChanged(String key, String newValue, String oldValue);
}
