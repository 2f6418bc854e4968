package com.brabeza;

/**
 * How the fixed cost of a ProjectTask accrues (column 73): an AccrualMode.
 */
public class FixedCostAccrual extends AccrualMode {

	private FixedCostAccrual(int value) {
		super(value);
	}

	/** The accrual of the given AccrueType value; unknown values give prorated. */
	public static FixedCostAccrual fromType(int value) {
		return new FixedCostAccrual(forValue(value, null).getValue());
	}
}
