package com.brabeza.picker;

import java.util.logging.Level;

import com.brabeza.spv.io.OutMan;

/**
 * Log and message boxes of the picker version: the main program's {@link OutMan} under the names
 * the picker classes call. A severity is 10 (information), 20 (warning) or 30 (error); a key is
 * looked up in the program's texts, a text is shown as it is.
 */
public class ErrorLog {

    /** Flow switch of the picker classes; false in normal runs. */
    public static boolean flag = false;

    private ErrorLog() {
    }

    private static Level levelOf(int severity) {
        return severity >= OutMan.SEVERITY_ERROR ? Level.SEVERE
                : severity >= OutMan.SEVERITY_WARNING ? Level.WARNING : Level.INFO;
    }

    /** Writes the text to the log as information. */
    public static void log(String text) {
        OutMan.info(text);
    }

    public static void info(String text) {
        OutMan.info(text);
    }

    public static void write(String text) {
        OutMan.info(text);
    }

    /** Writes the text to the log for debugging. */
    public static void debug(String text) {
        OutMan.log(text, Level.FINE);
    }

    /** Writes the text to the log with the level of the severity. */
    public static void log(int severity, String text) {
        OutMan.log(text, levelOf(severity));
    }

    /** Writes the text to the log as a warning. */
    public static void warn(String text) {
        OutMan.log(text, Level.WARNING);
    }

    /** Writes the text to the log as an error. */
    public static void error(String text) {
        OutMan.severe(text);
    }

    public static void logError(String text) {
        OutMan.severe(text);
    }

    /** Shows the message of the key with the given severity. */
    public static int report(int severity, String key) {
        return OutMan.reportToUser(severity, key);
    }

    public static int logAt(int severity, String key) {
        return OutMan.reportToUser(severity, key);
    }

    /** Shows the text with the given severity. */
    public static int alert(int severity, String text) {
        return OutMan.forceReportToUser(severity, text);
    }

    public static int showAt(int severity, String text) {
        return OutMan.forceReportToUser(severity, text);
    }

    public static int status(int severity, String text) {
        return OutMan.forceReportToUser(severity, text);
    }

    /** Shows the text as information. */
    public static int showMessage(String text) {
        return OutMan.forceReportToUser(OutMan.SEVERITY_INFO, text);
    }

    /** Tells the user that a step (such as saving a file) is done. */
    public static int notify(String text) {
        return OutMan.forceReportToUser(OutMan.SEVERITY_INFO, text);
    }
}
