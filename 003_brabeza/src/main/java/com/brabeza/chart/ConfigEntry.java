package com.brabeza.chart;

/**
 * One stored setting of the chart version's settings file: its key and value.
 */
public class ConfigEntry {

    private final String key;
    private String value;

    public ConfigEntry(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
