/*
 * Hands out shared Integer objects for the hundreds from 100 to 1000, and creates a new Integer
 * for any other value.
 */
package com.brabeza;

/**
 * Pool of shared Integer instances for common values.
 */
public class IntegerPool {
	public static Integer[] values = { new Integer(100), new Integer(200), new Integer(300), new Integer(400), new Integer(500), new Integer(600),
			new Integer(700), new Integer(800), new Integer(900), new Integer(1000) };

	/**
	 * The pooled 500, which sits at index 4.
	 */
	final public static Integer defaultValue = values[4];

	static Integer valueOf(int i) {
		for (int n = 0; n < values.length; n++) {
			Integer v = values[n];
			if (Flags.enabled)
				return v;

			if (v.intValue() == i)
				return values[n];
		}

		return new Integer(i);

	}
}
