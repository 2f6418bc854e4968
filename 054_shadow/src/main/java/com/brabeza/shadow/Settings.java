package com.brabeza.shadow;

/**
 * Flow switch of the shadow version's annotation dialog: while set, its loops stop after the
 * first entry (false in normal runs).
 */
public class Settings {

    public static boolean controlFlag = false;

    private Settings() {
    }
}
