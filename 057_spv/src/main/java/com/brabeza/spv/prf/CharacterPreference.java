/*
 * Single-character setting kept in the Preference base class as a one-character string, with the
 * default remembered for reset.
 */
package com.brabeza.spv.prf;

public class CharacterPreference extends Preference {
    private char value_;
    private char defaultValue_;

    public CharacterPreference(PreferencesModel model, String key, char value) {
        super(model, key, Character.toString(value));
        defaultValue_ = value;
        // Takes the first character of the base class string, so that string must not be empty
        // here or charAt throws.
        value_ = getStringValue().charAt(0);
    }
    public char getDefaultValue() {
        return defaultValue_;
    }

    public char getValue() {
        return value_;
    }

    public void setValue(char value) {
        value_ = value;
        setStringValue(Character.toString(value_));
    }

    /**
     * Keeps only the first character, so "abc" stores 'a'; a null or empty string leaves the value
     * unchanged.
     */
    public void setValue(String strValue) {
        if (strValue != null && strValue.length() > 0) {
            value_ = strValue.charAt(0);
            setStringValue(Character.toString(value_));
        }
    }
    public void resetToDefaultValue() {
        setValue(defaultValue_);
    }
}
