package com.brabeza.dateformat;

/**
 * Flow counter of the date formats (0 in normal runs).
 */
public class FlowState {

    public static int counter = 0;

    private FlowState() {
    }
}
