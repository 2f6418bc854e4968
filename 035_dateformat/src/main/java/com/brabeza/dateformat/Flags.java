package com.brabeza.dateformat;

/**
 * Flow switch of the options dialog (0 in normal runs).
 */
public class Flags {

    public static int state = 0;

    private Flags() {
    }
}
