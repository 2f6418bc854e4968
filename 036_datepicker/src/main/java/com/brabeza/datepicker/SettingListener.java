package com.brabeza.datepicker;

/**
 * Told by {@link PropertyStore} when a setting changes.
 */
public interface SettingListener {

    void settingChanged(String key, String newValue, String oldValue);
}
