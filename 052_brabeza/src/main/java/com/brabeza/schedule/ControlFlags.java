package com.brabeza.schedule;

/**
 * An opaque flag of the program's control flow; 0 unless set.
 */
public class ControlFlags {

    public static int state = 0;
}
