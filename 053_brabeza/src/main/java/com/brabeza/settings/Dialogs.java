package com.brabeza.settings;

import com.brabeza.spv.ErrorLog;

/**
 * Log and message boxes of the settings version's utilities: the main program's messages
 * ({@link ErrorLog}) under the names they call.
 */
public class Dialogs extends ErrorLog {

    private Dialogs() {
    }

    /** Shows the message of the key with the given severity. */
    public static void showNotice(int severity, String key) {
        report(severity, key);
    }

    /** Shows the text with the given severity. */
    public static void showWarning(int severity, String text) {
        message(severity, text);
    }

    /** Shows the text as information. */
    public static void showStatus(String text) {
        showMessage(text);
    }
}
