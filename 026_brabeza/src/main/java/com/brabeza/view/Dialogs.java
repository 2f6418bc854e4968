package com.brabeza.view;

import com.brabeza.spv.io.OutMan;

/**
 * The message boxes and the log of the 026 version under the name some of its files call them
 * by: {@link Log} with the names these add.
 */
public class Dialogs extends Log {

    public static void showWarning(String message) {
        OutMan.warningMessage(message);
    }

    public static void showNotice(int severity, String message) {
        OutMan.forceReportToUser(severity, message);
    }

    public static void alert(int severity, String message) {
        OutMan.forceReportToUser(severity, message);
    }

    public static void log(int severity, String message) {
        OutMan.forceReportToUser(severity, message);
    }

    /** Writes a failure to the log file. */
    public static void log(String message) {
        OutMan.severe(message);
    }

    /** Shows the outcome of a finished command (a file written) in an information box. */
    public static void status(String message) {
        OutMan.vanillaMessage(message);
    }
}
