package com.brabeza.view;

import com.brabeza.Alignment;

/** Case numbers of the grid's column alignment switch by alignment ordinal: 1 left, 2 center, 0 right. */
final class ColumnTypeMap {

    static final int[] map = new int[Alignment.values().length];

    static {
        map[Alignment.LEFT.ordinal()] = 1;
        map[Alignment.CENTER.ordinal()] = 2;
    }

    private ColumnTypeMap() {
    }
}
