package com.brabeza.support;

import com.brabeza.spv.ErrorLog;

/**
 * Log and message boxes of the support version: the main program's messages ({@link ErrorLog})
 * under the names its classes call. A severity is 10 (information), 20 (warning) or 30 (error).
 */
public class Dialogs extends ErrorLog {

    private Dialogs() {
    }

    /** Shows the message of the key with the given severity. */
    public static void show(int severity, String key) {
        report(severity, key);
    }
}
