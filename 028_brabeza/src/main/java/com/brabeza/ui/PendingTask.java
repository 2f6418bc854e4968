package com.brabeza.ui;

/**
 * A listener the 028 settings store ({@link StringHelper}) keeps for its keys: a
 * {@link SettingsListener}, told when a stored setting changes.
 */
public interface PendingTask extends SettingsListener {
}
