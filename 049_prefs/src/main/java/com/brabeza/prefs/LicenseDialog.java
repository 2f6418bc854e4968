package com.brabeza.prefs;

import com.brabeza.spv.license.KeyManager;

/**
 * Tells the user why the licence check failed and asks for a key: the main program's
 * {@link KeyManager}. The reason is that of the check (1 no key file, 2 invalid key, 3 expired key,
 * 4 asked for by the user, 7 key too old for this version).
 */
class LicenseDialog {

    private LicenseDialog() {
    }

    /** True only when the user entered a valid key that was written to the licence file. */
    static boolean show(int reason) {
        return KeyManager.getKeyFromUser(reason);
    }
}
