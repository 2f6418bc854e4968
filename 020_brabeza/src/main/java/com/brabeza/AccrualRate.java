package com.brabeza;

/**
 * How the fixed cost of a TaskRecord accrues (column 73): an AccrualMode.
 */
public class AccrualRate extends AccrualMode {

	/** The AccrueType value of MS Project's default, prorated. */
	public static final int DEFAULT = 3;

	private AccrualRate(int value) {
		super(value);
	}

	/** The accrual of the given AccrueType value; unknown values give prorated. */
	public static AccrualRate of(int value) {
		return new AccrualRate(forValue(value, null).getValue());
	}
}
