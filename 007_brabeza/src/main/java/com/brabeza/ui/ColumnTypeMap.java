package com.brabeza.ui;

import com.brabeza.DataType;

/**
 * The kind of a cell for the 007 task table's renderer (by the column's data type): 1 a cost,
 * 2 a duration, 0 any other.
 */
final class ColumnTypeMap {

    static final int[] SWITCH_MAP = new int[DataType.values().length];

    static {
        SWITCH_MAP[DataType.COST.ordinal()] = 1;
        SWITCH_MAP[DataType.DURATION.ordinal()] = 2;
    }

    private ColumnTypeMap() {
    }
}
