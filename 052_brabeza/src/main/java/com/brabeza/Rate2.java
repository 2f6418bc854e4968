package com.brabeza;

import java.text.NumberFormat;

import net.sf.mpxj.Rate;

import com.brabeza.steelj.SteelJRate;

/**
 * A cost rate of a resource (an amount per time unit) shown in the project's currency format: a
 * steelj.SteelJRate for the resources of a ProjectLoader.
 */
public class Rate2 {

	private final SteelJRate rate;

	private Rate2(SteelJRate rate) {
		this.rate = rate;
	}

	/** The rate of an MPXJ rate; a missing rate is zero per hour. */
	public static Rate2 of(Rate mpxjRate, NumberFormat format, ProjectLoader loader) {
		double amount = (null == mpxjRate) ? 0 : mpxjRate.getAmount();
		int units = (null == mpxjRate || null == mpxjRate.getUnits()) ? net.sf.mpxj.TimeUnit.HOURS.getValue()
				: mpxjRate.getUnits().getValue();
		return new Rate2(SteelJRate.instance(amount, units, format, (null == loader) ? null : loader.getLocale()));
	}

	@Override
	public String toString() {
		return rate.toString();
	}
}
