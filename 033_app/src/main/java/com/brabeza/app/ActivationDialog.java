package com.brabeza.app;

import com.brabeza.spv.license.KeyManager;

/**
 * The licence key entry the user asks for: the main program's {@link KeyManager} key dialog.
 */
public class ActivationDialog {

    private ActivationDialog() {
    }

    /** Asks for a key; true when a valid key was entered and written. */
    public static boolean open() {
        return KeyManager.getKeyFromUser(KeyManager.REASON_USER_CLICKED);
    }
}
