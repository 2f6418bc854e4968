package com.brabeza.ui;

/**
 * Debug switches the ui classes read; all are off unless a debugging session turns them on.
 */
public class DebugFlags {

    public static boolean enabled = false;
    public static boolean active = false;
    public static boolean debugMode = false;
}
