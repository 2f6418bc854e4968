package com.brabeza.desktop;

import com.brabeza.datepicker.SettingListener;

/**
 * Told when a setting of the 021 version's settings file ({@link SettingsStore}) changes: a
 * {@link SettingListener} under the name that store keeps its listeners by.
 */
public interface SettingsListener extends SettingListener {
}
