/*
 * Boolean setting stored through the Preference base class as the text form of the value.
 */
package com.brabeza.spv.prf;

public class BooleanPreference extends Preference{

    private boolean value_;
    private boolean defaultValue_;

    public BooleanPreference(PreferencesModel model, String key, boolean value) {
        super(model, key, Boolean.toString(value));
        defaultValue_ = value;
        // Parsed back from the base class string instead of the argument; parseBoolean yields true
        // only for "true" in any case, false otherwise.
        value_ = Boolean.parseBoolean(getStringValue());
    }
    public boolean getDefaultValue() {
        return defaultValue_;
    }

    public boolean getValue() {
        return value_;
    }

    public void setValue(boolean value) {
        value_ = value;
        setStringValue(Boolean.toString(value_));
    }

     public void resetToDefaultValue() {
       setValue(defaultValue_);
    }
}
