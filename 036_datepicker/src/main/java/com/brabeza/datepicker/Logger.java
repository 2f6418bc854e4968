package com.brabeza.datepicker;

import java.util.logging.Level;

import com.brabeza.spv.io.OutMan;

/**
 * Messages of the datepicker dialogs and utilities to the log and to the user: the main program's
 * {@link OutMan}. Severity 10 is information, 20 a warning and 30 an error; log and warning take
 * a key of the program's texts, the others the message itself.
 */
public class Logger {

    private Logger() {
    }

    public static void info(String message) {
        OutMan.info(message);
    }

    public static void warn(String message) {
        OutMan.log(message, Level.WARNING);
    }

    public static void error(String message) {
        OutMan.severe(message);
    }

    /** Shows the text of the key with the severity. */
    public static void log(int severity, String key) {
        OutMan.reportToUser(severity, key);
    }

    /** Shows the text of the key as a warning. */
    public static void warning(String key) {
        OutMan.reportToUser(OutMan.SEVERITY_WARNING, key);
    }

    /** Shows the message with the severity. */
    public static void showMessage(int severity, String message) {
        OutMan.forceReportToUser(severity, message);
    }

    /** Shows the message with the severity, in a text the user can copy. */
    public static void showAlert(int severity, String message) {
        OutMan.copyableReportToUser(severity, message);
    }

    /** Tells the user that a step is done. */
    public static void status(String message) {
        OutMan.forceReportToUser(message);
    }
}
