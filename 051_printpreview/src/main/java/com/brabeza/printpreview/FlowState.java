package com.brabeza.printpreview;

/**
 * Flow counter the print preview version's paste dialog steps; 0 in normal runs.
 */
public class FlowState {

    public static int counter = 0;

    private FlowState() {
    }
}
