package com.brabeza.viewer;

import com.brabeza.ColumnType;

/**
 * The case numbers the task table's renderer switches on for a column's {@link ColumnType}: 1 a
 * cost (number format of the file), 2 a duration, 0 any other.
 */
public class ColumnTypeSwitchMap {

    public static final int[] TABLE = new int[ColumnType.values().length];

    static {
        TABLE[ColumnType.COST.ordinal()] = 1;
        TABLE[ColumnType.DURATION.ordinal()] = 2;
    }

    private ColumnTypeSwitchMap() {
    }
}
