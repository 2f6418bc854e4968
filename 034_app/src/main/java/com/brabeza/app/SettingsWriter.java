package com.brabeza.app;

import java.util.Map;

/**
 * Writes the settings dialog's values to the settings store.
 */
public class SettingsWriter {

    /** Stores each value; with flush, the settings file is also written again as a whole. */
    public void store(boolean flush, SettingsValues config) {
        for (Map.Entry<String, String> entry : config.getValues().entrySet()) {
            SettingsStore.setValue(entry.getKey(), entry.getValue());
        }
        if (flush) {
            SettingsStore.flush();
        }
    }
}
