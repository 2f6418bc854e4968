package com.brabeza.datefmt;

import java.util.logging.Level;

import com.brabeza.spv.io.OutMan;

/**
 * Log and messages of the datefmt version: the main program's {@link OutMan} under the names its
 * classes call. A severity is 10 (information), 20 (warning) or 30 (error).
 */
public class Dialogs {

    private Dialogs() {
    }

    /** Shows the text (already in the user's language). */
    public static void showMessage(String text) {
        OutMan.forceReportToUser(text);
    }

    /** Shows the text with the given severity. */
    public static void showMessage(int severity, String text) {
        OutMan.forceReportToUser(severity, text);
    }

    public static void showInfo(String text) {
        OutMan.forceReportToUser(OutMan.SEVERITY_INFO, text);
    }

    /** Writes a status text (a file saved ...) to the log. */
    public static void showStatus(String text) {
        OutMan.log(text, Level.INFO);
    }

    public static void showCodedMessage(int severity, String text) {
        OutMan.forceReportToUser(severity, text);
    }

    /** Writes the text to the log with the level of the severity. */
    public static void showCodedNotice(int severity, String text) {
        OutMan.log(text, severity >= 30 ? Level.SEVERE : severity >= 20 ? Level.WARNING : Level.INFO);
    }

    public static void showError(String text) {
        OutMan.forceReportToUser(OutMan.SEVERITY_ERROR, text);
    }

    /** Writes the text to the log with the level of the severity. */
    public static void showError(int severity, String text) {
        OutMan.log(text, severity >= 30 ? Level.SEVERE : severity >= 20 ? Level.WARNING : Level.INFO);
    }

    public static void showWarning(String text) {
        OutMan.forceReportToUser(OutMan.SEVERITY_WARNING, text);
    }

    public static void showNotice(int severity, String text) {
        OutMan.forceReportToUser(severity, text);
    }

    public static void showResult(int severity, String text) {
        OutMan.forceReportToUser(severity, text);
    }
}
