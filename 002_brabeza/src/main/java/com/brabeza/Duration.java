package com.brabeza;

import com.brabeza.steelj.SteelJDuration;
import com.brabeza.steelj.SteelJFile;

/**
 * A duration or an amount of work with its unit: a steelj.SteelJDuration under the names the
 * other versions of the viewer use. The unit may be any time unit enum whose constants are named
 * as SteelJTimeUnit's.
 */
public class Duration extends SteelJDuration {

	/** file: the project whose working time converts the units. */
	public Duration(double amount, Enum<?> unit, SteelJFile file) {
		super(amount, Currency.toSteelJ(unit), file);
	}

	public double getValue() {
		return getDuration();
	}

	/** The project the duration belongs to, with its working time and default units. */
	public SteelJFile getSettings() {
		return getSteelJFile();
	}
}
