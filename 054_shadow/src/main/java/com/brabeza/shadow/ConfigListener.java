package com.brabeza.shadow;

/**
 * Told when a setting of the configuration store changes: its key and its new value.
 */
public interface ConfigListener {

    void settingChanged(String key, String value);
}
