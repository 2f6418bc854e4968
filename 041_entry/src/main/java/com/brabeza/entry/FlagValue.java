package com.brabeza.entry;

import com.brabeza.spv.prf.BooleanPreference;

/**
 * A yes/no setting of the entry settings dialog: one of the program's stored preferences
 * ({@link BooleanPreference}) with the names the dialog uses.
 */
public class FlagValue {

    private final BooleanPreference preference;

    FlagValue(BooleanPreference preference) {
        this.preference = preference;
    }

    public boolean value() {
        return preference.getValue();
    }

    public void store(boolean value) {
        preference.setValue(value);
    }

    /** Puts the default value back. */
    public void reset() {
        preference.resetToDefaultValue();
    }
}
