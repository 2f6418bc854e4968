package com.brabeza.gui;

import com.brabeza.spv.io.OutMan;

/**
 * Error and message reporting of the gui version: dialogs for the user (by label key or by text)
 * and entries in the program's log.
 */
public class ErrorReporter {

    private ErrorReporter() {
    }

    /** Writes the text to the log as an error. */
    public static void report(String text) {
        OutMan.severe(text);
    }

    /** Shows the text in a dialog of the given severity (10 info, 20 warning, 30 error). */
    public static void report(int severity, String text) {
        OutMan.forceReportToUser(severity, text);
    }

    /** Writes the text to the log as information. */
    public static void log(String text) {
        OutMan.info(text);
    }

    /** Shows the label of the key in a dialog of the given severity. */
    public static void log(int severity, String key) {
        OutMan.forceReportToUser(severity, Messages.lookup(key));
    }

    public static void logError(String text) {
        OutMan.severe(text);
    }

    /** Shows the label of the key in an error dialog. */
    public static void showMessage(String key) {
        OutMan.forceReportToUser(OutMan.SEVERITY_ERROR, Messages.lookup(key));
    }

    /** Shows the label of the key in a warning dialog. */
    public static void warn(String key) {
        OutMan.forceReportToUser(OutMan.SEVERITY_WARNING, Messages.lookup(key));
    }

    public static void showWarning(String text) {
        OutMan.warningMessage(text);
    }

    public static void showError(String text) {
        OutMan.errorMessage(text);
    }
}
