package com.brabeza.details;

/**
 * Flow switch of the details version's dialogs; off unless a debugging session turns it on.
 */
public class RuntimeFlags {

    public static boolean enabled = false;

    private RuntimeFlags() {
    }
}
