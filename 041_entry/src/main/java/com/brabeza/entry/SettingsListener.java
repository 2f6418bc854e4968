package com.brabeza.entry;

import com.brabeza.datepicker.SettingListener;

/**
 * Told by {@link SettingsStore} when a setting changes.
 */
public interface SettingsListener extends SettingListener {
}
