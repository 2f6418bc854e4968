package com.brabeza.datepicker;

import com.brabeza.spv.activation.ActivationManager;

/**
 * Reports a failed licence check of the datepicker version and asks the user for a licence key,
 * as the main program does ({@link ActivationManager}).
 */
public class ErrorReporter {

    private ErrorReporter() {
    }

    /**
     * Asks the user for a licence key after a failed licence check; the error is the check's code
     * (1 no licence file, 2 no valid key, 3 expired, 4 asked for, 7 version not allowed). Gives
     * whether a usable key was entered.
     */
    public static boolean report(int error) {
        return ActivationManager.GetKeyFromUser(error, null);
    }
}
