package com.brabeza.settings;

/**
 * Calendar arithmetic of the settings version's filter bar (truncate to the day or the month,
 * the quarter of a month): the filter version's {@link com.brabeza.filter.DateUtils}.
 */
public class DateUtils extends com.brabeza.filter.DateUtils {
}
