/*
 * String preference that reads its stored value once at construction and caches it. setValue
 * updates the cache and writes through, and resetToDefaultValue writes the default back the same
 * way.
 */
package com.brabeza.spv.prf;

public class StringPreference extends Preference {

	private String defaultValue_;
	private String value_;

	public StringPreference(PreferencesModel aModel, String aName, String aDefaultValue) {
		super(aModel, aName, aDefaultValue);
		defaultValue_ = aDefaultValue;
		value_ = getStringValue();
	}

	public String getDefaultValue() {
		return defaultValue_;	
	}

	public String getValue() {
		return value_;	
	}

	public void setValue(String aValue) {
		value_ = aValue;
		setStringValue(value_);	
	}	

	@Override
	public void resetToDefaultValue() {
		setValue(defaultValue_);
	}

}
