package com.brabeza.app;

/**
 * Flow switches of the selection buttons and tool tips; they keep their initial values unless a
 * debugging session sets them.
 */
public class UiFlags {

    public static boolean inverted = false;
    public static int mode = 0;

    private UiFlags() {
    }
}
