/*
 * A string preference that caches its value: the constructor loads it once through the base
 * Preference, getValue returns the cached copy without re-reading, and setValue updates the cache
 * and writes through to storage.
 */
package com.brabeza.spv.prf;

public class StringPreference extends Preference
{	
	public StringPreference(PreferencesModel model, String key, String defaultValue)
	{
		super(model, key, defaultValue);
		
		defaultValue_ = defaultValue;
		value_ = this.getStringValue();
	}
	
	public String getDefaultValue()
	{
		return defaultValue_;
	}
	
	public String getValue()
	{
		return value_;
	}
	
	public void setValue(String value)
	{
		value_ = value;
		setStringValue(value_);
	}
	
	/**
	 * The reset goes through setValue, so both the cached value and the stored value receive the
	 * default.
	 */
	@Override
	public void resetToDefaultValue()
	{
		setValue(defaultValue_);
	}
	
	private String defaultValue_;
	private String value_;
}
