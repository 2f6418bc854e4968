/*
 * Holds a double preference as a number next to the string that the base Preference stores. The
 * string is parsed once at construction and rewritten on every set.
 */
package com.brabeza.spv.prf;

public class DoublePreference extends Preference
{
    private double defaultValue_;
    private double value_;

    public
        DoublePreference(PreferencesModel model, String propertyName, double defaultValue)
    {
        super(model, propertyName, Double.toString(defaultValue));
        defaultValue_ = defaultValue;
        // A stored string that is not a valid double makes parseDouble throw
        // NumberFormatException.
        value_ = Double.parseDouble(getStringValue());
    }
    
    public
        double getDefaultValue()
    {
        return defaultValue_;
    }

    public
        double getValue()
    {
        return value_;
    }
    
    public
        void setValue(double value)
    {
        value_ = value;
        setStringValue(Double.toString(value_));
    }
    
    @Override
    public
        void resetToDefaultValue()
    {
        setValue(defaultValue_);
    }
}
