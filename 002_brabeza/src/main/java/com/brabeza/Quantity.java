package com.brabeza;

import com.brabeza.steelj.SteelJDuration;
import com.brabeza.steelj.SteelJFile;

/**
 * An amount of work or time with its unit: a steelj.SteelJDuration under the names the other
 * versions of the viewer use. The unit may be any time unit enum whose constants are named as
 * SteelJTimeUnit's.
 */
public class Quantity extends SteelJDuration {

	public Quantity(double amount, Enum<?> unit) {
		super(amount, Currency.toSteelJ(unit));
	}

	/** file: the project whose working time converts the units. */
	public Quantity(double amount, Enum<?> unit, SteelJFile file) {
		super(amount, Currency.toSteelJ(unit), file);
	}

	private Quantity(SteelJDuration duration) {
		super(duration.getDuration(), duration.getUnits(), duration.getSteelJFile());
	}

	public double getValue() {
		return getDuration();
	}

	/** The amount converted into the given unit with the project's working time. */
	public Quantity convertTo(Enum<?> unit) {
		return new Quantity(convertUnits(Currency.toSteelJ(unit)));
	}
}
