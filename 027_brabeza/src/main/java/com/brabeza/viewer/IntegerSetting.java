package com.brabeza.viewer;

import com.brabeza.spv.prf.IntegerPreference;

/**
 * A whole-number setting of the viewer: one of the program's stored preferences
 * ({@link IntegerPreference}) with the names the viewer's screens use.
 */
public class IntegerSetting {

    private final IntegerPreference preference;

    IntegerSetting(IntegerPreference preference) {
        this.preference = preference;
    }

    public int getValue() {
        return preference.getValue();
    }

    public void setValue(int value) {
        preference.setValue(value);
    }

    public int getDefaultValue() {
        return preference.getDefaultValue();
    }

    public boolean isDefault() {
        return preference.isDefaultValue();
    }

    public void reset() {
        preference.resetToDefaultValue();
    }

    public String stringValue() {
        return Integer.toString(preference.getValue());
    }
}
