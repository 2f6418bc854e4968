package com.brabeza.datepicker;

/**
 * Flow counter of the value picker dialog; 0 in normal runs.
 */
public class Guards {

    public static int counter = 0;

    private Guards() {
    }
}
