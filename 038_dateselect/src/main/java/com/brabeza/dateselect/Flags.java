package com.brabeza.dateselect;

/**
 * Flow switch of the page setup; off unless a debugging session turns it on.
 */
public class Flags {

    public static boolean branchFlag = false;

    private Flags() {
    }
}
