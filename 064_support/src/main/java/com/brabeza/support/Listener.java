package com.brabeza.support;

/**
 * Told when a setting of the settings store changes: its key and its new value.
 */
public interface Listener {

    void settingChanged(String key, String value);
}
