package com.brabeza.ui;

/**
 * The switch the 007 options dialog's listeners test before going on to their next step; it is
 * off (0) unless a debugging session turns it on.
 */
public final class StateFlags {

    public static int sentinel = 0;

    private StateFlags() {
    }
}
