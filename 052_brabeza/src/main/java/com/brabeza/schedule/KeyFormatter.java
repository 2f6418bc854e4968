package com.brabeza.schedule;

/**
 * The licence key as the About box shows it.
 */
public class KeyFormatter {

	/** The key without surrounding blanks; "" for none. */
	public static String format(final String key) {
		return key == null ? "" : key.trim();
	}
}
