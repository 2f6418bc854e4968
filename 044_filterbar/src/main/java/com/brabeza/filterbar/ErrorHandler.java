package com.brabeza.filterbar;

import com.brabeza.spv.license.KeyManager;

/**
 * What the licence check does when it fails: asks the user for a key (the main program's
 * {@link KeyManager}); the code is the reason (KeyManager.REASON_...).
 */
class ErrorHandler {

    private ErrorHandler() {
    }

    /** True when the user entered a key that passes. */
    static boolean handle(int reason) {
        return KeyManager.getKeyFromUser(reason);
    }
}
