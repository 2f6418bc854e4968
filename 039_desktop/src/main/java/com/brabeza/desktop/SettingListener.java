package com.brabeza.desktop;

/**
 * Told when a setting of the desktop version ({@link Settings}) changes.
 */
public interface SettingListener {

    void settingChanged(String key, String newValue, String oldValue);
}
