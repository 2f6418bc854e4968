package com.brabeza.filterbar;

import java.util.logging.Level;

import com.brabeza.spv.io.OutMan;

/**
 * Messages of the filterbar classes to the log and to the user: the main program's
 * {@link OutMan} under the names these classes call. Severity 10 is information, 20 a warning
 * and 30 an error; log, logCode and warning take a key of the program's texts, the others the
 * message itself.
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
    public static void logCode(int severity, String key) {
        OutMan.reportToUser(severity, key);
    }

    /** Shows the message with the severity. */
    public static void logCodeError(int severity, String message) {
        OutMan.forceReportToUser(severity, message);
    }

    /** Shows the message with the severity, in a text the user can copy. */
    public static void report(int severity, String message) {
        OutMan.copyableReportToUser(severity, message);
    }

    /** Shows the text of the key as a warning. */
    public static void warning(String key) {
        OutMan.reportToUser(OutMan.SEVERITY_WARNING, key);
    }
}
