package com.brabeza.entry;

import java.util.logging.Level;

import com.brabeza.spv.io.OutMan;

/**
 * Messages of the entry utilities, panel and filter bar to the log and to the user: the main
 * program's {@link OutMan}. Severity 10 is information, 20 a warning and 30 an error; log takes a
 * key of the program's texts, the others the message itself.
 */
public class ErrorLogger {

    private ErrorLogger() {
    }

    public static void info(String message) {
        OutMan.info(message);
    }

    /** Writes the message to the log as a warning. */
    public static void warning(String message) {
        OutMan.log(message, Level.WARNING);
    }

    /** Shows the message in a warning box. */
    public static void warn(String message) {
        OutMan.warningMessage(message);
    }

    /** Shows the message in an error box. */
    public static void error(String message) {
        OutMan.errorMessage(message);
    }

    /** Shows the text of the key with the severity. */
    public static void log(int severity, String key) {
        OutMan.reportToUser(severity, key);
    }

    /** Writes the message to the log as an error. */
    public static void log(String message) {
        OutMan.severe(message);
    }

    /** Writes the message to the log as an error. */
    public static void report(String message) {
        OutMan.severe(message);
    }

    /** Shows the message with the severity. */
    public static void report(int severity, String message) {
        OutMan.forceReportToUser(severity, message);
    }

    public static void logWithLevel(int severity, String message) {
        OutMan.forceReportToUser(severity, message);
    }

    /** Tells the user that a step is done. */
    public static void showInfo(String message) {
        OutMan.forceReportToUser(message);
    }
}
