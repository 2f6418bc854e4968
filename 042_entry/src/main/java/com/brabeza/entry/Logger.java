package com.brabeza.entry;

import java.util.logging.Level;

import com.brabeza.spv.io.OutMan;

/**
 * Messages of the entry environment, table, dialog and panel to the log and to the user: the
 * main program's {@link OutMan}. Severity 10 is information, 20 a warning and 30 an error; log
 * and debugAt take a key of the program's texts, the others the message itself.
 */
public class Logger {

    private Logger() {
    }

    public static void debug(String message) {
        OutMan.log(message, Level.FINE);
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

    /** Shows the text of the key with the severity. */
    public static void debugAt(int severity, String key) {
        OutMan.reportToUser(severity, key);
    }

    /** Shows the message with the severity. */
    public static void logAt(int severity, String message) {
        OutMan.forceReportToUser(severity, message);
    }

    /** Shows the message with the severity, in a text the user can copy. */
    public static void report(int severity, String message) {
        OutMan.copyableReportToUser(severity, message);
    }

    /** Tells the user that a step is done. */
    public static void status(String message) {
        OutMan.forceReportToUser(message);
    }
}
