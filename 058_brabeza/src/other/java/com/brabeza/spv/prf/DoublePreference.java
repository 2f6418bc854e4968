package com.brabeza.spv.prf;

/**
 * A user preference represented as a double.
 */

public class DoublePreference extends Preference {
	private double value_;
	private double defaultValue_;

	/**
	 * Constructs a DoublePreference.
	 * @param aModel The preferences model.
	 * @param aName The name of the preference.
	 * @param aDefaultValue The default value of the preference.
	 */
	
	public DoublePreference(PreferencesModel aModel, String aName, double aDefaultValue) {
		// The base class stores preferences as strings, so the default is handed over in
		// Double.toString form.
		super(aModel, aName, Double.toString(aDefaultValue));
		defaultValue_ = aDefaultValue;
		// Parsed from getStringValue() rather than taken from aDefaultValue, so the string held by
		// the base class decides the value. A non-numeric string throws NumberFormatException.
		value_ = Double.parseDouble(getStringValue());
	}

	/**
	 * Returns the default value of this preference.
	 * @return The default value of this preference.
	 */
	public double getDefaultValue() {
		return defaultValue_;
	}
	
	/**
	 * Returns the value of the preference.
	 * @return The value of the preference.
	 */
	public double getValue() {
		return value_;
	}

	/**
	 * Sets the value of the preference.
	 * @param aValue The value of the preference.
	 */
	public void setValue(double aValue) {
		value_ = aValue;
		// Keeps the string form in step with value_.
		setStringValue(Double.toString(value_));
	}
	
	/**
	 * Resets the preference to the default value.
	 */
	@Override
	public void resetToDefaultValue() {
		setValue(defaultValue_);
	}
}
