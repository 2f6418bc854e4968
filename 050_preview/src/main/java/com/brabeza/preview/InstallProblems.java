package com.brabeza.preview;

import com.brabeza.spv.license.KeyManager;

/**
 * Tells the user why the licence check failed and asks for a key: the main program's
 * {@link KeyManager}. The problem is the reason of the check (1 no licence file, 2 invalid key,
 * 3 expired key, 4 asked for by the user, 7 key too old for this version).
 */
public class InstallProblems {

    private InstallProblems() {
    }

    /** True only when the user entered a valid key that was written to the licence file. */
    public static boolean report(int problem) {
        return KeyManager.getKeyFromUser(problem);
    }
}
