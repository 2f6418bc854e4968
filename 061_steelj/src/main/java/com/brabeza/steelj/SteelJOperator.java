package com.brabeza.steelj;

import net.sf.mpxj.TestOperator;

/**
 * An enum class to specify different types of Operators for filtering.
 */
public class SteelJOperator {
	/**
	 * Constant value used for comparison types (A is any value)
	 */
	public static final int IS_ANY_VALUE_VALUE = 0;

	/**
	 * Constant value used for comparison types (A is within B)
	 */
	public static final int IS_WITHIN_VALUE = 1;

	/**
	 * Constant value used for comparison types (A > B)
	 */
	public static final int IS_GREATER_THAN_VALUE = 2;

	/**
	 * Constant value used for comparison types (A < B)
	 */
	public static final int IS_LESS_THAN_VALUE = 3;

	/**
	 * Constant value used for comparison types (A >= B)
	 */
	public static final int IS_GREATER_THAN_OR_EQUAL_TO_VALUE = 4;

	/**
	 * Constant value used for comparison types (A =< B)
	 */
	public static final int IS_LESS_THAN_OR_EQUAL_TO_VALUE = 5;

	/**
	 * Constant value used for comparison types (A == B)
	 */
	public static final int EQUALS_VALUE = 6;

	/**
	 * Constant value used for comparison types (A != B)
	 */
	public static final int DOES_NOT_EQUAL_VALUE = 7;

	/**
	 * Constant value used for comparison types (A contains B)
	 */
	public static final int CONTAINS_VALUE = 8;

	/**
	 * Constant value used for comparison types (A is not within B)
	 */
	public static final int IS_NOT_WITHIN_VALUE = 9;

	/**
	 * Constant value used for comparison types (A does not contain B)
	 */
	public static final int DOES_NOT_CONTAIN_VALUE = 10;

	/**
	 * Constant value used for comparison types (A contains exactly B)
	 */
	public static final int CONTAINS_EXACTLY_VALUE = 11;

	/**
	 * The maximum number of types
	 */
	public static final int MAX_TYPE_VALUES = 12;

	/**
	 * The constructor is private, so these twelve objects are the only instances, and code may
	 * compare operators with ==.
	 */
	public static final SteelJOperator EQUALS = new SteelJOperator(EQUALS_VALUE);
	public static final SteelJOperator DOES_NOT_EQUAL = new SteelJOperator(DOES_NOT_EQUAL_VALUE);
	public static final SteelJOperator IS_GREATER_THAN = new SteelJOperator(IS_GREATER_THAN_VALUE);
	public static final SteelJOperator IS_GREATER_THAN_OR_EQUAL_TO = new SteelJOperator(IS_GREATER_THAN_OR_EQUAL_TO_VALUE);
	public static final SteelJOperator IS_LESS_THAN = new SteelJOperator(IS_LESS_THAN_VALUE);
	public static final SteelJOperator IS_LESS_THAN_OR_EQUAL_TO = new SteelJOperator(IS_LESS_THAN_OR_EQUAL_TO_VALUE);
	public static final SteelJOperator IS_WITHIN = new SteelJOperator(IS_WITHIN_VALUE);
	public static final SteelJOperator IS_NOT_WITHIN = new SteelJOperator(IS_NOT_WITHIN_VALUE);
	public static final SteelJOperator CONTAINS = new SteelJOperator(CONTAINS_VALUE);
	public static final SteelJOperator DOES_NOT_CONTAIN = new SteelJOperator(DOES_NOT_CONTAIN_VALUE);
	public static final SteelJOperator CONTAINS_EXACTLY = new SteelJOperator(CONTAINS_EXACTLY_VALUE);
	/**
	 * IS_ANY_VALUE is declared last but has index 0. Declaration order does not matter because
	 * each constant is mapped by its index, not by its position.
	 */
	public static final SteelJOperator IS_ANY_VALUE = new SteelJOperator(IS_ANY_VALUE_VALUE);

	/** The corresponding MPXJ TestOperator object */
	private TestOperator testOperator = null;

	/**
	 * Constructor
	 *
	 * @param index index to select correct static type
	 */
	private SteelJOperator( int index ) {
		// Each index maps to the MPXJ TestOperator of the same name. Valid indexes are 0 to 11;
		// MAX_TYPE_VALUES (12) is a count, and the default case rejects 12 and any other value.
		switch( index ) {
            case IS_ANY_VALUE_VALUE:
                testOperator = TestOperator.IS_ANY_VALUE;
                break;
            case IS_WITHIN_VALUE:
                testOperator = TestOperator.IS_WITHIN;
                break;
            case IS_GREATER_THAN_VALUE:
                testOperator = TestOperator.IS_GREATER_THAN;
                break;
            case IS_LESS_THAN_VALUE:
                testOperator = TestOperator.IS_LESS_THAN;
                break;
            case IS_GREATER_THAN_OR_EQUAL_TO_VALUE:
                testOperator = TestOperator.IS_GREATER_THAN_OR_EQUAL_TO;
                break;
            case IS_LESS_THAN_OR_EQUAL_TO_VALUE:
                testOperator = TestOperator.IS_LESS_THAN_OR_EQUAL_TO;
                break;
            case EQUALS_VALUE:
                testOperator = TestOperator.EQUALS;
                break;
            case DOES_NOT_EQUAL_VALUE:
                testOperator = TestOperator.DOES_NOT_EQUAL;
                break;
            case CONTAINS_VALUE:
                testOperator = TestOperator.CONTAINS;
                break;
            case IS_NOT_WITHIN_VALUE:
                testOperator = TestOperator.IS_NOT_WITHIN;
                break;
            case DOES_NOT_CONTAIN_VALUE:
                testOperator = TestOperator.DOES_NOT_CONTAIN;
                break;
            case CONTAINS_EXACTLY_VALUE:
                testOperator = TestOperator.CONTAINS_EXACTLY;
                break;
            default:
                throw( new IllegalArgumentException("Invalid index in SteelJOperator()!") );
        }
	}

	/**
	 * Return the corresponding MPXJ TestOperator for this Steel/J specific object.
	 *
	 * @return Returns the corresponding MPXJ TestOperator Object
	 */
	TestOperator getTestOperator() {
		// This is never null, because the constructor either assigns an operator or throws.
		return( testOperator );
	}

    /**
     * {@inheritDoc}
     */
	public String toString() {
		// The display text comes from MPXJ, so it follows MPXJ's naming, not the constant names
		// here.
		return( testOperator.toString() );
	}
}
