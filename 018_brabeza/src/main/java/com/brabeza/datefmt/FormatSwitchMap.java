package com.brabeza.datefmt;

import com.brabeza.DateOrder;

/**
 * The case of the options dialog for each date order ({@link DateOrder} by its ordinal): 1 day
 * first, 2 month first, 3 year first.
 */
class FormatSwitchMap {

    static final int[] ordinals = new int[DateOrder.values().length];

    static {
        ordinals[DateOrder.DMY.ordinal()] = 1;
        ordinals[DateOrder.MDY.ordinal()] = 2;
        ordinals[DateOrder.YMD.ordinal()] = 3;
    }

    private FormatSwitchMap() {
    }
}
