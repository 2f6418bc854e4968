package com.brabeza.viewer;

import com.brabeza.spv.prf.StringPreference;

/**
 * A text setting of the viewer: one of the program's stored preferences
 * ({@link StringPreference}) with the names the viewer's screens use.
 */
public class StringSetting {

    private final StringPreference preference;

    StringSetting(StringPreference preference) {
        this.preference = preference;
    }

    public String getValue() {
        return preference.getValue();
    }

    public void setValue(String value) {
        preference.setValue(value);
    }

    public String getDefaultValue() {
        return preference.getDefaultValue();
    }

    public boolean isDefault() {
        return preference.isDefaultValue();
    }

    public void reset() {
        preference.resetToDefaultValue();
    }

    /** The value as text. */
    public String stringValue() {
        return preference.getValue();
    }

    /** The value as a date or date-order pattern. */
    public String getPattern() {
        return preference.getValue();
    }
}
