package com.brabeza.gui;

import com.brabeza.spv.io.OutMan;

/**
 * Messages of the gui version: dialogs that tell the user something (by label key or by text)
 * and entries in the program's log.
 */
public class MessageBox {

    private MessageBox() {
    }

    /** Shows the label of the key in a dialog of the given severity (10 info, 20 warning, 30 error). */
    public static void showMessage(int severity, String key) {
        OutMan.forceReportToUser(severity, Labels.getLabel(key));
    }

    public static void showNotice(int severity, String key) {
        showMessage(severity, key);
    }

    public static void show(int severity, String key) {
        showMessage(severity, key);
    }

    /** Shows the label of the key in an error dialog. */
    public static void show(String key) {
        showMessage(OutMan.SEVERITY_ERROR, key);
    }

    /** Shows the text in a dialog of the given severity. */
    public static void postMessage(int severity, String text) {
        OutMan.forceReportToUser(severity, text);
    }

    /** Tells the user that a file was saved. */
    public static void showSaved(String text) {
        OutMan.forceReportToUser(OutMan.SEVERITY_INFO, text);
    }

    public static void showWarning(String text) {
        OutMan.warningMessage(text);
    }

    public static void alert(String text) {
        OutMan.forceReportToUser(OutMan.SEVERITY_WARNING, text);
    }

    /** Writes the text to the log as an error. */
    public static void showError(String text) {
        OutMan.severe(text);
    }

    public static void report(String text) {
        OutMan.severe(text);
    }

    /** Writes the text to the log as information. */
    public static void showInfo(String text) {
        OutMan.info(text);
    }
}
