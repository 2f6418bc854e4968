package com.brabeza.filter;

import java.util.logging.Level;

import com.brabeza.spv.io.OutMan;

/**
 * Messages of the filter version to the user and to the log: the main program's {@link OutMan}
 * under the names the filter classes call. Severity 10 is information, 20 a warning and 30 an
 * error. A key is looked up in the program's texts; a message is shown as it is.
 */
public class Dialogs {

    private Dialogs() {
    }

    /** Shows the text of the key with the severity. */
    public static void log(int severity, String key) {
        OutMan.reportToUser(severity, key);
    }

    /** Shows the text of the key as a warning. */
    public static void show(int severity, String key) {
        OutMan.reportToUser(severity, key);
    }

    /** Shows the text of the key with the severity. */
    public static void showNotice(int severity, String key) {
        OutMan.reportToUser(severity, key);
    }

    /** Shows the text of the key as information. */
    public static void showMessage(String key) {
        OutMan.reportToUser(OutMan.SEVERITY_INFO, key);
    }

    /** Shows the message with the severity. */
    public static void showStatus(int severity, String message) {
        OutMan.forceReportToUser(severity, message);
    }

    /** Shows the message as a warning. */
    public static void showWarning(String message) {
        OutMan.forceReportToUser(OutMan.SEVERITY_WARNING, message);
    }

    /** Shows the message as an error (and logs it). */
    public static void showError(String message) {
        OutMan.forceReportToUser(OutMan.SEVERITY_ERROR, message);
    }

    /** Shows the message as an error (and logs it). */
    public static void error(String message) {
        OutMan.forceReportToUser(OutMan.SEVERITY_ERROR, message);
    }

    /** Writes the message to the log. */
    public static void trace(String message) {
        OutMan.info(message);
    }

    /** Writes the message to the log as a warning. */
    public static void warn(String message) {
        OutMan.log(message, Level.WARNING);
    }

    /** Writes the message to the log as an error. */
    public static void logError(String message) {
        OutMan.severe(message);
    }
}
