package com.brabeza.config;

import java.util.logging.Level;

import com.brabeza.spv.io.OutMan;

/**
 * Log and messages of the 012 version's classes: the main program's {@link OutMan} under the
 * names they call. A severity is 10 (information), 20 (warning) or 30 (error).
 */
public class Logger {

    private Logger() {
    }

    /** Shows the text (already in the user's language) with the given severity. */
    public static void log(int severity, String text) {
        OutMan.forceReportToUser(severity, text);
    }

    public static void message(int severity, String text) {
        OutMan.forceReportToUser(severity, text);
    }

    public static void alert(int severity, String text) {
        OutMan.forceReportToUser(severity, text);
    }

    public static void error(String text) {
        OutMan.severe(text);
    }

    public static void info(String text) {
        OutMan.info(text);
    }

    /** Writes a status text (a file saved ...) to the log. */
    public static void status(String text) {
        OutMan.log(text, Level.INFO);
    }
}
