package com.brabeza.spv;

import com.brabeza.ui.ActivationDialogs;

/**
 * Tells the user why the licence is not in order and offers to enter a key: the ui version's
 * {@link ActivationDialogs} under the name the 023 version's Platform calls.
 */
public class ErrorReporter {

    private ErrorReporter() {
    }

    /** Runs the activation dialogs for the licence state; true if a valid key was entered. */
    public static boolean reportError(int state) {
        return ActivationDialogs.runActivationFlow(state);
    }

    /** The same under the name of the 055 version's AppEnvironment. */
    public static boolean report(int state) {
        return ActivationDialogs.runActivationFlow(state);
    }
}
