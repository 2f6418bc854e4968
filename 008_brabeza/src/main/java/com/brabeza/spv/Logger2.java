package com.brabeza.spv;

import java.util.logging.Level;

/**
 * Log and message boxes of the spv-package variants: the ui classes' {@link com.brabeza.ui.Logger2}
 * with the names these variants call (dialog types 10 information, 20 warning, 30 error).
 */
public class Logger2 extends com.brabeza.ui.Logger2 {

    /** Shows the label of the key in an error box. */
    public static int report(String key) {
        return showDefaultDialog(key);
    }

    /** Shows the label of the key in a box of the given type. */
    public static int report(int dialogType, String key) {
        return showCodedDialog(dialogType, key);
    }

    public static int showWarning(int dialogType, String key) {
        return showCodedDialog(dialogType, key);
    }

    /** Shows the text in a box of the given type. */
    public static int showError(int dialogType, String text) {
        return showTypedDialog(dialogType, text);
    }

    public static int announce(int dialogType, String text) {
        return showTypedDialog(dialogType, text);
    }

    /** Logs how long the step that began at the start time took. */
    public static void timing(long startTime, String event) {
        logElapsed(startTime, event);
    }

    /** Logs the event as information. */
    public static void logProgress(String event) {
        logInfo(event);
    }

    public static void logResult(String event) {
        logInfo(event);
    }

    /** Logs the event as a warning. */
    public static void logWarning(String event) {
        logAt(event, Level.WARNING);
    }
}
