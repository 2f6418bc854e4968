package com.brabeza.options;

/**
 * Told by the settings store ({@link Settings}) when a stored setting changes.
 */
public interface Handler {

    void settingChanged(String key, String newValue, String oldValue);
}
