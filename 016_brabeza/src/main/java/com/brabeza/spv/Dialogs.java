package com.brabeza.spv;

import java.util.logging.Level;

import com.brabeza.spv.io.OutMan;

/**
 * Log and messages of the 016 version's spv classes: the main program's {@link OutMan} under the
 * names they call. A severity is 10 (information), 20 (warning) or 30 (error).
 */
public class Dialogs {

    private Dialogs() {
    }

    /** Writes the text to the log with the level of the severity. */
    public static void log(int severity, String text) {
        OutMan.log(text, severity >= 30 ? Level.SEVERE : severity >= 20 ? Level.WARNING : Level.INFO);
    }

    public static void logError(String text) {
        OutMan.severe(text);
    }

    public static void logInfo(String text) {
        OutMan.info(text);
    }

    /** Shows the text (already in the user's language) with the given severity. */
    public static void report(int severity, String text) {
        OutMan.forceReportToUser(severity, text);
    }

    public static void showInfo(String text) {
        OutMan.forceReportToUser(text);
    }

    /** Shows the error text (already in the user's language); the 019 version's OsCheck calls it. */
    public static void showError(String text) {
        OutMan.forceReportToUser(OutMan.SEVERITY_ERROR, text);
    }

    /** Shows the text with the given severity (10, 20 or 30). */
    public static void showWarning(int severity, String text) {
        OutMan.forceReportToUser(severity, text);
    }

    /** Shows the text with the given severity (10, 20 or 30). */
    public static void showMessage(int severity, String text) {
        OutMan.forceReportToUser(severity, text);
    }

    /** Tells the user that a task is done (an information). */
    public static void showDone(String text) {
        OutMan.forceReportToUser(OutMan.SEVERITY_INFO, text);
    }
}
