package com.brabeza.datefmt;

/**
 * Debug switch of the page setup dialog; off unless a debugging session sets it.
 */
public class DebugFlags {

    public static boolean debug = false;

    private DebugFlags() {
    }
}
