package com.brabeza.viewer;

/**
 * A setting of the viewer's settings file: its key and value.
 */
public class SettingsEntry {

    private final String key;
    private final String value;

    public SettingsEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
