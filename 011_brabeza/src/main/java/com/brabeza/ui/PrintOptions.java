package com.brabeza.ui;

/**
 * The switch the 011 options dialog's listeners test before going on to their next step; it is
 * off (0) unless a debugging session turns it on.
 */
public final class PrintOptions {

    public static int guard = 0;

    private PrintOptions() {
    }
}
