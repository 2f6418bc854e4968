/*
 * Builds one DecimalFormat from a pattern and custom separators, then turns a possibly null Double
 * into text with it.
 */
package com.brabeza;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * Formats numbers with a DecimalFormat pattern and given decimal and grouping separators.
 */
public class NumericFormatter {

	private final DecimalFormat format;

	public NumericFormatter(String pattern, char decimalSeparator, char groupingSeparator) {
		// Other symbols, such as the minus sign, keep the default locale's values; only the two
		// separators are overridden.
		DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		symbols.setDecimalSeparator(decimalSeparator);
		symbols.setGroupingSeparator(groupingSeparator);
		format = new DecimalFormat(pattern, symbols);
	}

	public String format(Double value) {
		// A null value gives the empty string instead of an exception.
		return null == value ? "" : format.format(value.doubleValue());
	}
}
