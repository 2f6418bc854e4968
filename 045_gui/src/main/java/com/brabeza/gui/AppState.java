package com.brabeza.gui;

/**
 * Application-wide state of the gui version. First version: the members that the built callers use.
 */
public class AppState {

    /** Switched by the filter toolbar and the date formats; the page store counts entries while it is set. */
    public static boolean toggled = false;

    private AppState() {
    }
}
