package com.brabeza.valuation;

import com.brabeza.spv.ErrorReporter;

/**
 * Tells the user why the licence is not in order and offers to enter a key: the spv classes'
 * {@link ErrorReporter} under the name the valuation version's licence check calls.
 */
public class ErrorDialogs {

    private ErrorDialogs() {
    }

    /** Runs the activation dialogs for the licence state; true if a valid key was entered. */
    public static boolean show(int state) {
        return ErrorReporter.reportError(state);
    }
}
