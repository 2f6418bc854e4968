package com.brabeza.config;

/**
 * Told when a setting of the 012 version's configuration store changes: its key, its new value
 * and the value it had.
 */
public interface ConfigObserver {

    void propertyChanged(String key, String value, String oldValue);
}
