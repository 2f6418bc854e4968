package com.brabeza.dateformat;

import java.util.logging.Level;

import com.brabeza.spv.io.OutMan;

/**
 * Messages of the dateformat classes to the log and to the user: the main program's
 * {@link OutMan}. Severity 10 is information, 20 a warning and 30 an error; the texts are in the
 * user's language already.
 */
public class Messages {

    private Messages() {
    }

    /** Shows the text as an information. */
    public static void show(String text) {
        OutMan.forceReportToUser(OutMan.SEVERITY_INFO, text);
    }

    /** Shows the text with the severity. */
    public static void show(int severity, String text) {
        OutMan.forceReportToUser(severity, text);
    }

    public static void post(int severity, String text) {
        OutMan.forceReportToUser(severity, text);
    }

    /** Shows the text with the severity, in a text the user can copy. */
    public static void report(int severity, String text) {
        OutMan.copyableReportToUser(severity, text);
    }

    /** Shows the text as a status information. */
    public static void status(String text) {
        OutMan.forceReportToUser(OutMan.SEVERITY_INFO, text);
    }

    public static void warn(String text) {
        OutMan.log(text, Level.WARNING);
    }

    public static void info(String text) {
        OutMan.info(text);
    }

    public static void log(String text) {
        OutMan.severe(text);
    }
}
