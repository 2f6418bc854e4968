package com.brabeza.annotationui;

import java.util.logging.Level;

import com.brabeza.spv.io.OutMan;

/**
 * Messages of the annotationui classes to the log and to the user: the main program's
 * {@link OutMan} under the names these classes call. Severity 10 is information, 20 a warning and
 * 30 an error.
 */
public class Logger {

    private Logger() {
    }

    public static void debug(String message) {
        OutMan.log(message, Level.FINE);
    }

    public static void warn(String message) {
        OutMan.log(message, Level.WARNING);
    }

    public static void warning(String message) {
        OutMan.log(message, Level.WARNING);
    }

    public static void error(String message) {
        OutMan.severe(message);
    }

    /** Shows the message (already in the user's language) with the severity. */
    public static void show(int severity, String message) {
        OutMan.forceReportToUser(severity, message);
    }

    /** Shows the text of the program's key with the severity. */
    public static void log(int severity, String key) {
        OutMan.reportToUser(severity, key);
    }
}
