package com.brabeza.spv;

import java.util.logging.Level;

import com.brabeza.spv.io.OutMan;

/**
 * Log and message boxes of the spv classes of several versions (056's print preview and text
 * dialog ...): {@link ErrorLog} (the main program's OutMan) under the names they call.
 */
public class Log extends ErrorLog {

    protected Log() {
    }

    /** Writes the text to the log as information. */
    public static void message(String text) {
        OutMan.info(text);
    }

    /** Writes the text to the log as a warning. */
    public static void warning(String text) {
        OutMan.log(text, Level.WARNING);
    }
}
