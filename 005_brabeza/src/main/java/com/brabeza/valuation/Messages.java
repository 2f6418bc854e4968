package com.brabeza.valuation;

import com.brabeza.spv.io.OutMan;

/**
 * Messages of the valuation version: the main program's {@link OutMan} under the names its classes
 * call. A severity is 10 (information), 20 (warning) or 30 (error).
 */
public class Messages {

    private Messages() {
    }

    /** Shows the message of the key with the given severity. */
    public static void show(int severity, String key) {
        OutMan.reportToUser(severity, key);
    }

    /** Shows the text (already in the user's language) with the given severity. */
    public static void report(int severity, String text) {
        OutMan.forceReportToUser(severity, text);
    }

    /** Shows the text as an information. */
    public static void report(String text) {
        OutMan.forceReportToUser(text);
    }

    /** Shows the text as a warning. */
    public static void warning(String text) {
        OutMan.forceReportToUser(OutMan.SEVERITY_WARNING, text);
    }

    public static void warn(String text) {
        warning(text);
    }

    /** Shows the text as an error. */
    public static void error(String text) {
        OutMan.forceReportToUser(OutMan.SEVERITY_ERROR, text);
    }
}
