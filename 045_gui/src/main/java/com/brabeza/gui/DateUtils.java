package com.brabeza.gui;

/**
 * Calendar helpers of the 045 gui version's filter toolbar: truncation to the day or month and
 * the quarter of a month ({@link CalendarUtil}).
 */
public class DateUtils extends CalendarUtil {
}
