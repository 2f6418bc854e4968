package com.brabeza;

import com.brabeza.steelj.SteelJDuration;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJTimeUnit;

/**
 * An amount of time entered for a task update (work done, remaining ...): the main program's
 * {@link SteelJDuration} in the units of the project.
 */
public class TimedAmount extends SteelJDuration {

	public TimedAmount(double amount, SteelJTimeUnit units, SteelJFile file) {
		super(amount, units, file);
	}

	/** An amount in a unit as the schedule viewer's entry form names it. */
	public TimedAmount(double amount, TimeUnit2 units, SteelJFile file) {
		super(amount, SteelJTimeUnit.valueOf(units.name()), file);
	}
}
