package com.brabeza.steelj;

import java.text.NumberFormat;
import java.util.LinkedList;
import java.util.Locale;

/**
 * Class SteelJRate is a wrapper class for the MPXJ Rate class.
 *
 */
public class SteelJRate {

	/** Amount of rate */
	private double amount;

	/** Units of rate */
	private SteelJTimeUnit units;

	/**
	 * The currency format to be used for formatting the amount.
	 */
	private NumberFormat currencyFormat = null;

	/** Cache of SteelJRate objects. */
	private static LinkedList listRates = new LinkedList();

	/**
	 * SteelJRate constructor.
	 *
	 * @param pAmount	double amount value
	 * @param pUnits	int    units type value
	 * @param curFormat The NumberFormat to use for output
	 */
	private SteelJRate( double pAmount, int pUnits, NumberFormat curFormat ) {
		amount = pAmount;
		// The unit is resolved by integer value, using the same numbering as MPXJ TimeUnit.
		units = SteelJTimeUnit.getInstance( pUnits );
		currencyFormat = curFormat;
	}

	/**
	 * First check the cache if the incoming attributes exist in a SteelJRate
	 * object, and return it. If it doesn't exist in the cache then construct a
	 * new SteelJRate object, add to the cache, and return the new instance.
	 *
	 * @param pAmount	double amount value
	 * @param pUnits	int    units type value
	 * @param curFormat The NumberFormat to use for output
	 * @return Returns a SteelJRate object.
	 */
	public static SteelJRate instance( double pAmount, int pUnits, NumberFormat curFormat ) {
		// This is a linear search over every rate created so far. Entries are never removed, so
		// the list grows with each distinct amount, unit and format combination.
		for( int i = 0; i < listRates.size(); i++ ) {
			SteelJRate rate = (SteelJRate) listRates.get( i );
			if( rate.equals(pAmount, pUnits, curFormat) ) {
				return (rate);
			}
		}

		// Rates are shared between callers. This is workable because amount, units and format have
		// no setters.
		SteelJRate newRate = new SteelJRate( pAmount, pUnits, curFormat );
		listRates.add( newRate );
		return( newRate );
	}

	/**
	 * Check if the amount, units and number format passed in matches
	 * (==) this object.
	 *
	 * @param pAmount	double amount value
	 * @param pUnits	the requested units type value
	 * @param curFormat The NumberFormat to use for output
	 * @return true if the requested params are equal to (==) this instance.
	 */
	private boolean equals( double pAmount, int pUnits, NumberFormat curFormat ) {
		// The amount must match exactly as a double. The format is matched with
		// NumberFormat.equals, which compares format settings, so two separate formats with the
		// same settings reuse one rate.
		if( (pAmount == amount) && (pUnits == units.getValue()) && (curFormat.equals(currencyFormat)) ) {
			return(true);
		}
		return(false);
	}

	/**
	 * Return a SteelJRate object as a text string.
	 *
	 * @return Localized rate in text format
	 */
	public String toString() {
		// The locale is read from SteelJFile each time the rate is printed, not when it was
		// cached. The amount always uses the stored currency format.
		Locale locale = SteelJFile.getLocale();

		StringBuffer buff = new StringBuffer( currencyFormat.format( amount ) );
		buff.append( "/" ).append( SteelJTimeUnit.format( units, locale ) );

		return( buff.toString() );
	}
}
