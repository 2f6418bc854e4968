package com.brabeza;

/**
 * The filter of tasks under way in a period, as the criteria of FilterCondition: an entry of the 011 filter bar's date
 * box ({@link PeriodFilter} under the 011 name).
 */
public class DateOption19Filter extends PeriodFilter {
}
