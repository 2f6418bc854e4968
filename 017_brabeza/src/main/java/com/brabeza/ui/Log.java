package com.brabeza.ui;

import java.util.logging.Level;

import com.brabeza.spv.io.OutMan;

/**
 * The ui classes' log and message boxes: the program's log ({@link OutMan}) under the names these
 * classes use; boxes are information (10), warning (20) or error (30).
 */
public class Log {

    private Log() {
    }

    public static void log(String message, Level level) {
        OutMan.log(message, level);
    }

    public static void info(String message) {
        OutMan.info(message);
    }

    public static void debug(String message) {
        OutMan.log(message, Level.FINE);
    }

    public static void warn(String message) {
        OutMan.log(message, Level.WARNING);
    }

    public static void error(String message) {
        OutMan.severe(message);
    }

    public static void severe(String message) {
        OutMan.severe(message);
    }

    /** Logs how long a step took since {@code start}. */
    public static void timing(long start, String prefix) {
        OutMan.logTimeElapsed(start, prefix);
    }

    public static void logTiming(long start, String prefix) {
        OutMan.logTimeElapsed(start, prefix);
    }

    /** Shows {@code message} in a box of the given type (10, 20 or 30). */
    public static int showDialog(int type, String message) {
        return OutMan.forceReportToUser(type, message);
    }

    public static int log(int type, String message) {
        return showDialog(type, message);
    }

    public static int info(int type, String message) {
        return showDialog(type, message);
    }

    public static int error(int type, String message) {
        return showDialog(type, message);
    }

    public static int message(int type, String message) {
        return showDialog(type, message);
    }

    public static int report(int type, String message) {
        return showDialog(type, message);
    }

    /** Shows the text kept in the program's strings under {@code key} in a box of the given type. */
    public static int showDecodedDialog(int type, String key) {
        return OutMan.reportToUser(type, key);
    }

    public static int showAlert(String message) {
        return showDialog(OutMan.SEVERITY_INFO, message);
    }

    /** Shows {@code message} in a box of the given type (the 022 main window's call). */
    public static int showAlert(int type, String message) {
        return showDialog(type, message);
    }

    public static int showNotice(String message) {
        return showDialog(OutMan.SEVERITY_ERROR, message);
    }

    public static void showWarning(String message) {
        if (message != null) {
            OutMan.warningMessage(message);
        }
    }

    public static void showError(String message) {
        if (message != null) {
            OutMan.errorMessage(message);
        }
    }
}
