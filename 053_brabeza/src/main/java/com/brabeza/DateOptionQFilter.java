package com.brabeza;

/**
 * An entry of the settings version's date box: tasks that slipped or are late in progress
 * ({@link DateOptionVFilter}).
 */
public class DateOptionQFilter extends DateOptionVFilter {
}
