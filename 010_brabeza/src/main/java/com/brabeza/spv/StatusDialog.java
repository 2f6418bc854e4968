package com.brabeza.spv;

/**
 * Tells the user why the licence is not in order and offers to enter a key: {@link ErrorDialog}
 * under the name the 010 version's DialogUtils calls.
 */
public class StatusDialog {

    private StatusDialog() {
    }

    /** Runs the activation dialogs for the licence state; true if a valid key was entered. */
    public static boolean show(int state) {
        return ErrorDialog.show(state);
    }
}
