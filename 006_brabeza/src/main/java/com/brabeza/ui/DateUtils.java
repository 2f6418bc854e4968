package com.brabeza.ui;

/**
 * The date helpers under the name the filter toolbar calls them by (see CalendarUtil).
 */
public class DateUtils extends CalendarUtil {
}
