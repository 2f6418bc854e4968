package com.brabeza;

/**
 * The filter of slipping tasks, as the criteria of FilterCondition: an entry of the 011 filter bar's date
 * box ({@link DatePreset2Filter} under the 011 name).
 */
public class DateOption21Filter extends DatePreset2Filter {
}
