package com.brabeza.spv.prf;

/**
 * Used when the preferences folder cannot be made: nothing is kept, every read gives the default.
 */
public class XMLNamedValueStorageNull extends XMLNamedValueStorage
{
	@Override
	public String getString(String aValueName, String aDefaultValue)
	{
		return aDefaultValue;
	}
	
	@Override
	public void setString(String aValueName, String aValue)
	{
	}
}
