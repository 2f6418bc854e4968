package com.brabeza.platform;

import java.util.logging.Level;

import com.brabeza.spv.io.OutMan;

/**
 * Messages and log entries of the platform version: the main program's {@link OutMan} under the
 * names its classes call. A severity is 10 (information), 20 (warning) or 30 (error).
 */
public class Messages {

    private Messages() {
    }

    /** Shows the localized text of the key with the severity. */
    public static void show(int severity, String key) {
        OutMan.reportToUser(severity, key);
    }

    public static void showMessage(int severity, String key) {
        show(severity, key);
    }

    public static void info(int severity, String key) {
        show(severity, key);
    }

    /** Shows the text, already localized, with the severity. */
    public static void warn(int severity, String text) {
        OutMan.forceReportToUser(severity, text);
    }

    /** Shows the text as a warning. */
    public static void warning(String text) {
        OutMan.warningMessage(text);
    }

    /** Writes the text to the log as a warning. */
    public static void warn(String text) {
        OutMan.log(text, Level.WARNING);
    }

    /** Writes the text to the log. */
    public static void info(String text) {
        OutMan.info(text);
    }

    public static void log(String text) {
        OutMan.info(text);
    }

    /** Writes the text of a finished command (a file saved ...) to the log. */
    public static void status(String text) {
        OutMan.info(text);
    }

    /** Writes the text to the log as an error. */
    public static void error(String text) {
        OutMan.severe(text);
    }

    public static void logError(String text) {
        OutMan.severe(text);
    }
}
