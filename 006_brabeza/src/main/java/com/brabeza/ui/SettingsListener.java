package com.brabeza.ui;

/**
 * Told by the property store when a stored setting changes.
 */
public interface SettingsListener {

    void propertyChanged(String key, String newValue, String oldValue);
}
