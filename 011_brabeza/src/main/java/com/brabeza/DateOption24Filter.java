package com.brabeza;

/**
 * The filter of tasks with fixed dates, as the criteria of FilterCondition: an entry of the 011 filter bar's date
 * box ({@link DatePreset5Filter} under the 011 name).
 */
public class DateOption24Filter extends DatePreset5Filter {
}
