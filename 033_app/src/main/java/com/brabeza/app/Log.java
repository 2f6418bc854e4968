package com.brabeza.app;

import com.brabeza.spv.io.OutMan;

/**
 * Messages of the app version's page setup and export dialogs: the main program's {@link OutMan}.
 */
public class Log {

    private Log() {
    }

    /** Shows the localized text of the key (severity 10 info, 20 warning, 30 error). */
    public static void log(int severity, String key) {
        OutMan.reportToUser(severity, key);
    }

    /** Shows the text in a warning dialog. */
    public static void warn(String text) {
        OutMan.warningMessage(text);
    }

    /** Shows the text in an error dialog. */
    public static void error(String text) {
        OutMan.errorMessage(text);
    }
}
