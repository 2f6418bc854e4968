package com.brabeza.entry;

import com.brabeza.spv.prf.StringPreference;

/**
 * A text setting of the entry settings dialog: one of the program's stored preferences
 * ({@link StringPreference}) with the names the dialog uses.
 */
public class TextValue {

    private final StringPreference preference;

    TextValue(StringPreference preference) {
        this.preference = preference;
    }

    public String text() {
        return preference.getValue();
    }

    /** Stores the value. */
    public void reset(String value) {
        preference.setValue(value);
    }

    /** Puts the default value back. */
    public void reset() {
        preference.resetToDefaultValue();
    }

    public String defaultText() {
        return preference.getDefaultValue();
    }

    /** True while the setting holds its default value. */
    public boolean isSet() {
        return preference.isDefaultValue();
    }
}
