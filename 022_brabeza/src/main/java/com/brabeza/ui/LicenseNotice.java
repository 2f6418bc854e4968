package com.brabeza.ui;

/**
 * Asks the user for a licence key after a failed licence check ({@link ErrorReporter#show}); the
 * reason is the check's code (1 no licence file, 2 no valid key, 3 expired, 4 asked for, 7 version
 * not allowed). Gives whether a usable key was entered.
 */
public final class LicenseNotice {

    private LicenseNotice() {
    }

    public static boolean show(int reason) {
        return ErrorReporter.show(reason);
    }
}
