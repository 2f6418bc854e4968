package com.brabeza.spv;

import com.brabeza.ui.ActivationDialogs;

/**
 * Tells the user why the licence is not in order and offers to enter a key: the ui version's
 * {@link ActivationDialogs} under the name the 008 utilities ({@link Messages}) call.
 */
public class ErrorDialog {

    private ErrorDialog() {
    }

    /** Runs the activation dialogs for the licence state; true if a valid key was entered. */
    public static boolean show(int state) {
        return ActivationDialogs.runActivationFlow(state);
    }
}
