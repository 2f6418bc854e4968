package com.brabeza.prefs;

import java.util.logging.Level;

import com.brabeza.spv.io.OutMan;

/**
 * Messages and log entries of the prefs version: the main program's {@link OutMan} under the names
 * its classes call. A severity is 10 (information), 20 (warning) or 30 (error).
 */
public class Dialogs {

    private Dialogs() {
    }

    /** Shows the localized text of the key with the severity. */
    public static void message(int severity, String key) {
        OutMan.reportToUser(severity, key);
    }

    public static void log(int severity, String key) {
        message(severity, key);
    }

    /** Shows the text, already localized, with the severity. */
    public static void showError(int severity, String text) {
        OutMan.forceReportToUser(severity, text);
    }

    /** Shows the text as an error. */
    public static void showError(String text) {
        OutMan.errorMessage(text);
    }

    /** Shows the text as a warning. */
    public static void showWarning(String text) {
        OutMan.warningMessage(text);
    }

    public static void showNotice(String text) {
        OutMan.warningMessage(text);
    }

    /** Shows the text as an information. */
    public static void showInfo(String text) {
        OutMan.vanillaMessage(text);
    }

    /** Writes the text to the log. */
    public static void log(String text) {
        OutMan.info(text);
    }

    /** Writes the text to the log as a warning. */
    public static void reportError(String text) {
        OutMan.log(text, Level.WARNING);
    }

    /** Writes the text to the log as an error. */
    public static void logError(String text) {
        OutMan.severe(text);
    }
}
