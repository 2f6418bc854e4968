package com.brabeza.ui;

/**
 * Switches the ui classes consult while they run; all are off unless a debugging session turns
 * them on.
 */
public class RuntimeFlags {

    public static int flag = 0;
    public static int flags = 0;
    public static boolean alternateFlow = false;
    public static boolean deferCreate = false;
    public static boolean toggled = false;
    public static boolean loopFlag = false;
    /** The level the 007 ribbon bar reads and restores. */
    public static int level = 0;
}
