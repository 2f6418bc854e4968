package com.brabeza.shadow;

/**
 * Calendar arithmetic of the shadow version's filter bar (truncate to the day or the month, the
 * quarter of a month): the filter version's {@link com.brabeza.filter.DateUtils}.
 */
public class DateUtils extends com.brabeza.filter.DateUtils {
}
