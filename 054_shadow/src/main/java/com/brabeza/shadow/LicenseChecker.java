package com.brabeza.shadow;

import com.brabeza.spv.activation.ActivationManager;

/**
 * Reports a failed licence check of the shadow version and asks the user for a licence key, as
 * the main program does ({@link ActivationManager}).
 */
public class LicenseChecker {

    private LicenseChecker() {
    }

    /**
     * Asks the user for a licence key after a failed licence check; the code is the check's (1 no
     * licence file, 2 no valid key, 3 expired, 4 asked for, 7 version not allowed). Gives whether a
     * usable key was entered.
     */
    public static boolean reportFailure(int errorCode) {
        return ActivationManager.GetKeyFromUser(errorCode, null);
    }
}
