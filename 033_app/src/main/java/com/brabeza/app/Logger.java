package com.brabeza.app;

import java.util.logging.Level;

import com.brabeza.spv.io.OutMan;

/**
 * Log entries and user messages of the app version's environment, filter bar and tables: the main
 * program's {@link OutMan}. Severities are those of OutMan (10 info, 20 warning, 30 error).
 */
public class Logger {

    private Logger() {
    }

    public static void error(String text) {
        OutMan.severe(text);
    }

    public static void warning(String text) {
        OutMan.log(text, Level.WARNING);
    }

    public static void warn(String text) {
        warning(text);
    }

    public static void info(String text) {
        OutMan.info(text);
    }

    /** Shows the localized text of the key to the user. */
    public static void message(int severity, String key) {
        OutMan.reportToUser(severity, key);
    }

    public static void log(int severity, String key) {
        message(severity, key);
    }

    /** Shows the text, already localized, to the user. */
    public static void report(int severity, String text) {
        OutMan.forceReportToUser(severity, text);
    }

    /** Tells the user that a step is done. */
    public static void status(String text) {
        OutMan.forceReportToUser(text);
    }
}
