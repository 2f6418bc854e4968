package com.brabeza.datepicker;

/**
 * Debugging switch of the filter values (off in normal runs).
 */
public class Debug {

    public static boolean enabled = false;

    private Debug() {
    }
}
