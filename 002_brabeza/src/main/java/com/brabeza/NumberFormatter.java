package com.brabeza;

import com.brabeza.steelj.SteelJNumberFormat;

/**
 * A decimal format with explicit decimal and grouping separators, so numbers look the same in
 * every locale: a steelj.SteelJNumberFormat under the name the other versions use.
 */
public class NumberFormatter extends SteelJNumberFormat {

	private static final long serialVersionUID = 1L;

	public NumberFormatter(String pattern, char decimalSeparator, char groupingSeparator) {
		super(pattern, decimalSeparator, groupingSeparator);
	}
}
