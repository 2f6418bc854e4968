package com.brabeza.options;

import java.util.logging.Level;

import com.brabeza.spv.io.OutMan;

/**
 * Messages of the options version: lines in the program's log and dialogs that tell the user
 * something (by text or by the key of a text in the program's bundle), through the main
 * program's {@link OutMan}. A severity is 10 (information), 20 (warning) or 30 (error).
 */
public class Log {

    private Log() {
    }

    /** Writes the text to the log. */
    public static void info(String text) {
        OutMan.info(text);
    }

    /** Writes the text to the log as a warning. */
    public static void warning(String text) {
        OutMan.log(text, Level.WARNING);
    }

    public static void warn(String text) {
        OutMan.log(text, Level.WARNING);
    }

    /** Writes the text to the log as an error. */
    public static void error(String text) {
        OutMan.severe(text);
    }

    /** Tells the user that a step (such as saving a file) is done. */
    public static void status(String text) {
        OutMan.forceReportToUser(OutMan.SEVERITY_INFO, text);
    }

    /** Shows the text of the key with the given severity. */
    public static void log(int severity, String key) {
        OutMan.reportToUser(severity, key);
    }

    public static void infoAt(int severity, String key) {
        OutMan.reportToUser(severity, key);
    }

    public static void warningAt(int severity, String key) {
        OutMan.reportToUser(severity, key);
    }
}
