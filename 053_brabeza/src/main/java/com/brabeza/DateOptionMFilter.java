package com.brabeza;

/**
 * An entry of the settings version's date box: late or over-budget tasks
 * ({@link DateOptionOFilter}).
 */
public class DateOptionMFilter extends DateOptionOFilter {
}
