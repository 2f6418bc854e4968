package com.brabeza.annotationui;

/**
 * Flow switch of the page setup dialog (0 in normal runs).
 */
public class RuntimeFlags {

    public static int mode = 0;

    private RuntimeFlags() {
    }
}
