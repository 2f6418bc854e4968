package com.brabeza.spv;

import com.brabeza.spv.io.OutMan;

/**
 * Messages of the 023 version's spv classes: the main program's {@link OutMan} under the names
 * they call. A severity is 10 (information), 20 (warning) or 30 (error).
 */
public class MessageDialogs {

    private MessageDialogs() {
    }

    /** Shows the message of the key with the given severity. */
    public static void show(int severity, String key) {
        OutMan.reportToUser(severity, key);
    }

    public static void showDialog(int severity, String key) {
        OutMan.reportToUser(severity, key);
    }

    /** Shows the text (already in the user's language) with the given severity. */
    public static void showTypedDialog(int severity, String text) {
        OutMan.forceReportToUser(severity, text);
    }

    /** Shows the text of a finished save. */
    public static void showSaved(String text) {
        OutMan.forceReportToUser(text);
    }

    /** Writes the text to the log. */
    public static void showInfo(String text) {
        OutMan.info(text);
    }

    /** Writes the text to the log as an error. */
    public static void showError(String text) {
        OutMan.severe(text);
    }
}
