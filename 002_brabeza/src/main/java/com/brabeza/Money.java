package com.brabeza;

import com.brabeza.steelj.SteelJDuration;
import com.brabeza.steelj.SteelJFile;

/**
 * An amount of work or time with its unit: a steelj.SteelJDuration under the names the other
 * versions of the viewer use. The unit may be a Currency or another time unit enum whose
 * constants are named as SteelJTimeUnit's.
 */
public class Money extends SteelJDuration {

	public Money(double amount, Enum<?> unit) {
		super(amount, Currency.toSteelJ(unit));
	}

	/** file: the project whose working time converts the units. */
	public Money(double amount, Enum<?> unit, SteelJFile file) {
		super(amount, Currency.toSteelJ(unit), file);
	}

	private Money(SteelJDuration duration) {
		super(duration.getDuration(), duration.getUnits(), duration.getSteelJFile());
	}

	public double getAmount() {
		return getDuration();
	}

	public double getValue() {
		return getDuration();
	}

	public Currency getCurrency() {
		return Currency.of(getUnits());
	}

	/** The project the amount belongs to, whose working time converts its units. */
	public SteelJFile getUnit() {
		return getSteelJFile();
	}

	/** The amount converted into the given unit with the project's working time. */
	public Money convertTo(Currency unit) {
		return new Money(convertUnits(Currency.toSteelJ(unit)));
	}

	/** The time unit of the amount (the 011 tables' name), or null when it is a currency. */
	public TimeUnit2 getTimeUnit() {
		return null == getUnits() ? null : TimeUnit2.valueOf(getUnits().name());
	}

	/** The amount with its unit, as text of the current locale. */
	public String getText() {
		return toString();
	}
}
