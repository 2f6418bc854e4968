package com.brabeza;

/**
 * The filter of tasks under way on a date, as the criteria of FilterCondition: an entry of the 011 filter bar's date
 * box ({@link SingleDateFilter} under the 011 name).
 */
public class DateOption18Filter extends SingleDateFilter {
}
