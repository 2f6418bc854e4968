package com.brabeza;

/**
 * The filter of tasks with deadlines, as the criteria of FilterCondition: an entry of the 011 filter bar's date
 * box ({@link DatePreset3Filter} under the 011 name).
 */
public class DateOption22Filter extends DatePreset3Filter {
}
