package com.brabeza.steelj;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * A decimal format with explicit decimal and grouping separators, so numbers look the same in
 * every locale.
 */
public class SteelJNumberFormat extends DecimalFormat {

	private static final long serialVersionUID = 1L;

	public SteelJNumberFormat(String pattern, char decimalSeparator, char groupingSeparator) {
		DecimalFormatSymbols symbols = new DecimalFormatSymbols();
		symbols.setDecimalSeparator(decimalSeparator);
		symbols.setGroupingSeparator(groupingSeparator);
		setDecimalFormatSymbols(symbols);
		applyPattern(pattern);
	}
}
