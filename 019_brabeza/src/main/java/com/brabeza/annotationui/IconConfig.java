package com.brabeza.annotationui;

/**
 * Flow switch of the selection buttons (false in normal runs: a button shows whether its entry is
 * selected).
 */
public class IconConfig {

    public static boolean altIcons = false;

    private IconConfig() {
    }
}
