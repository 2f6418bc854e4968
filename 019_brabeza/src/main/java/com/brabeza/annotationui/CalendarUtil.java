package com.brabeza.annotationui;

/**
 * Calendar helpers of the filter bar (start of a day or month, quarter of a month): the ones the
 * other versions' filter bars use ({@link com.brabeza.view.CalendarUtil}).
 */
public class CalendarUtil extends com.brabeza.view.CalendarUtil {
}
