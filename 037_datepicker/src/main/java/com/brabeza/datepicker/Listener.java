package com.brabeza.datepicker;

/**
 * Told by {@link SettingsStore} when a setting changes.
 */
public interface Listener extends SettingListener {
}
