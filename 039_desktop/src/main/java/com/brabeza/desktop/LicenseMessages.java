package com.brabeza.desktop;

import com.brabeza.spv.license.KeyManager;

/**
 * Tells the user why the licence check failed and asks for a key: the main program's
 * {@link KeyManager}. The reasons are those of the check: 1 no licence file, 2 invalid key,
 * 3 expired trial, 4 the user asked to enter a key, 7 this version is newer than the key allows.
 * The answer is true only when a key that passes the same checks was entered and saved.
 */
public class LicenseMessages {

    private LicenseMessages() {
    }

    public static boolean show(int reason) {
        return KeyManager.getKeyFromUser(reason);
    }
}
