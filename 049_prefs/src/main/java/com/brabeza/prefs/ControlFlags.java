package com.brabeza.prefs;

/**
 * Flow switch the prefs version's page setup tests; off in normal runs.
 */
public class ControlFlags {

    public static boolean blocked = false;

    private ControlFlags() {
    }
}
