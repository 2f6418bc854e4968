package com.brabeza;

/**
 * The filter of tasks whose progress slipped late, as the criteria of FilterCondition: an entry of the 011 filter bar's date
 * box ({@link DatePreset1Filter} under the 011 name).
 */
public class DateOption20Filter extends DatePreset1Filter {
}
