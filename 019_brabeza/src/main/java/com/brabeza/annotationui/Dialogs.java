package com.brabeza.annotationui;

import com.brabeza.spv.io.OutMan;

/**
 * Messages of the filter bar and the settings store to the user: the main program's
 * {@link OutMan}. Severity 10 is information, 20 a warning and 30 an error.
 */
public class Dialogs {

    private Dialogs() {
    }

    public static void showError(String text) {
        OutMan.forceReportToUser(OutMan.SEVERITY_ERROR, text);
    }

    public static void showWarning(String text) {
        OutMan.forceReportToUser(OutMan.SEVERITY_WARNING, text);
    }

    /** Shows the text with the severity. */
    public static void showMessage(int severity, String text) {
        OutMan.forceReportToUser(severity, text);
    }
}
