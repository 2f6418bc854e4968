package com.brabeza;

import com.brabeza.steelj.SteelJDuration;
import com.brabeza.steelj.SteelJFile;

/**
 * An amount of work or time with its unit: a steelj.SteelJDuration under the names the other
 * versions of the viewer use. The unit may be any time unit enum whose constants are named as
 * SteelJTimeUnit's.
 */
public class Amount extends SteelJDuration {

	public Amount(double amount, Enum<?> unit) {
		super(amount, Currency.toSteelJ(unit));
	}

	/** file: the project whose working time converts the units. */
	public Amount(double amount, Enum<?> unit, SteelJFile file) {
		super(amount, Currency.toSteelJ(unit), file);
	}

	/** project: the open project (the 071 task update form's), whose working time converts the units. */
	public Amount(double amount, Enum<?> unit, CriteriaHelper project) {
		this(amount, unit, null == project ? null : project.getFile());
	}

	public double getValue() {
		return getDuration();
	}

	/** The project the amount belongs to, with its working time and default units. */
	public SteelJFile getPeriod() {
		return getSteelJFile();
	}

	/** The amount converted to the given unit, with the working time of its project. */
	public Amount amountFor(Enum<?> unit) {
		SteelJDuration converted = convertUnits(Currency.toSteelJ(unit));
		return new Amount(converted.getDuration(), unit, getSteelJFile());
	}
}
