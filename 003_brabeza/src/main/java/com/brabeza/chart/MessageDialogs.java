package com.brabeza.chart;

import com.brabeza.spv.io.OutMan;

/**
 * Messages of the chart version: the main program's {@link OutMan} under the names its classes
 * call. A severity is 10 (information), 20 (warning) or 30 (error).
 */
public class MessageDialogs {

    private MessageDialogs() {
    }

    /** Shows the message of the key with the given severity. */
    public static void showAlert(int severity, String key) {
        OutMan.reportToUser(severity, key);
    }

    /** Shows the message of the key as an error. */
    public static void showError(String key) {
        OutMan.reportToUser(OutMan.SEVERITY_ERROR, key);
    }

    /** Shows the text (already in the user's language) as a warning. */
    public static void showWarning(String text) {
        OutMan.forceReportToUser(OutMan.SEVERITY_WARNING, text);
    }

    /** Shows the text (already in the user's language) with the given severity. */
    public static void showStatus(int severity, String text) {
        OutMan.forceReportToUser(severity, text);
    }

    /** Shows the text (already in the user's language) as an error. */
    public static void showMessage(String text) {
        OutMan.forceReportToUser(OutMan.SEVERITY_ERROR, text);
    }
}
