package com.brabeza.viewer;

/**
 * Switches the viewer's dialogs and form panels read; all are off unless a debugging session
 * turns them on.
 */
public class Settings {

    public static boolean singlePass = false;
    public static boolean switchEnabled = false;
    public static boolean flowFlag = false;
    public static boolean debug = false;
}
