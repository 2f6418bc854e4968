package com.brabeza.printpreview;

/**
 * Flow switch the print preview version's page setup tests; off in normal runs.
 */
public class DebugFlags {

    public static boolean debug = false;

    private DebugFlags() {
    }
}
