package com.brabeza.gui;

import com.brabeza.spv.prf.PreferencesModel;

/**
 * A text preference of the gui version.
 */
public class StringSetting extends BuildFlags {

    private final String defaultValue;
    private String value;

    public StringSetting(PreferencesModel model, String name, String defaultValue) {
        super(model, name, defaultValue);
        this.defaultValue = defaultValue;
        this.value = super.getStringValue();
    }

    public String get() {
        return value;
    }

    public String getValue() {
        return value;
    }

    public String value() {
        return value;
    }

    public String getStringValue() {
        return value;
    }

    /** The value as the preferences file holds it (the cached one is never changed without it). */
    public String getStored() {
        return super.getStringValue();
    }

    public void set(String newValue) {
        value = newValue;
        setStringValue(newValue);
    }

    public void setValue(String newValue) {
        set(newValue);
    }

    /** True when the value is empty or only blanks. */
    public boolean isBlank() {
        return null == value || value.trim().length() == 0;
    }

    public void reset() {
        set(defaultValue);
    }

    @Override
    public void resetToDefaultValue() {
        reset();
    }
}
