package com.brabeza.entry;

import com.brabeza.spv.prf.IntegerPreference;

/**
 * A whole-number setting of the entry settings dialog: one of the program's stored preferences
 * ({@link IntegerPreference}) with the names the dialog uses.
 */
public class NumberValue {

    private final IntegerPreference preference;

    NumberValue(IntegerPreference preference) {
        this.preference = preference;
    }

    public int value() {
        return preference.getValue();
    }

    public void store(int value) {
        preference.setValue(value);
    }

    /** Puts the default value back. */
    public void reset() {
        preference.resetToDefaultValue();
    }
}
