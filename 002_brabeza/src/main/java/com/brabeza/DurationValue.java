package com.brabeza;

import net.sf.mpxj.Duration;

import com.brabeza.steelj.SteelJDuration;
import com.brabeza.steelj.SteelJFile;

/**
 * A duration or an amount of work with its unit: a steelj.SteelJDuration under the names the
 * other versions of the viewer use.
 */
public class DurationValue extends SteelJDuration {

	/** A duration read from MPXJ; a missing one is zero hours. */
	public DurationValue(Duration duration) {
		super(duration);
	}

	/** file: the project whose working time converts the units. */
	public DurationValue(double amount, Instrument unit, SteelJFile file) {
		super(amount, Currency.toSteelJ(unit), file);
	}

	public double getAmount() {
		return getDuration();
	}

	public double getValue() {
		return getDuration();
	}

	public Instrument getUnit() {
		return (null == getUnits()) ? null : Instrument.valueOf(getUnits().name());
	}

	/** The text MS Project shows for the duration, or null to show the value. */
	public String getLabel() {
		return getDurationString();
	}
}
