package com.brabeza.options;

import com.brabeza.DateOrder;

/**
 * The case of the options dialog's switch on a project's date order: 1 for the day first, 2 for
 * the month first, 0 (the default case) for the year first.
 */
class DateOrderMapping {

    static final int[] dateOrderIndex = new int[DateOrder.values().length];

    static {
        dateOrderIndex[DateOrder.DMY.ordinal()] = 1;
        dateOrderIndex[DateOrder.MDY.ordinal()] = 2;
    }

    private DateOrderMapping() {
    }
}
