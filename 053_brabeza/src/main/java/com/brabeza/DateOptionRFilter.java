package com.brabeza;

/**
 * An entry of the settings version's date box: slipping tasks ({@link DateOptionWFilter}).
 */
public class DateOptionRFilter extends DateOptionWFilter {
}
