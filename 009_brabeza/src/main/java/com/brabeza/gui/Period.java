package com.brabeza.gui;

/**
 * The time frame a date detail panel shows around its date. The order is that of the time-frame
 * combo, whose selected index is turned into a period by ordinal.
 */
public enum Period {
    DAY, WEEK, MONTH, QUARTER, YEAR
}
