package com.brabeza.viewer;

/**
 * Switches the ribbon window's resize handler and the print preview bar read; both are off
 * unless a debugging session turns them on.
 */
public class RuntimeFlags {

    public static boolean debugMode = false;
    public static boolean alternate = false;
}
