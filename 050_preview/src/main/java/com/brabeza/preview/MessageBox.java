package com.brabeza.preview;

import com.brabeza.spv.io.OutMan;

/**
 * Messages of the preview version: dialogs that tell the user something (by text or by the key
 * of a text in the program's bundle) and lines in the program's log, through the main program's
 * {@link OutMan}. A severity is 10 (information), 20 (warning) or 30 (error).
 */
public class MessageBox {

    private MessageBox() {
    }

    /** Writes the text to the log. */
    public static void info(String text) {
        OutMan.info(text);
    }

    /** Writes the text to the log as an error. */
    public static void error(String text) {
        OutMan.severe(text);
    }

    /** Tells the user that a step (such as saving a file) succeeded. */
    public static void success(String text) {
        OutMan.forceReportToUser(OutMan.SEVERITY_INFO, text);
    }

    /** Shows the text of the key with the given severity. */
    public static void show(int severity, String key) {
        OutMan.reportToUser(severity, key);
    }

    public static void warn(int severity, String key) {
        OutMan.reportToUser(severity, key);
    }

    public static void showNotice(int severity, String key) {
        OutMan.reportToUser(severity, key);
    }

    /** Shows the text of the key as information. */
    public static void showMessage(String key) {
        OutMan.reportToUser(key);
    }

    /** Shows the text (already in the user's language) as a warning. */
    public static void showWarning(String text) {
        OutMan.forceReportToUser(OutMan.SEVERITY_WARNING, text);
    }

    /** Shows the text (already in the user's language) as an error. */
    public static void showError(String text) {
        OutMan.forceReportToUser(OutMan.SEVERITY_ERROR, text);
    }

    /** Shows the text (already in the user's language) with the given severity. */
    public static void showPrompt(int severity, String text) {
        OutMan.forceReportToUser(severity, text);
    }
}
