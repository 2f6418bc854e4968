package com.brabeza.entry;

import com.brabeza.spv.io.OutMan;

/**
 * Message boxes of the entry settings, page setup and export options: the main program's
 * {@link OutMan}.
 */
public class Dialogs {

    private Dialogs() {
    }

    public static void showError(String message) {
        OutMan.errorMessage(message);
    }

    public static void showWarning(String message) {
        OutMan.warningMessage(message);
    }

    /** Tells the user that a value entered is not valid. */
    public static void showInputError(String message) {
        OutMan.warningMessage(message);
    }

    /** Shows the text of the key with the severity (10 information, 20 warning, 30 error). */
    public static void showMessage(int severity, String key) {
        OutMan.reportToUser(severity, key);
    }
}
