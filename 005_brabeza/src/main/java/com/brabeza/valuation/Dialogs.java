package com.brabeza.valuation;

import com.brabeza.spv.io.OutMan;

/**
 * Messages and log lines of the valuation version's UI configuration: the main program's
 * {@link OutMan} under the names it calls. A severity is 10, 20 or 30.
 */
public class Dialogs {

    private Dialogs() {
    }

    /** Shows the message of the key with the given severity. */
    public static void alert(int severity, String key) {
        OutMan.reportToUser(severity, key);
    }

    public static void showError(int severity, String key) {
        OutMan.reportToUser(severity, key);
    }

    /** Shows the text (already in the user's language) with the given severity. */
    public static void message(int severity, String text) {
        OutMan.forceReportToUser(severity, text);
    }

    /** Shows the text of a finished step. */
    public static void status(String text) {
        OutMan.forceReportToUser(text);
    }

    /** Writes the text to the log. */
    public static void info(String text) {
        OutMan.info(text);
    }

    /** Writes the text to the log as an error. */
    public static void error(String text) {
        OutMan.severe(text);
    }
}
