package com.brabeza.spv;

/**
 * Told when a setting of the 056 version's {@link SettingsStore} changes: the 055 version's
 * {@link ChangeListener} under the name that store keeps its listeners by.
 */
public interface PendingItem extends ChangeListener {
}
