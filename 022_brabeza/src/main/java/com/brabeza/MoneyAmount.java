package com.brabeza;

/**
 * A duration or amount of work typed into the 022 task update panel, with its unit and the
 * project whose working time converts the units: a {@link DurationValue} under the 022 name.
 */
public class MoneyAmount extends DurationValue {

	public MoneyAmount(double amount, Frequency unit, DataSource file) {
		super(amount, Instrument.valueOf(unit.name()), file);
	}
}
