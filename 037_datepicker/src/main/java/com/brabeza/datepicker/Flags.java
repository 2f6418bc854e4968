package com.brabeza.datepicker;

/**
 * Flow switches the datepicker options dialog, date formats, page setup and verifier test; 0 in
 * normal runs.
 */
public class Flags {

    public static int state = 0;
    public static int counter = 0;
    public static int mode = 0;

    private Flags() {
    }
}
