package com.brabeza;

/**
 * The filter of tasks whose date in a column (2 start, 3 finish) lies within a period, as the
 * criteria of FilterCondition: {@link PeriodFilter#create(int, java.util.Date, java.util.Date)}.
 */
public class DateFieldFilter extends PeriodFilter {
}
