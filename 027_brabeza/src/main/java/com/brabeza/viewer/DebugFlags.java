package com.brabeza.viewer;

/**
 * Debug switches the viewer's settings classes and Options dialog read; both are off unless a
 * debugging session turns them on.
 */
public class DebugFlags {

    public static boolean enabled = false;
    public static boolean debug = false;
}
