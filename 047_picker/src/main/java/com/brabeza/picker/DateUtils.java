package com.brabeza.picker;

/**
 * Date helpers of the filter bar (midnight or the first of the month of a calendar, the quarter
 * of a month): the ui version's {@link com.brabeza.ui.CalendarUtil}.
 */
public class DateUtils extends com.brabeza.ui.CalendarUtil {
}
