package com.brabeza.config;

/**
 * Flow switch of the 012 version's date range dialog; off unless a debugging session sets it.
 */
public class RuntimeFlags {

    public static boolean debugFlag = false;

    private RuntimeFlags() {
    }
}
