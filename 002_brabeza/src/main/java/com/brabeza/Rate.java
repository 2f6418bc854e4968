package com.brabeza;

import com.brabeza.steelj.SteelJDuration;
import com.brabeza.steelj.SteelJFile;

/**
 * A recurring amount of time with its unit (a rate, period or interval of an entry): a
 * steelj.SteelJDuration under the name the other versions use. The unit may be any time unit
 * enum whose constants are named as SteelJTimeUnit's.
 */
public class Rate extends SteelJDuration {

	/** file: the project whose working time converts the units. */
	public Rate(double amount, Enum<?> unit, SteelJFile file) {
		super(amount, Currency.toSteelJ(unit), file);
	}
}
