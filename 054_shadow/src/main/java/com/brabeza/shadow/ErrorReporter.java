package com.brabeza.shadow;

import com.brabeza.spv.ErrorLog;

/**
 * Log and message boxes of the shadow version: the main program's messages ({@link ErrorLog})
 * under the names its classes call. A severity is 10 (information), 20 (warning) or 30 (error);
 * a key is looked up in the program's texts, a text is shown as it is.
 */
public class ErrorReporter extends ErrorLog {

    private ErrorReporter() {
    }

    /** Shows the text as an error. */
    public static int report(String text) {
        return message(30, text);
    }

    /** Shows the text with the given severity. */
    public static int report(int severity, String text) {
        return message(severity, text);
    }

    /** Shows the message of the key with the given severity. */
    public static void reportKey(int severity, String key) {
        display(severity, key);
    }

    /** Shows the message of the key as information. */
    public static void showKey(String key) {
        display(10, key);
    }

    /** Shows the text as information. */
    public static void showText(String text) {
        showMessage(text);
    }
}
