package com.brabeza.dateselect;

import com.brabeza.spv.io.OutMan;

/**
 * Messages and log entries of the date selection version: the main program's {@link OutMan}.
 * Severities are those of OutMan (10 info, 20 warning, 30 error); show and showMessage with a
 * severity take a key of the resource bundle.
 */
public class Messages {

    private Messages() {
    }

    public static void showError(String text) {
        OutMan.errorMessage(text);
    }

    public static void showWarning(String text) {
        OutMan.warningMessage(text);
    }

    public static void showMessage(String text) {
        OutMan.vanillaMessage(text);
    }

    /** Shows the localized text of the key with the severity. */
    public static void showMessage(int severity, String key) {
        OutMan.reportToUser(severity, key);
    }

    public static void show(int severity, String key) {
        OutMan.reportToUser(severity, key);
    }

    /** Shows the text, already localized, with the severity. */
    public static void report(int severity, String text) {
        OutMan.forceReportToUser(severity, text);
    }

    /** Writes the text to the log as an error. */
    public static void error(String text) {
        OutMan.severe(text);
    }

    /** Writes the text to the log. */
    public static void debug(String text) {
        OutMan.info(text);
    }

    /** Shows the text in the title of the window. */
    public static void status(String text) {
        MainWindow.setStatus(text);
    }
}
