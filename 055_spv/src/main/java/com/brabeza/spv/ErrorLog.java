package com.brabeza.spv;

import java.util.logging.Level;

import com.brabeza.spv.io.OutMan;

/**
 * Log and message boxes of the 055, 059 and 010 versions' spv classes: the main program's
 * {@link OutMan} under the names they call. A severity is 10 (information), 20 (warning) or 30
 * (error); a key is looked up in the program's texts, a text is shown as it is.
 */
public class ErrorLog {

    protected ErrorLog() {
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

    public static void logInfo(String text) {
        OutMan.info(text);
    }

    public static void logStatus(String text) {
        OutMan.info(text);
    }

    public static void status(String text) {
        OutMan.info(text);
    }

    public static void success(String text) {
        OutMan.info(text);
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

    /** Shows the message of the key as an error. */
    public static int report(String key) {
        return OutMan.reportToUser(key);
    }

    /** Shows the message of the key with the given severity. */
    public static int report(int severity, String key) {
        return OutMan.reportToUser(severity, key);
    }

    public static int display(int severity, String key) {
        return OutMan.reportToUser(severity, key);
    }

    /** Shows the text with the given severity. */
    public static int post(int severity, String text) {
        return OutMan.forceReportToUser(severity, text);
    }

    public static int alert(int severity, String text) {
        return OutMan.forceReportToUser(severity, text);
    }

    public static int message(int severity, String text) {
        return OutMan.forceReportToUser(severity, text);
    }

    public static int showMessage(int severity, String text) {
        return OutMan.forceReportToUser(severity, text);
    }

    /** Shows the text as information. */
    public static int showMessage(String text) {
        return OutMan.forceReportToUser(text);
    }

    /** Shows the text in a warning box. */
    public static void showWarning(String text) {
        OutMan.warningMessage(text);
    }

    /** Shows the text in an error box. */
    public static void showError(String text) {
        OutMan.errorMessage(text);
    }
}
