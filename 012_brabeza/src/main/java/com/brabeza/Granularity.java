package com.brabeza;

/**
 * How the 012 version's usage cache spreads the work of an assignment over its ten steps, by the
 * type of its task (column 180): by the working time of the resource (fixed units), by the mean
 * load of the work contour (fixed duration), or evenly over the whole work (fixed work).
 */
public enum Granularity {
	CALENDAR, BASIS, OVERALL
}
