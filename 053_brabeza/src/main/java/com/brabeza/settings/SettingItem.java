package com.brabeza.settings;

/**
 * A setting of the settings store: its key and its value.
 */
public class SettingItem {

    private final String key;
    private final String value;

    public SettingItem(String key, String value) {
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
