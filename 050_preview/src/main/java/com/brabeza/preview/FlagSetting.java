package com.brabeza.preview;

import com.brabeza.spv.prf.BooleanPreference;

/**
 * A yes/no setting of the preview version, kept in one of the main program's preferences.
 */
public class FlagSetting {

    private final BooleanPreference preference;

    FlagSetting(BooleanPreference preference) {
        this.preference = preference;
    }

    public boolean getValue() {
        return preference.getValue();
    }

    public void setValue(boolean value) {
        preference.setValue(value);
    }

    public void resetToDefault() {
        preference.resetToDefaultValue();
    }
}
