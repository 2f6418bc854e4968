package com.brabeza.spv;

import com.brabeza.spv.io.OutMan;

/**
 * Log and message boxes of the 056 version's spv classes: {@link ErrorLog} (the main program's
 * OutMan) under the names they call.
 */
public class MessageLog extends ErrorLog {

    protected MessageLog() {
    }

    /** Shows the message of the key with the given severity. */
    public static int show(int severity, String key) {
        return OutMan.reportToUser(severity, key);
    }
}
