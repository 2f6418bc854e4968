package com.brabeza.spv;

import com.brabeza.ui.ActivationDialogs;

/**
 * Tells the user why the licence is not in order and offers to enter a key: the ui version's
 * {@link ActivationDialogs} under the name the 016 version's Access calls.
 */
public class StatusChecker {

    private StatusChecker() {
    }

    /** Runs the activation dialogs for the licence state; true if a valid key was entered. */
    public static boolean showStatus(int state) {
        return ActivationDialogs.runActivationFlow(state);
    }
}
