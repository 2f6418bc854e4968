package com.brabeza.prefs;

import com.brabeza.spv.io.OutMan;

/**
 * Shows the localized text of a key to the user: the main program's {@link OutMan}.
 */
class MessageBox {

    private MessageBox() {
    }

    /** Shows the text of the key with the severity (10 information, 20 warning, 30 error). */
    static void show(int severity, String key) {
        OutMan.reportToUser(severity, key);
    }
}
