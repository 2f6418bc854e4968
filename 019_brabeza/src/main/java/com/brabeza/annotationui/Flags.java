package com.brabeza.annotationui;

/**
 * Flow switch of the task selection dialog (false in normal runs).
 */
public class Flags {

    public static boolean active = false;

    private Flags() {
    }
}
