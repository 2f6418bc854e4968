package com.brabeza.schedule;

import com.brabeza.DateOrder;

/**
 * The case number of each date order in the options dialog's switch: month first 1, day first
 * 2, year first 3.
 */
class DateOrderSwitchMap {
    static final int[] DATE_ORDER_INDEX;

    static {
        DATE_ORDER_INDEX = new int[DateOrder.values().length];
        DATE_ORDER_INDEX[DateOrder.MDY.ordinal()] = 1;
        DATE_ORDER_INDEX[DateOrder.DMY.ordinal()] = 2;
        DATE_ORDER_INDEX[DateOrder.YMD.ordinal()] = 3;
    }
}
