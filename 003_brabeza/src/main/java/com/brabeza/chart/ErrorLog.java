package com.brabeza.chart;

import com.brabeza.spv.io.OutMan;

/**
 * The messages of the chart version's options dialog: the message of a key, with its severity
 * (10, 20 or 30), through the main program's {@link OutMan}.
 */
public class ErrorLog {

    private ErrorLog() {
    }

    public static void report(int severity, String key) {
        OutMan.reportToUser(severity, key);
    }
}
