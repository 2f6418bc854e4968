package com.brabeza.config;

import com.brabeza.spv.ErrorReporter;

/**
 * Tells the user why the licence is not in order and offers to enter a key: the spv
 * {@link ErrorReporter} under the name the 012 version's licence check calls.
 */
public class StatusReporter {

    private StatusReporter() {
    }

    /** True when a valid key was entered. */
    public static boolean report(int state) {
        return ErrorReporter.report(state);
    }
}
