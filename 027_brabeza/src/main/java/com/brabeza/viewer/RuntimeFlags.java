package com.brabeza.viewer;

/**
 * Switches the ribbon window's resize handler and the print preview bar read; both are off
 * unless a debugging session turns them on.
 */
public class RuntimeFlags {

    public static boolean debugMode = false;
    public static boolean alternate = false;
    /** Flow switch of 059's task table (spv.SpvTableModel); 0 unless a debugging session sets it. */
    public static int flag = 0;
}
