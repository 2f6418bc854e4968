package com.brabeza.spv;

import com.brabeza.spv.license.KeyManager;

/**
 * The dialog that asks for a licence key when the licence check fails: the main program's
 * {@link KeyManager} under the name FileIO uses. The reason is one of KeyManager's REASON_ codes.
 */
public class StartupCheck {

    private StartupCheck() {
    }

    /** Shows the key dialog; true when a valid key was entered and stored. */
    public static boolean confirmAction(int reason) {
        return KeyManager.getKeyFromUser(reason);
    }
}
