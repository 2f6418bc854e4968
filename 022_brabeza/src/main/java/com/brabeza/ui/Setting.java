package com.brabeza.ui;

/**
 * Told when a stored setting changes: the ui classes' {@link SettingsListener} under the name the
 * 022 settings loader keeps its listeners by.
 */
public interface Setting extends SettingsListener {
}
