package com.brabeza.entry;

import com.brabeza.datepicker.ErrorReporter;

/**
 * Reports a failed licence check of the entry environment and asks the user for a licence key (the
 * datepicker version's {@link ErrorReporter}).
 */
public class LicenseDialog {

    private LicenseDialog() {
    }

    /** Asks the user for a licence key; gives whether a usable key was entered. */
    public static boolean show(int code) {
        return ErrorReporter.report(code);
    }
}
