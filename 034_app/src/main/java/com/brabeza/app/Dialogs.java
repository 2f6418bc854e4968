package com.brabeza.app;

import com.brabeza.spv.io.OutMan;

/**
 * Message dialogs and log entries of the app version's settings, tables and page setup: the main
 * program's {@link OutMan}. Severities are those of OutMan (10 info, 20 warning, 30 error).
 */
public class Dialogs {

    private Dialogs() {
    }

    public static void showError(String text) {
        OutMan.errorMessage(text);
    }

    public static void showWarning(String text) {
        OutMan.warningMessage(text);
    }

    /** Shows the localized text of the key. */
    public static void showMessage(int severity, String key) {
        OutMan.reportToUser(severity, key);
    }

    public static void log(int severity, String key) {
        showMessage(severity, key);
    }

    /** Shows the text, already localized. */
    public static void show(int severity, String text) {
        OutMan.forceReportToUser(severity, text);
    }

    /** Shows the text in an information dialog. */
    public static void info(String text) {
        OutMan.forceReportToUser(text);
    }

    /** Writes the text to the log as an error. */
    public static void error(String text) {
        OutMan.severe(text);
    }
}
