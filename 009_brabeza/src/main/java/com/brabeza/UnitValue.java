package com.brabeza;

import com.brabeza.steelj.SteelJDuration;
import com.brabeza.steelj.SteelJFile;

/**
 * A duration or amount of work with its unit, as the gui version's entry pane makes and its grid
 * reads it: a steelj.SteelJDuration with the unit as a {@link PriceUnit}.
 */
public class UnitValue extends SteelJDuration {

	/** Minutes in a working day (MS Project's default of eight hours). */
	public static final double MINUTES_PER_DAY = 480.0;

	public UnitValue(double value, PriceUnit unit, SteelJFile file) {
		super(value, unit.toTimeUnit(), file);
	}

	/** The unit settings of the value (unit and length of a day), which the value holds itself. */
	public UnitValue getSettings() {
		return this;
	}

	public PriceUnit getUnit() {
		return PriceUnit.of(getUnits());
	}

	public double getMinutesPerDay() {
		return MINUTES_PER_DAY;
	}

	/** The amount, in the unit. */
	public double getValue() {
		return getDuration();
	}
}
