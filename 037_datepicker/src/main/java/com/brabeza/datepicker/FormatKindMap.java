package com.brabeza.datepicker;

import com.brabeza.DateOrder;

/**
 * The date order of a project's date format, by DateOrder ordinal, as the options dialog reads
 * it: 1 day first, 2 month first, 3 year first.
 */
final class FormatKindMap {

    static final int[] map = new int[DateOrder.values().length];

    static {
        map[DateOrder.DMY.ordinal()] = 1;
        map[DateOrder.MDY.ordinal()] = 2;
        map[DateOrder.YMD.ordinal()] = 3;
    }

    private FormatKindMap() {
    }
}
