package com.brabeza.app;

import com.brabeza.spv.io.OutMan;

/**
 * Error and warning dialogs of the app version's settings store: the main program's
 * {@link OutMan}.
 */
public class ErrorReporter {

    private ErrorReporter() {
    }

    public static void postFatal(String text) {
        OutMan.errorMessage(text);
    }

    public static void postWarning(String text) {
        OutMan.warningMessage(text);
    }
}
