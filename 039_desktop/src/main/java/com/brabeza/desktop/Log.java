package com.brabeza.desktop;

import java.util.logging.Level;

import com.brabeza.spv.io.OutMan;

/**
 * The log and message boxes of the desktop version's tables, settings and page setup: the main
 * program's {@link OutMan}. A severity is 10 (information), 20 (warning) or 30 (error).
 */
public class Log {

    private Log() {
    }

    /** Writes the text to the log as an error. */
    public static void error(String text) {
        OutMan.severe(String.valueOf(text));
    }

    /** Writes the text to the log. */
    public static void info(String text) {
        OutMan.info(String.valueOf(text));
    }

    /** Writes the text to the log at the level of detail messages. */
    public static void debug(String text) {
        OutMan.log(String.valueOf(text), Level.FINE);
    }

    public static void write(String text) {
        debug(text);
    }

    /** Writes the text to the log as a warning. */
    public static void warn(String text) {
        OutMan.log(String.valueOf(text), Level.WARNING);
    }

    /** Shows the text in a box of the given severity. */
    public static void warn(int severity, String text) {
        OutMan.forceReportToUser(severity, text);
    }

    public static void report(int severity, String text) {
        OutMan.forceReportToUser(severity, text);
    }

    public static void write(int severity, String text) {
        OutMan.forceReportToUser(severity, text);
    }

    /** Shows the text in a warning box. */
    public static void warning(String text) {
        OutMan.forceReportToUser(OutMan.SEVERITY_WARNING, text);
    }

    /** Shows the text of a finished job. */
    public static void status(String text) {
        OutMan.forceReportToUser(OutMan.SEVERITY_INFO, text);
    }
}
