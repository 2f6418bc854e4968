/*
 * Holds a boolean preference as a typed value kept in step with the base Preference's string form.
 * It parses the stored string at construction and writes it back on every set.
 */
package com.brabeza.spv.prf;

public class BooleanPreference extends Preference {
    private boolean defaultValue_;
    private boolean value_;

    public BooleanPreference(PreferencesModel aModel,
                             String aName, boolean aDefaultValue) {
        super(aModel, aName, Boolean.toString(aDefaultValue));
        defaultValue_ = aDefaultValue;
        // parseBoolean yields true only for "true" in any letter case; anything else gives false.
        value_ = Boolean.parseBoolean(getStringValue());
    }

    public boolean getDefaultValue() {
        return defaultValue_;
    }

    public boolean getValue() {
        return value_;
    }
    
    public void setValue(boolean aValue) {
        value_ = aValue;
        setStringValue(Boolean.toString(value_));
    }
    
    @Override
    public void resetToDefaultValue() {
        setValue(defaultValue_);
    }
}
