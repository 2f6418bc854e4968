package com.brabeza.app;

/**
 * The case numbers of the grid's switches over the constraint types (column 25) and the task
 * types (column 180), indexed by ordinal: each value's case is its ordinal plus one.
 */
final class SwitchMaps {

    static final int[] categoryCases = {1, 2, 3, 4, 5, 6, 7, 8};
    static final int[] statusCases = {1, 2, 3};

    private SwitchMaps() {
    }
}
