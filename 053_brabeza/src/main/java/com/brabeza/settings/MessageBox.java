package com.brabeza.settings;

import com.brabeza.spv.ErrorLog;

/**
 * Message boxes of the settings version: the main program's messages ({@link ErrorLog}) under the
 * names its classes call. A severity is 10 (information), 20 (warning) or 30 (error).
 */
public class MessageBox extends ErrorLog {

    private MessageBox() {
    }

    /** Shows the message of the key with the given severity. */
    public static void show(int severity, String key) {
        report(severity, key);
    }

    /** Shows the message of the key, asking the user to act on it. */
    public static void showPrompt(int severity, String key) {
        report(severity, key);
    }
}
