package com.brabeza.datepicker;

import com.brabeza.spv.io.OutMan;

/**
 * Message boxes of the datepicker options dialog, settings store and verifier: the main program's
 * {@link OutMan}.
 */
public class DialogUtil {

    private DialogUtil() {
    }

    public static void showWarning(String message) {
        OutMan.warningMessage(message);
    }

    public static void showError(String message) {
        OutMan.errorMessage(message);
    }

    /** Shows the text of the key with the severity (10 information, 20 warning, 30 error). */
    public static void showMessage(int severity, String key) {
        OutMan.reportToUser(severity, key);
    }
}
