package com.brabeza;

import net.sf.mpxj.TestOperator;

import com.brabeza.steelj.SteelJOperator;

/**
 * The comparison of a filter criterion as the other versions of the viewer name it: one of the
 * main program's SteelJOperator constants, each matching the MPXJ TestOperator of the same name.
 * The constructor is protected, so these constants (and those of the subclasses that name them
 * otherwise) are the only instances, and code may compare operators with ==.
 */
public class FilterOperator {

	public static final FilterOperator IS_ANY_VALUE =
			new FilterOperator(SteelJOperator.IS_ANY_VALUE, TestOperator.IS_ANY_VALUE);
	public static final FilterOperator IS_WITHIN =
			new FilterOperator(SteelJOperator.IS_WITHIN, TestOperator.IS_WITHIN);
	public static final FilterOperator IS_GREATER_THAN =
			new FilterOperator(SteelJOperator.IS_GREATER_THAN, TestOperator.IS_GREATER_THAN);
	public static final FilterOperator IS_LESS_THAN =
			new FilterOperator(SteelJOperator.IS_LESS_THAN, TestOperator.IS_LESS_THAN);
	public static final FilterOperator IS_GREATER_THAN_OR_EQUAL_TO =
			new FilterOperator(SteelJOperator.IS_GREATER_THAN_OR_EQUAL_TO, TestOperator.IS_GREATER_THAN_OR_EQUAL_TO);
	public static final FilterOperator IS_LESS_THAN_OR_EQUAL_TO =
			new FilterOperator(SteelJOperator.IS_LESS_THAN_OR_EQUAL_TO, TestOperator.IS_LESS_THAN_OR_EQUAL_TO);
	public static final FilterOperator EQUALS =
			new FilterOperator(SteelJOperator.EQUALS, TestOperator.EQUALS);
	public static final FilterOperator DOES_NOT_EQUAL =
			new FilterOperator(SteelJOperator.DOES_NOT_EQUAL, TestOperator.DOES_NOT_EQUAL);
	public static final FilterOperator CONTAINS =
			new FilterOperator(SteelJOperator.CONTAINS, TestOperator.CONTAINS);

	// The shorter names some versions use for the same operators.
	public static final FilterOperator ANY = IS_ANY_VALUE;
	public static final FilterOperator BETWEEN = IS_WITHIN;
	public static final FilterOperator GREATER = IS_GREATER_THAN;
	public static final FilterOperator GREATER_THAN = IS_GREATER_THAN;
	public static final FilterOperator LESS = IS_LESS_THAN;
	public static final FilterOperator LESS_THAN = IS_LESS_THAN;
	public static final FilterOperator GREATER_OR_EQUAL = IS_GREATER_THAN_OR_EQUAL_TO;
	public static final FilterOperator LESS_OR_EQUAL = IS_LESS_THAN_OR_EQUAL_TO;
	public static final FilterOperator NOT_EQUALS = DOES_NOT_EQUAL;

	private final SteelJOperator steelJOperator;
	private final TestOperator testOperator;

	protected FilterOperator(SteelJOperator steelJOperator, TestOperator testOperator) {
		this.steelJOperator = steelJOperator;
		this.testOperator = testOperator;
	}

	/** The same operator as a copy with the subclass's own type. */
	protected FilterOperator(FilterOperator operator) {
		this(operator.steelJOperator, operator.testOperator);
	}

	/** The main program's operator, as a SteelJFilterCriteria holds it. */
	public SteelJOperator getSteelJOperator() {
		return steelJOperator;
	}

	/** The MPXJ operator, as an MPXJ filter criterion holds it. */
	public TestOperator toTestOperator() {
		return testOperator;
	}

	/** The display text comes from MPXJ, as for SteelJOperator. */
	@Override
	public String toString() {
		return testOperator.toString();
	}
}
