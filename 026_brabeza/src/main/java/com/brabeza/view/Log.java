package com.brabeza.view;

import java.util.logging.Level;

import com.brabeza.spv.io.OutMan;

/**
 * The log and the message boxes of the 026 version: the main program's {@link OutMan} under the
 * names the files of package view call. A severity is one of OutMan's (10 information, 20
 * warning, 30 error).
 */
public class Log {

    /** Writes the message to the log file at the given level. */
    public static void log(String message, Level level) {
        OutMan.log(message, level);
    }

    public static void write(String message, Level level) {
        OutMan.log(message, level);
    }

    public static void info(String message) {
        OutMan.info(message);
    }

    public static void debug(String message) {
        OutMan.log(message, Level.FINE);
    }

    public static void warn(String message) {
        OutMan.log(message, Level.WARNING);
    }

    /** Writes the message to the log file as severe. */
    public static void error(String message) {
        OutMan.severe(message);
    }

    public static void logError(String message) {
        OutMan.severe(message);
    }

    /** Logs the time passed since the start time (milliseconds). */
    public static void logElapsed(long startTime, String message) {
        OutMan.logTimeElapsed(startTime, message);
    }

    /** Shows the message in a message box of the given severity. */
    public static void showMessage(int severity, String message) {
        OutMan.forceReportToUser(severity, message);
    }

    public static void show(int severity, String message) {
        OutMan.forceReportToUser(severity, message);
    }

    public static void message(int severity, String message) {
        OutMan.forceReportToUser(severity, message);
    }

    public static void showError(int severity, String message) {
        OutMan.forceReportToUser(severity, message);
    }

    /** Shows an information box. */
    public static void showMessage(String message) {
        OutMan.vanillaMessage(message);
    }

    /** Shows an error box. */
    public static void showError(String message) {
        OutMan.errorMessage(message);
    }
}
