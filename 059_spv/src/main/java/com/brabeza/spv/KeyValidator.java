package com.brabeza.spv;

import com.brabeza.spv.hyperlinks.WindowsBrowser;

/**
 * Opens an address in the browser: the main program's {@link WindowsBrowser} under the name the
 * 059 version's KeyUtils uses (on the newer Windows and on Linux).
 */
public class KeyValidator extends WindowsBrowser {

    /** Opens the address (the current file's path resolves a relative one); true if it opened. */
    public boolean validate(String address, String currentFilePath) {
        return surf(address, currentFilePath);
    }
}
