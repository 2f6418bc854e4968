package com.brabeza.ui;

import com.brabeza.spv.activation.ActivationManager;
import com.brabeza.spv.io.OutMan;

/**
 * Error and message reporting of the ui classes: entries in the program's log ({@link OutMan})
 * and boxes for the user (10 information, 20 warning, 30 error).
 */
public class ErrorReporter {

    private ErrorReporter() {
    }

    /** Writes the text to the log as an error. */
    public static void report(String text) {
        OutMan.severe(text);
    }

    /** Shows the text in a box of the given severity. */
    public static void report(int severity, String text) {
        OutMan.forceReportToUser(severity, text);
    }

    public static void reportError(String text) {
        OutMan.forceReportToUser(OutMan.SEVERITY_ERROR, text);
    }

    public static void reportWarning(String text) {
        OutMan.forceReportToUser(OutMan.SEVERITY_WARNING, text);
    }

    /** Shows the text in a box of the given severity. */
    public static void log(int severity, String text) {
        OutMan.forceReportToUser(severity, text);
    }

    public static void logInfo(String text) {
        OutMan.info(text);
    }

    public static void logError(String text) {
        OutMan.severe(text);
    }

    public static void showMessage(int severity, String text) {
        OutMan.forceReportToUser(severity, text);
    }

    /**
     * Asks the user for a licence key after a failed licence check; the reason is the check's
     * code (1 no licence file, 2 no valid key, 3 expired, 4 asked for, 7 version not allowed).
     * Gives whether a usable key was entered.
     */
    public static boolean show(int reason) {
        return ActivationManager.GetKeyFromUser(reason, null);
    }

    /** Shows a status text in an information box. */
    public static void showStatus(String text) {
        OutMan.vanillaMessage(text);
    }
}
