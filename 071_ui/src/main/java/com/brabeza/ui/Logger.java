package com.brabeza.ui;

/**
 * The log and message helper of the 070/071 ui files: the same work as {@link AppLog} under the
 * names these versions call.
 */
public class Logger {

    private Logger() {
    }

    /** Writes the message to the log as an error. */
    public static void error(String message) {
        AppLog.error(message);
    }

    /** Writes the message to the log as a warning. */
    /** Logs an error (the 028 settings store's name for {@link #error}). */
    public static void logError(String message) {
        error(message);
    }

    public static void warn(String message) {
        AppLog.warning(message);
    }

    /** Shows the localized text of the key in a message box of the kind the code names (10 notice, 20 warning, 30 error). */
    public static int log(int code, String key) {
        return AppLog.showMessageByCode(code, key);
    }

    /** Shows the text in a message box of the kind the code names (10 notice, 20 warning, 30 error). */
    public static int show(int code, String text) {
        return AppLog.showMessageWithCode(code, text);
    }

    /** The same as {@link #show(int, String)}: reports a result to the user. */
    public static int status(int code, String text) {
        return AppLog.showMessageWithCode(code, text);
    }
}
