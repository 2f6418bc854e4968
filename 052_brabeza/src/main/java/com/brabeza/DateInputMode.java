package com.brabeza;

/**
 * Order of day, month and year in dates typed by the user, as DateOrder: the schedule viewer's
 * searches read dates in this order.
 */
public enum DateInputMode {
	MDY, DMY, YMD
}
