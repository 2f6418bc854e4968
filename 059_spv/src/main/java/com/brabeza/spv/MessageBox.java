package com.brabeza.spv;

import com.brabeza.spv.io.OutMan;

/**
 * Log and message boxes of the 059 version's dialogs: {@link MessageLog} (the main program's
 * OutMan) under the names they call.
 */
public class MessageBox extends MessageLog {

    protected MessageBox() {
    }

    /** Writes the text to the log as information. */
    public static void trace(String text) {
        OutMan.info(text);
    }
}
