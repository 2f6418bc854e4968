package com.brabeza.app;

import java.util.HashMap;
import java.util.Map;

/**
 * The entries of a settings form that differ from the values the settings hold.
 */
public class ConfigChange {

    private final Map<String, String> changes = new HashMap<String, String>();

    public ConfigChange(Map<String, String> entries, Map<String, String> values) {
        for (Map.Entry<String, String> entry : entries.entrySet()) {
            String old = values.get(entry.getKey());
            if (null == old || !old.equals(entry.getValue())) {
                changes.put(entry.getKey(), entry.getValue());
            }
        }
    }

    public Map<String, String> getChanges() {
        return changes;
    }
}
