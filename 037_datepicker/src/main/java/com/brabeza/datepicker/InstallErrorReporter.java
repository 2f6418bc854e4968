package com.brabeza.datepicker;

/**
 * Reports a failed licence check of the datepicker utilities and asks the user for a licence key
 * ({@link ErrorReporter}).
 */
public class InstallErrorReporter {

    private InstallErrorReporter() {
    }

    /** Asks the user for a licence key; gives whether a usable key was entered. */
    public static boolean report(int errorCode) {
        return ErrorReporter.report(errorCode);
    }
}
