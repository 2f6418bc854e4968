package com.brabeza.dateselect;

/**
 * Debug switch of the icon picker; 0 unless a debugging session sets it.
 */
public class DebugFlags {

    public static int debugReleaseOFF = 0;

    private DebugFlags() {
    }
}
