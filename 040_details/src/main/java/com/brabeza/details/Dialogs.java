package com.brabeza.details;

import com.brabeza.spv.io.OutMan;

/**
 * Message dialogs of the details version's panels and tables: the main program's {@link OutMan}.
 * Severities are those of OutMan (10 info, 20 warning, 30 error).
 */
public class Dialogs {

    private Dialogs() {
    }

    public static void showError(String text) {
        OutMan.errorMessage(text);
    }

    public static void showWarning(String text) {
        OutMan.warningMessage(text);
    }

    public static void showMessage(String text) {
        OutMan.vanillaMessage(text);
    }

    /** Shows the text, already localized, with the severity. */
    public static void showNotice(int severity, String text) {
        OutMan.forceReportToUser(severity, text);
    }

    /** Shows the localized text of the key with the severity. */
    public static void showInfo(int severity, String key) {
        OutMan.reportToUser(severity, key);
    }
}
