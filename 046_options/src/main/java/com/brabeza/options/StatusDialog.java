package com.brabeza.options;

import com.brabeza.preview.InstallProblems;

/**
 * Tells the user why the licence check failed and asks for a key: the preview version's
 * {@link InstallProblems} (the main program's KeyManager). The status is the reason of the check
 * (1 no licence file, 2 invalid key, 3 expired key, 4 asked for by the user, 7 key too old for
 * this version).
 */
class StatusDialog {

    private StatusDialog() {
    }

    /** True only when the user entered a valid key that was written to the licence file. */
    static boolean show(int status) {
        return InstallProblems.report(status);
    }
}
