package com.brabeza;

/**
 * The filter of tasks with estimated durations, as the criteria of FilterCondition: an entry of the 011 filter bar's date
 * box ({@link DatePreset4Filter} under the 011 name).
 */
public class DateOption23Filter extends DatePreset4Filter {
}
