package com.brabeza;

import com.brabeza.steelj.SteelJFile;

/**
 * An amount of time in a unit of the preview version's date calculator: a {@link Money} (a
 * SteelJDuration) whose unit is a {@link Frequency}.
 */
public class MoneyValue extends Money {

	/** file: the project whose working time converts the units. */
	public MoneyValue(double amount, Frequency unit, SteelJFile file) {
		super(amount, unit, file);
	}
}
