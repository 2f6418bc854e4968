package com.brabeza;

import com.brabeza.steelj.SteelJRate;

/**
 * A rate of a resource (standard or overtime) as the desktop version's resource table shows it.
 */
public class MonthDate {

	private final SteelJRate rate;

	public MonthDate(SteelJRate rate) {
		this.rate = rate;
	}

	/** The amount per time unit, as the main program writes it. */
	@Override
	public String toString() {
		return rate.toString();
	}
}
