package com.brabeza.spv.prf;

import java.util.ArrayList;

/**
 * A user preference represented as a collection of integers.
 */
public class IntegerCollectionPreference extends Preference {
	private ArrayList<Integer> value_;
	private ArrayList<Integer> defaultValue_;
	private IntegerArrayListParser parser_;

	/**
	 * Constructs an IntegerCollectionPreference.
	 * @param aModel The preferences model.
	 * @param aName The name of the preference.
	 * @param aDefaultValue The default value of the preference.
	 */
	public IntegerCollectionPreference(PreferencesModel aModel, String aName, String aDefaultValue) {
		super(aModel, aName, aDefaultValue);
		parser_ = new IntegerArrayListParser();
		// The default is parsed eagerly, so a malformed default string fails in the constructor.
		defaultValue_ = (ArrayList<Integer>) parser_.stringToArrayList(aDefaultValue);
		value_ = (ArrayList<Integer>) parser_.stringToArrayList(getStringValue());
		// An empty stored value is replaced by the default, and the default is written back to the
		// string form.
		if (value_.size() == 0) {
			setValue(new ArrayList<Integer>(defaultValue_));
		}
	}
	
	/**
	 * Returns the default value of this preference.
	 * @return The default value of this preference.
	 */
	public ArrayList<Integer> getDefaultValue() {
		return defaultValue_;
	}

	/**
	 * Returns the value of the preference.
	 * @return The value of the preference.
	 */
	public ArrayList<Integer> getValue() {
		return value_;
	}

	/**
	 * Sets the value of the preference.
	 * @param aValue The value of the preference.
	 */
	public void setValue(ArrayList<Integer> aValue) {
		// An empty list is never kept: it is swapped for a copy of the default, unless the default
		// itself is empty.
		value_ = (aValue.size() == 0) ? new ArrayList<Integer>(defaultValue_) : aValue;
		String value = parser_.arrayListToString(value_);
		setStringValue(value);
	}

	/**
	 * Resets the preference to the default value.
	 */
	@Override
	public void resetToDefaultValue() {
		setValue(new ArrayList<Integer>(defaultValue_));
	}
}
