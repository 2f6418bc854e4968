package com.brabeza.picker;

import com.brabeza.preview.InstallProblems;

/**
 * Tells the user why the licence check failed and asks for a key: the preview version's
 * {@link InstallProblems} (the main program's KeyManager). The reason is 1 (no licence file),
 * 2 (invalid key), 3 (expired key), 4 (asked for by the user) or 7 (key too old for this version).
 */
class LicenseReasons {

    private LicenseReasons() {
    }

    /** True only when the user entered a valid key that was written to the licence file. */
    static boolean reportReason(int reason) {
        return InstallProblems.report(reason);
    }
}
