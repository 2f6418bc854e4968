package com.brabeza.entry;

/**
 * Flow switch of the entry value picker (off in normal runs).
 */
public class RuntimeFlags {

    public static boolean alternateFlow = false;

    private RuntimeFlags() {
    }
}
