package com.brabeza.options;

import com.brabeza.spv.io.OutMan;

/**
 * The message dialogs of the options version: the main program's {@link OutMan}.
 */
class Dialogs {

    private Dialogs() {
    }

    /** Shows the text of the key as information. */
    static void showMessage(String key) {
        OutMan.reportToUser(key);
    }
}
