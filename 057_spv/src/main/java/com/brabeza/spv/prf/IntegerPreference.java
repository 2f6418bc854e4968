/*
 * Holds an int preference as a number next to the string that the base Preference stores. The
 * string is parsed once at construction and rewritten on every set.
 */
package com.brabeza.spv.prf;

public class IntegerPreference extends Preference
{
    private int defaultValue_;
    private int value_;

    public
        IntegerPreference(PreferencesModel model, String propertyName, int defaultValue)
    {
        super(model, propertyName, Integer.toString(defaultValue));
        defaultValue_ = defaultValue;
        // A stored string that is not a valid int makes parseInt throw NumberFormatException.
        value_ = Integer.parseInt(getStringValue());
    }
    
    public
        int getDefaultValue()
    {
        return defaultValue_;
    }

    public
        int getValue()
    {
        return value_;
    }
    
    public
        void setValue(int value)
    {
        value_ = value;
        setStringValue(Integer.toString(value_));
    }
    
    @Override
    public
        void resetToDefaultValue()
    {
        setValue(defaultValue_);
    }
}
