package com.brabeza.gui;

/**
 * How many fixed-size text fields the 045 gui version made while {@link AppState#countEnabled} was set.
 */
public class Counter {

    public static int count = 0;

    private Counter() {
    }
}
