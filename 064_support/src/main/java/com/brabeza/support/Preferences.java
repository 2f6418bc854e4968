package com.brabeza.support;

/**
 * Flow switch of the support version's date dialog (0 in normal runs).
 */
public class Preferences {

    public static int flag = 0;

    private Preferences() {
    }
}
