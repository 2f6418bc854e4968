package com.brabeza.ui;

/**
 * Switches shared by the dialogs of the ui classes; both are off unless a debugging session turns
 * them on.
 */
public class GlobalFlags {

    public static boolean flag = false;
    public static boolean toggled = false;
}
