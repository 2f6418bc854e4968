package com.brabeza.config;

import com.brabeza.spv.io.OutMan;

/**
 * The messages the 012 version's dialogs and filter bar show the user: the main program's
 * {@link OutMan}. A severity is 10 (information), 20 (warning) or 30 (error).
 */
public class Messages {

    private Messages() {
    }

    /** Tells the user about a wrong entry (a warning). */
    public static void notifyUser(String text) {
        OutMan.forceReportToUser(OutMan.SEVERITY_WARNING, text);
    }

    /** Writes an error to the log. */
    public static void reportError(String text) {
        OutMan.severe(text);
    }

    /** Shows an error. */
    public static void error(String text) {
        OutMan.forceReportToUser(OutMan.SEVERITY_ERROR, text);
    }

    public static void showError(String text) {
        OutMan.forceReportToUser(OutMan.SEVERITY_ERROR, text);
    }

    public static void showMessage(int severity, String text) {
        OutMan.forceReportToUser(severity, text);
    }
}
