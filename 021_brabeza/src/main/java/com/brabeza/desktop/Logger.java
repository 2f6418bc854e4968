package com.brabeza.desktop;

import com.brabeza.spv.io.OutMan;

/**
 * The log and messages of the 021 version's settings: the main program's {@link OutMan}. A
 * severity is 10 (information), 20 (warning) or 30 (error).
 */
public class Logger {

    private Logger() {
    }

    /** Writes the text to the log. */
    public static void log(String text) {
        OutMan.info(text);
    }

    /** Shows the text in a box of the given severity. */
    public static void log(int severity, String text) {
        OutMan.forceReportToUser(severity, text);
    }

    /** Writes the text to the log as an error. */
    public static void logError(String text) {
        OutMan.severe(text);
    }
}
