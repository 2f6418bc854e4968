package com.brabeza.preview;

import com.brabeza.spv.prf.StringPreference;

/**
 * A text setting of the preview version, kept in one of the main program's preferences.
 */
public class TextSetting {

    private final StringPreference preference;

    TextSetting(StringPreference preference) {
        this.preference = preference;
    }

    public String getValue() {
        return preference.getValue();
    }

    public String getString() {
        return preference.getValue();
    }

    public void setString(String value) {
        preference.setValue(value);
    }

    /** Puts the setting back to its default text. */
    public void clear() {
        preference.resetToDefaultValue();
    }

    /** Whether the setting holds no text. */
    public boolean isEmpty() {
        return preference.isEmpty();
    }
}
