package com.brabeza.entry;

/**
 * Flow switch of the entry settings dialog (off in normal runs).
 */
public class BuildFlags {

    public static boolean enabled = false;

    private BuildFlags() {
    }
}
