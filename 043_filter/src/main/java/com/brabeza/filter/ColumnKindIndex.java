/*
 * Gives each FieldType constant a small switch index, so that DATE maps to 1, COST maps to 2, and
 * every other constant stays 0.
 */
package com.brabeza.filter;

// Switch indexes for the FieldType constants.
class ColumnKindIndex {
    static final int[] fieldTypeOrder = new int[FieldType.values().length];

    static {
        // A NoSuchFieldError is swallowed so that a missing constant leaves its slot at 0 instead
        // of failing class initialisation.
        try {
            fieldTypeOrder[FieldType.DATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            fieldTypeOrder[FieldType.COST.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
