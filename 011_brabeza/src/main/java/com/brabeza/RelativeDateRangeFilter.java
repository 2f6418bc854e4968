package com.brabeza;

/**
 * The filter of tasks whose actual start or finish lies within a range, as the criteria of FilterCondition: an entry of the 011 filter bar's date
 * box ({@link OpenDateRangeFilter} under the 011 name).
 */
public class RelativeDateRangeFilter extends OpenDateRangeFilter {
}
