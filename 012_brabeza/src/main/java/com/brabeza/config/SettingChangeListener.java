package com.brabeza.config;

/**
 * Told when a view setting of the 012 version changes: the setting, its name and its new value.
 */
public interface SettingChangeListener {

    void onChange(ChangeInfo info, String key, String value);
}
