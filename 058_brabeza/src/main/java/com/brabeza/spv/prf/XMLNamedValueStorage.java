/*
 * Abstract store for named strings: read with a fallback default, write by name.
 */
package com.brabeza.spv.prf;

public abstract class XMLNamedValueStorage {

	public abstract String getString(String aValueName, String aDefaultValue);

	public abstract void setString(String aValueName, String aValue);
}
