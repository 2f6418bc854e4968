package com.brabeza;

/**
 * The filter of late or overbudget tasks, as the criteria of FilterCondition: an entry of the 011 filter bar's date
 * box ({@link DatePreset0Filter} under the 011 name).
 */
public class DateOption16Filter extends DatePreset0Filter {
}
