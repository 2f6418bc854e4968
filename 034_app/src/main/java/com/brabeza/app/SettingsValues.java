package com.brabeza.app;

import java.util.HashMap;
import java.util.Map;

/**
 * The values of the settings dialog's entries, by setting key.
 */
public class SettingsValues {

    private final Map<String, String> values = new HashMap<String, String>();

    public Map<String, String> getValues() {
        return values;
    }

    /** Takes the changed entries. */
    public void update(ConfigChange change) {
        values.putAll(change.getChanges());
    }
}
