package com.brabeza.entry;

import com.brabeza.datepicker.ErrorReporter;

/**
 * Reports a failed licence check of the entry utilities and asks the user for a licence key (the
 * datepicker version's {@link ErrorReporter}).
 */
public class ErrorCodes {

    private ErrorCodes() {
    }

    /** Asks the user for a licence key; gives whether a usable key was entered. */
    public static boolean report(int errorCode) {
        return ErrorReporter.report(errorCode);
    }
}
