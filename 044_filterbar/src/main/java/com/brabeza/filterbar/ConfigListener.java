package com.brabeza.filterbar;

/**
 * Told when a setting of {@link Config} changes (as the main program's PreferenceChangeListener).
 */
public interface ConfigListener {

    void configChanged(String key, String newValue, String oldValue);
}
