package com.brabeza.steelj;

import net.sf.mpxj.Duration;

import java.util.Objects;

/**
 * Class used to specify criteria for filtering values of table data.
 */
public class SteelJFilterCriteria {
	/**
	 * Column number for Left Hand Side of comparison
	 */
	public int leftHandSideColumn = 0;

	/**
	 * SteelJOperator for comparison
	 */
	public SteelJOperator operator = SteelJOperator.IS_ANY_VALUE;

	/**
	 * Value 1 for this comparison
	 */
	public Object value1 = null;

	/**
	 * Value 2 for this comparison
	 */
	public Object value2 = null;

	/**
	 * A boolean to specify if this criteria is AND'ed with the next
	 * criteria or if it is OR'ed with the next criteria.  Note that this
	 * value should never be set to true if this filter criteria object is
	 * the last criteria in this filter
	 */
	public boolean logicalAnd = false;

	/**
	 * Column number for Right Hand Side of comparison
	 */
	public int rightHandSideColumn = 200;

	/***
	 * A FilterCriteria object with all default values filled
	 */
	public static SteelJFilterCriteria DEFAULT_CRITERIA =
			new SteelJFilterCriteria(0, SteelJOperator.IS_ANY_VALUE, null, null, true);

	/**
	 * Constructor for a filter criteria object. The the right hand side
	 * column will be set to a value that indicates that it is unknown.
	 *
	 * @param lhs ID of the left hand side column
	 * @param oper SteelJOperator being used
	 * @param v1 Value #1 to be used for comparison
	 * @param v2 Value #2 to be used for comparison
	 * @param logicalAnd Value to indicate if the logical next operator for this
	 * criteria is an AND operator.  If this filter criteria object is the last
	 * one for this filter then this value should be set to false
	 */
	public SteelJFilterCriteria(int lhs, SteelJOperator oper, Object v1, Object v2, boolean logicalAnd) {
		// The right-hand column is set to 200, meaning unknown. The six-argument constructor
		// overwrites it afterwards.
		this.leftHandSideColumn = lhs;
		this.operator = oper;
		this.value1 = v1;
		this.value2 = v2;
		this.logicalAnd = logicalAnd;

		// default to unknown
		this.rightHandSideColumn = 200;
	}

	/**
	 * Constructor for a filter criteria object.
	 *
	 * @param lhs ID of the left hand side column
	 * @param oper SteelJOperator being used
	 * @param v1 Value #1 to be used for comparison
	 * @param v2 Value #2 to be used for comparison
	 * @param logicalAnd Value to indicate if the logical next operator for this
	 * criteria is an AND operator.  If this filter criteria object is the last
	 * one for this filter then this value should be set to false
	 * @param rhs ID of the right hand side column
	 */
	public SteelJFilterCriteria(int lhs, SteelJOperator oper, Object v1, Object v2, boolean logicalAnd, int rhs) {
		// This order is required: the delegate call sets the unknown value 200 first, and the line
		// below then replaces it with rhs.
		this( lhs, oper, v1, v2, logicalAnd );
		this.rightHandSideColumn = rhs;
	}

	/**
	 * Method to compare the values of two FilterCriteria objects.
	 *
	 * @param filterCriteria a Filter Criteria
	 * @return true if the passed in filter is equal to this instance
	 */
	public boolean equals (Object filterCriteria) {
		boolean equal = false;

		if( filterCriteria instanceof SteelJFilterCriteria ) {

			SteelJFilterCriteria fc = (SteelJFilterCriteria) filterCriteria;

			// Operators are compared by identity, which works because SteelJOperator only has its
			// shared constants. value1 and value2 are compared by value.
			if( ( (leftHandSideColumn == fc.leftHandSideColumn) && (operator == fc.operator) ) &&
					( Objects.equals(value1, fc.value1) && Objects.equals(value2, fc.value2) ) &&
					( (logicalAnd == fc.logicalAnd) && (rightHandSideColumn == fc.rightHandSideColumn) )
			) {
				equal = true;
			}
		}

		return equal;
	}

	/**
	 * Creates a duration value for use as value1 or value2.
	 *
	 * @param duration the amount
	 * @param timeUnit the time units of the amount
	 * @return the MPXJ Duration
	 */
	public static Duration createDuration(int duration, SteelJTimeUnit timeUnit) {
		return Duration.getInstance(duration, timeUnit.getMpxjTimeUnit());
	}

	/**
	 * Returns a String representation of this object.
	 *
	 * @return String
	 */
	public String toString() {

		// Only the left-hand column is turned into a name; the right-hand column is printed as its
		// raw number.
		return "Column = " + SteelJColumn.getColumn(leftHandSideColumn).getName() + "; " +
				 "Operator = " + operator.toString() + "; " +
				 "Value1 = " + value1 + "; " +
				 "Value2 = " + value2 + "; " +
				 "LogicalAnd = " + logicalAnd + "; "	+
				 "ColumnIndex = " + rightHandSideColumn;
	}
}
