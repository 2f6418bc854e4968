package com.brabeza.ui;

import com.brabeza.DataType;

/**
 * The kind of a clicked cell for the 007 task table's navigation (by the column's data type):
 * 1 a task, 2 resource names, 3 a date, 4 a hyperlink, 0 none.
 */
final class CellTypeMap {

    static final int[] ordinalMap = new int[DataType.values().length];

    static {
        ordinalMap[DataType.TASK.ordinal()] = 1;
        ordinalMap[DataType.RESOURCE_NAMES.ordinal()] = 2;
        ordinalMap[DataType.DATE.ordinal()] = 3;
        ordinalMap[DataType.HYPERLINK.ordinal()] = 4;
    }

    private CellTypeMap() {
    }
}
