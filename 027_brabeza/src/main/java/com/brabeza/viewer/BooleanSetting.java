package com.brabeza.viewer;

import com.brabeza.spv.prf.BooleanPreference;

/**
 * An on/off setting of the viewer: one of the program's stored preferences
 * ({@link BooleanPreference}) with the names the viewer's screens use.
 */
public class BooleanSetting {

    private final BooleanPreference preference;

    BooleanSetting(BooleanPreference preference) {
        this.preference = preference;
    }

    public boolean getValue() {
        return preference.getValue();
    }

    public void setValue(boolean value) {
        preference.setValue(value);
    }

    public boolean getDefaultValue() {
        return preference.getDefaultValue();
    }

    public boolean isDefault() {
        return preference.isDefaultValue();
    }

    public void reset() {
        preference.resetToDefaultValue();
    }

    public String stringValue() {
        return Boolean.toString(preference.getValue());
    }
}
