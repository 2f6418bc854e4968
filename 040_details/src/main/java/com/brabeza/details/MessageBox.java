package com.brabeza.details;

import com.brabeza.spv.io.OutMan;

/**
 * Messages of the details version's dialogs and charts: the main program's {@link OutMan}.
 * Messages are shown to the user; errors of the program's own workings go to the log.
 */
public class MessageBox {

    private MessageBox() {
    }

    public static void showMessage(String text) {
        OutMan.vanillaMessage(text);
    }

    /** Shows the localized text of the key with the severity (10 info, 20 warning, 30 error). */
    public static void showMessage(int severity, String key) {
        OutMan.reportToUser(severity, key);
    }

    public static void show(int severity, String key) {
        OutMan.reportToUser(severity, key);
    }

    /** Writes the error to the log. */
    public static void showError(String text) {
        OutMan.severe(text);
    }

    public static void error(String text) {
        OutMan.severe(text);
    }

    public static void warning(String text) {
        OutMan.warningMessage(text);
    }
}
