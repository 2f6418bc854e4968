package com.brabeza.gui;

import java.util.logging.Level;

import com.brabeza.spv.io.OutMan;

/**
 * Message dialogs and log entries of the gui version's tables, printer and search.
 */
public class Dialogs {

    private Dialogs() {
    }

    /** Shows the label of the key in a dialog of the given severity (10 info, 20 warning, 30 error). */
    public static void show(int severity, String key) {
        OutMan.forceReportToUser(severity, Messages.lookup(key));
    }

    /** Shows the label of the key in an information dialog. */
    public static void showMessage(String key) {
        OutMan.forceReportToUser(OutMan.SEVERITY_INFO, Messages.lookup(key));
    }

    public static void showError(String text) {
        OutMan.errorMessage(text);
    }

    public static void warn(String text) {
        OutMan.warningMessage(text);
    }

    public static void log(String text, Level level) {
        OutMan.log(text, level);
    }

    /** Writes the text to the log as information. */
    public static void trace(String text) {
        OutMan.info(text);
    }

    public static void logError(String text) {
        OutMan.severe(text);
    }
}
