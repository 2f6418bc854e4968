package com.brabeza.details;

import com.brabeza.spv.io.OutMan;

/**
 * The log of the details version's threads (the main program's {@link OutMan}).
 */
public class ErrorLog {

    private ErrorLog() {
    }

    public static void error(String text) {
        OutMan.severe(text);
    }
}
