package com.brabeza.spv;

/**
 * Tells the user why the licence is not in order and offers to enter a key: {@link ErrorReporter}
 * (the ui version's activation dialogs) under the name the 056 version's SpvHelper calls.
 */
public class LicenseReporter {

    private LicenseReporter() {
    }

    /** Runs the activation dialogs for the licence state; true if a valid key was entered. */
    public static boolean report(int state) {
        return ErrorReporter.reportError(state);
    }
}
