package com.brabeza.annotationui;

/**
 * Flow switch of the date input dialog (0 in normal runs).
 */
public class ControlFlag {

    public static int value = 0;

    private ControlFlag() {
    }
}
