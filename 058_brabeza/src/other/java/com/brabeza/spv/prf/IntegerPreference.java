/*
 * Keeps an integer preference as text in the shared model, holding a parsed int copy in step with
 * the string the base class stores.
 */
package com.brabeza.spv.prf;

public class IntegerPreference extends Preference {
    private int value_;
    private int defaultValue_;

    public IntegerPreference(
        final PreferencesModel aPrefsModel,
        final String aName,
        final int aDefaultValue)
    {
        super(aPrefsModel, aName, Integer.toString(aDefaultValue));

        defaultValue_ = aDefaultValue;
        // Parses whatever text the model returned for this name, so stored non-numeric text throws
        // here.
        value_ = Integer.parseInt(getStringValue());
    }

    public int getDefaultValue() {
        return defaultValue_;
    }

    public int getValue() {
        return value_;
    }

    public void setValue(final int aValue) {
        // Updates the int first, then passes its decimal text to the base setter so the model and
        // listeners see it.
        value_ = aValue;
        setStringValue(Integer.toString(value_));
    }

    public void resetToDefaultValue() {
        setValue(defaultValue_);
    }
}
