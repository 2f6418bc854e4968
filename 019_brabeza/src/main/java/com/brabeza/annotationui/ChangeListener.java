package com.brabeza.annotationui;

/**
 * Told by {@link SettingsStore} when a setting changes.
 */
public interface ChangeListener {

    void settingChanged(String key, String newValue, String oldValue);
}
