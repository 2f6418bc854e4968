package com.brabeza.preview;

import com.brabeza.spv.prf.IntegerPreference;

/**
 * A whole-number setting of the preview version, kept in one of the main program's preferences.
 */
public class NumberSetting {

    private final IntegerPreference preference;

    NumberSetting(IntegerPreference preference) {
        this.preference = preference;
    }

    public int getValue() {
        return preference.getValue();
    }

    public void setValue(int value) {
        preference.setValue(value);
    }

    public void resetToDefault() {
        preference.resetToDefaultValue();
    }
}
