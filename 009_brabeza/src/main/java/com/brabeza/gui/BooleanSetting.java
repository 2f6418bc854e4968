/*
 * Keeps a yes/no preference as a cached boolean beside the string the base preference stores,
 * reading it once at construction and writing both on every set; the get and set aliases and both
 * resets all go through the same field and set.
 */
package com.brabeza.gui;

import com.brabeza.spv.prf.PreferencesModel;

/**
 * A yes/no preference of the gui version.
 */
public class BooleanSetting extends BuildFlags {

    private final boolean defaultValue;
    private boolean value;

    public BooleanSetting(PreferencesModel model, String name, boolean defaultValue) {
        super(model, name, Boolean.toString(defaultValue));
        this.defaultValue = defaultValue;
        // Boolean.parseBoolean gives true only for "true" in any case, so any other stored text
        // reads as false.
        this.value = Boolean.parseBoolean(getStringValue().trim());
    }

    public boolean get() {
        return value;
    }

    public boolean getValue() {
        return value;
    }

    public boolean getBooleanValue() {
        return value;
    }

    public void set(boolean newValue) {
        value = newValue;
        setStringValue(Boolean.toString(newValue));
    }

    public void setValue(boolean newValue) {
        set(newValue);
    }

    public void setBooleanValue(boolean newValue) {
        set(newValue);
    }

    public void reset() {
        set(defaultValue);
    }

    @Override
    public void resetToDefaultValue() {
        reset();
    }
}
