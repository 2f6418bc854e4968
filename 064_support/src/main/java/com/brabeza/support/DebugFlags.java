package com.brabeza.support;

/**
 * Flow switches of the support version's options dialog and date formats: while set, their
 * branches fall through to the next case (false in normal runs).
 */
public class DebugFlags {

    public static boolean active = false;
    public static boolean enabled = false;

    private DebugFlags() {
    }
}
