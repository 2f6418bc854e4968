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

	/**
	 * The locale naming the units.
	 */
	private Locale locale = null;

	/** Cache of SteelJRate objects. */
	private static LinkedList listRates = new LinkedList();

	/**
	 * SteelJRate constructor.
	 *
	 * @param pAmount	double amount value
	 * @param pUnits	int    units type value
	 * @param curFormat The NumberFormat to use for output
	 * @param pLocale   The locale naming the units
	 */
	private SteelJRate( double pAmount, int pUnits, NumberFormat curFormat, Locale pLocale ) {
		amount = pAmount;
		// The unit is resolved by integer value, using the same numbering as MPXJ TimeUnit.
		units = SteelJTimeUnit.getInstance( pUnits );
		currencyFormat = curFormat;
		locale = pLocale;
	}

	/**
	 * First check the cache if the incoming attributes exist in a SteelJRate
	 * object, and return it. If it doesn't exist in the cache then construct a
	 * new SteelJRate object, add to the cache, and return the new instance.
	 *
	 * @param pAmount	double amount value
	 * @param pUnits	int    units type value
	 * @param curFormat The NumberFormat to use for output
	 * @param pLocale   The locale naming the units
	 * @return Returns a SteelJRate object.
	 */
	public static SteelJRate instance( double pAmount, int pUnits, NumberFormat curFormat, Locale pLocale ) {
		// This is a linear search over every rate created so far. Entries are never removed, so
		// the list grows with each distinct amount, unit and format combination.
		for( int i = 0; i < listRates.size(); i++ ) {
			SteelJRate rate = (SteelJRate) listRates.get( i );
			if( rate.equals(pAmount, pUnits, curFormat) && (null == rate.locale ? null == pLocale : rate.locale.equals(pLocale)) ) {
				return (rate);
			}
		}

		// Rates are shared between callers. This is workable because amount, units and format have
		// no setters.
		SteelJRate newRate = new SteelJRate( pAmount, pUnits, curFormat, pLocale );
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
		// The units are named in the locale of the file the rate was read from. The amount always
		// uses the stored currency format.
		StringBuffer buff = new StringBuffer( currencyFormat.format( amount ) );
		buff.append( "/" ).append( SteelJTimeUnit.format( units, locale ) );

		return( buff.toString() );
	}
}
