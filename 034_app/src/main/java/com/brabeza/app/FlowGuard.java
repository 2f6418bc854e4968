package com.brabeza.app;

/**
 * Flow switch of the display lists and the item picker; it stays at its initial value unless a debugging session sets it.
 */
public class FlowGuard {

    public static int state = 0;

    private FlowGuard() {
    }
}
