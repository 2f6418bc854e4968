package com.brabeza.datepicker;

import java.util.logging.Level;

import com.brabeza.spv.io.OutMan;

/**
 * Messages of the datepicker entry panel, table, search and utilities to the log and to the user:
 * the main program's {@link OutMan}. Severity 10 is information, 20 a warning and 30 an error;
 * write takes a key of the program's texts, the others the message itself.
 */
public class Log {

    private Log() {
    }

    public static void info(String message) {
        OutMan.info(message);
    }

    public static void warn(String message) {
        OutMan.warningMessage(message);
    }

    public static void error(String message) {
        OutMan.errorMessage(message);
    }

    /** Writes the message to the log as a notice. */
    public static void notice(String message) {
        OutMan.log(message, Level.INFO);
    }

    /** Shows the message with the severity. */
    public static void report(int severity, String message) {
        OutMan.forceReportToUser(severity, message);
    }

    /** Shows the text of the key with the severity. */
    public static void write(int severity, String key) {
        OutMan.reportToUser(severity, key);
    }
}
