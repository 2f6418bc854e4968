package com.brabeza.viewer;

import com.brabeza.Alignment;

/**
 * The case numbers the task table switches on for a column's {@link Alignment}: 1 left, 2 center,
 * 0 right.
 */
public class ColumnKindMap {

    public static final int[] indexes = new int[Alignment.values().length];

    static {
        indexes[Alignment.LEFT.ordinal()] = 1;
        indexes[Alignment.CENTER.ordinal()] = 2;
        indexes[Alignment.RIGHT.ordinal()] = 0;
    }

    private ColumnKindMap() {
    }
}
