package com.brabeza.settings;

/**
 * Flow switch of the settings dialog: while set, the dialog's branches fall through to the next
 * case (false in normal runs).
 */
public class Flags {

    public static boolean active = false;

    private Flags() {
    }
}
