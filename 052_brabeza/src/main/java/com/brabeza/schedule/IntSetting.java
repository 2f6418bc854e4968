/*
 * An integer setting that keeps an int copy of the string value held by the BuildFlags base and
 * writes every change back as a decimal string.
 */
package com.brabeza.schedule;

public class IntSetting extends BuildFlags
{
	private int initialValue;
	private int value;

	public IntSetting(KeyValueStore props, String key, int defaultValue)
	{
		super(props, key, Integer.toString(defaultValue));
		initialValue = defaultValue;
		// Integer.parseInt throws NumberFormatException if the stored string is not a decimal
		// integer.
		value = Integer.parseInt(getStringValue());
	}

	public int getValue()
	{
		return value;
	}
	public void setValue(int value)
	{
		this.value = value;
		setStringValue(Integer.toString(this.value));
	}

	public int get()
	{
		return getValue();
	}

	public void set(int value)
	{
		setValue(value);
	}

	/**
	 * Restores the constructor's default and writes it through to the string value.
	 */
	public void reset()
	{
		setValue(initialValue);
	}
}
