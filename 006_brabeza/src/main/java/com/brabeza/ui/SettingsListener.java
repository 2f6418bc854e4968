package com.brabeza.ui;

/**
 * Told by the property store when a stored setting changes.
 */
public interface SettingsListener {

    /**
     * A listener that only takes the settings of a loaded document (the 067/070 versions' AppUtils,
     * whose hook is loadSettings) ignores the changed property.
     */
    default void propertyChanged(String key, String newValue, String oldValue) {
    }
}
