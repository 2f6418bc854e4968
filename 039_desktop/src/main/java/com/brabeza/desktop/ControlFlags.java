package com.brabeza.desktop;

/**
 * Flow switch of the desktop version's date helpers; off unless a debugging session turns it on.
 */
public class ControlFlags {

    public static boolean stop = false;

    private ControlFlags() {
    }
}
