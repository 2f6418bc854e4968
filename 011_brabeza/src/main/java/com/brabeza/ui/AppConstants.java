package com.brabeza.ui;

/**
 * The switch the 011 version's tag lists test before going on to their next step; it is off (0)
 * unless a debugging session turns it on.
 */
public final class AppConstants {

    public static int controlFlag = 0;

    private AppConstants() {
    }
}
