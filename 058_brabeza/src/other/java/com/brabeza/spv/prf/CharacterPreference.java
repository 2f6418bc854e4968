/*
 * Holds a single-character preference, mirrored to the base Preference's string form on each
 * change. When built, it is read back from the first character of the stored string.
 */
package com.brabeza.spv.prf;

public class CharacterPreference extends Preference {
    private char defaultValue_;
    private char value_;

    public CharacterPreference(PreferencesModel aModel,
                               String aName, char aDefaultValue) {
        super(aModel, aName, Character.toString(aDefaultValue));
        defaultValue_ = aDefaultValue;
        // assumes there is at least one character in the returned String...
        value_ = getStringValue().charAt(0);
    }

    public char getDefaultValue() {
        return defaultValue_;
    }

    public char getValue() {
        return value_;
    }
    
    public void setValue(char aValue) {
        value_ = aValue;
        setStringValue(Character.toString(value_));
    }

    /**
     * Takes only the first character, so "abc" stores 'a'. A null or empty string leaves both the
     * value and the stored string unchanged.
     */
    public void setValue(String aValue) {
        if (aValue != null  &&  aValue.length() > 0) {
            value_ = aValue.charAt(0);
            setStringValue(Character.toString(value_));
        }
    }
    
    @Override
    public void resetToDefaultValue() {
        setValue(defaultValue_);
    }
}
