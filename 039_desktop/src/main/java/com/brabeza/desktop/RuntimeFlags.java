package com.brabeza.desktop;

/**
 * Flow switch of the desktop version's page setup; off unless a debugging session turns it on.
 */
public class RuntimeFlags {

    public static boolean alternate = false;

    private RuntimeFlags() {
    }
}
