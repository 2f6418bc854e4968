/*
 * Exposes a fixed set of shared instances, each wrapping one MPXJ TestOperator. The private
 * constructor takes one of the private index constants and picks the matching operator in a
 * switch, so no other instances can be created. Code in the package reads the wrapped operator
 * through getOperator, and toString returns the operator's own text.
 */
package com.brabeza;

import net.sf.mpxj.TestOperator;

/**
 * Wrapper class for the TestOperator.
 *
 * @see TestOperator
 *
 */

public class TestOperatorHolder {

    /**
     * Set once by the constructor. Every public instance holds a non-null operator, since each
     * index below has a case.
     */
    private TestOperator operator = null;

    TestOperator getOperator() {
        return operator;
    }


    /**
     * These indexes only select the operator in the constructor. They must be distinct, but they
     * are private and their values mean nothing outside this class.
     */
    private static final int ANY_VALUE_INDEX = 0;
    private static final int WITHIN_INDEX = 1;
    private static final int GREATER_THAN_INDEX = 2;
    private static final int LESS_THAN_INDEX = 3;
    private static final int GREATER_OR_EQUAL_INDEX = 4;
    private static final int LESS_OR_EQUAL_INDEX = 5;
    private static final int EQUALS_INDEX = 6;
    private static final int NOT_EQUALS_INDEX = 7;
    private static final int CONTAINS_INDEX = 8;
    private static final int NOT_WITHIN_INDEX = 9;
    private static final int NOT_CONTAINS_INDEX = 10;
    private static final int CONTAINS_EXACTLY_INDEX = 11;
    /**
     * It is declared before the instances, so it is already set if the constructor's default
     * branch throws during class initialisation.
     */
    private static String errorMessage = "";

    /**
     * Each constant is built once when the class loads. Since no other holders can exist, holders
     * can be compared with ==.
     */
    public static final TestOperatorHolder EQUALS = new TestOperatorHolder(EQUALS_INDEX);
    public static final TestOperatorHolder NOT_EQUALS = new TestOperatorHolder(NOT_EQUALS_INDEX);
    public static final TestOperatorHolder GREATER_THAN = new TestOperatorHolder(GREATER_THAN_INDEX);
    public static final TestOperatorHolder GREATER_OR_EQUAL = new TestOperatorHolder(GREATER_OR_EQUAL_INDEX);
    public static final TestOperatorHolder LESS_THAN = new TestOperatorHolder(LESS_THAN_INDEX);
    public static final TestOperatorHolder LESS_OR_EQUAL = new TestOperatorHolder(LESS_OR_EQUAL_INDEX);
    public static final TestOperatorHolder WITHIN = new TestOperatorHolder(WITHIN_INDEX);
    public static final TestOperatorHolder NOT_WITHIN = new TestOperatorHolder(NOT_WITHIN_INDEX);
    public static final TestOperatorHolder CONTAINS = new TestOperatorHolder(CONTAINS_INDEX);
    public static final TestOperatorHolder NOT_CONTAINS = new TestOperatorHolder(NOT_CONTAINS_INDEX);
    public static final TestOperatorHolder CONTAINS_EXACTLY = new TestOperatorHolder(CONTAINS_EXACTLY_INDEX);
    public static final TestOperatorHolder ANY_VALUE = new TestOperatorHolder(ANY_VALUE_INDEX);

    private TestOperatorHolder(int i) {

        // An index with no case throws IllegalArgumentException. During static initialisation,
        // that surfaces as ExceptionInInitializerError.
        switch (i) {
            case ANY_VALUE_INDEX: {
                operator = TestOperator.IS_ANY_VALUE;
                break;
            }

            case WITHIN_INDEX: {
                operator = TestOperator.IS_WITHIN;
                break;
            }

            case GREATER_THAN_INDEX: {
                operator = TestOperator.IS_GREATER_THAN;
                break;
            }

            case LESS_THAN_INDEX: {
                operator = TestOperator.IS_LESS_THAN;
                break;
            }

            case GREATER_OR_EQUAL_INDEX: {
                operator = TestOperator.IS_GREATER_THAN_OR_EQUAL_TO;
                break;
            }

            case LESS_OR_EQUAL_INDEX: {
                operator = TestOperator.IS_LESS_THAN_OR_EQUAL_TO;
                break;
            }

            case EQUALS_INDEX: {
                operator = TestOperator.EQUALS;
                break;
            }

            case NOT_EQUALS_INDEX: {
                operator = TestOperator.DOES_NOT_EQUAL;
                break;
            }

            case CONTAINS_INDEX: {
                operator = TestOperator.CONTAINS;
                break;
            }

            case NOT_CONTAINS_INDEX: {
                operator = TestOperator.DOES_NOT_CONTAIN;
                break;
            }
            case NOT_WITHIN_INDEX: {
                operator = TestOperator.IS_NOT_WITHIN;
                break;
            }

            case CONTAINS_EXACTLY_INDEX: {
                operator = TestOperator.CONTAINS_EXACTLY;
                break;
            }

            default: {
                throw new IllegalArgumentException(errorMessage);
            }

        }
    }

    @Override
    public String toString() {
        // Delegates to the wrapped operator, so the text is whatever TestOperator.toString
        // returns.
        return operator.toString();
    }

}
