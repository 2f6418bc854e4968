package com.brabeza.app;

/**
 * Debug level of the page setup; it stays at its initial value unless a debugging session sets it.
 */
public class DebugFlags {

    public static int level = 0;

    private DebugFlags() {
    }
}
