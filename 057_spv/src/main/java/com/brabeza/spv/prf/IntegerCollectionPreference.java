/*
 * Keeps a list of integers as a preference, using IntegerArrayListParser to convert to and from
 * the comma-separated string that the base Preference stores. An empty value is replaced by a copy
 * of the default.
 */
package com.brabeza.spv.prf;

import java.util.ArrayList;

public class IntegerCollectionPreference extends Preference
{
    private ArrayList<Integer> defaultValue_;
    private ArrayList<Integer> value_;
    private IntegerArrayListParser parser_ = new IntegerArrayListParser();
 
    public
        IntegerCollectionPreference(PreferencesModel model, String propertyName, String defaultValue)
    {
        super(model, propertyName, defaultValue);
        defaultValue_ = parser_.stringToArrayList(defaultValue);
        value_ = parser_.stringToArrayList(getStringValue());
        // If the stored string yields no numbers, a copy of the default goes through setValue,
        // which also writes its string back to the base class.
        if (value_.size() == 0)
            setValue(new ArrayList<Integer>(defaultValue_));
    }
    
    public
        ArrayList<Integer> getDefaultValue()
    {
        return defaultValue_;
    }

    public
        ArrayList<Integer> getValue()
    {
        // Returns the live list. Changes made through it reach the stored string only when
        // setValue is called.
        return value_;
    }
    
    public
        void  setValue(ArrayList<Integer> value)
    {
        // An empty list is swapped for the default. value_ then is a copy of
        // defaultValue_, and a non-empty argument is stored as given, not copied.
        if (value.size() == 0)
            value_ = new ArrayList<Integer>(defaultValue_);
        else
            value_ = value;
        setStringValue(parser_.arrayListToString(value_));
    }
    
    @Override
    public
        void resetToDefaultValue()
    {
        setValue(new ArrayList<Integer>(defaultValue_));
    }
}
