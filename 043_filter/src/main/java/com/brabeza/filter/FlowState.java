package com.brabeza.filter;

/**
 * Flow counter of the code entry dialog (0 in normal runs).
 */
public class FlowState {

    public static int counter = 0;
}
