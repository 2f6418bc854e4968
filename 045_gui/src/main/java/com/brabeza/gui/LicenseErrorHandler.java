package com.brabeza.gui;

/**
 * The licence prompt of the 045 gui version ({@link StartupChecker}): tells the user why the
 * licence check failed and asks for a key until one passes.
 */
public class LicenseErrorHandler extends StartupChecker {

    /** Shows the prompt for the failure code; true once a valid key has been entered. */
    public static boolean handle(int code) {
        return runPreflight(code);
    }
}
