package com.brabeza.datefmt;

/**
 * Told when a setting of the datefmt version's settings store changes: its key, its new value and
 * the value it had.
 */
public interface PropertyListener {

    void propertyChanged(String key, String value, String oldValue);
}
