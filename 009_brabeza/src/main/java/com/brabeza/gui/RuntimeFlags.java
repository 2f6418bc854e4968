package com.brabeza.gui;

/**
 * Switches that the branches of the gui version's date formats, licence prompt and counters test;
 * false (0) unless set.
 */
public class RuntimeFlags {

    public static boolean toggled = false;

    public static boolean altFlow = false;

    public static int mode = 0;

    private RuntimeFlags() {
    }
}
