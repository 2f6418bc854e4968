package com.brabeza.view;

import com.brabeza.FieldType;

/**
 * Case numbers of the grid's cell click switch by field type ordinal: 1 task, 2 resource names,
 * 3 date, 4 hyperlink; 0 for cells that lead nowhere.
 */
final class CellTypeMap {

    static final int[] map = new int[FieldType.values().length];

    static {
        map[FieldType.TASK.ordinal()] = 1;
        map[FieldType.RESOURCE_NAMES.ordinal()] = 2;
        map[FieldType.DATE.ordinal()] = 3;
        map[FieldType.HYPERLINK.ordinal()] = 4;
    }

    private CellTypeMap() {
    }
}
