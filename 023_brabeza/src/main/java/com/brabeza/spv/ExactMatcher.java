package com.brabeza.spv;

import com.brabeza.spv.hyperlinks.WindowsBrowser;

/**
 * Opens an address in the browser on Windows: the main program's {@link WindowsBrowser} under the
 * name the 023 version uses.
 */
public class ExactMatcher extends WindowsBrowser {

    /** Opens the address (the current file's path resolves a relative one); true if it opened. */
    public boolean matches(String address, String currentFilePath) {
        return surf(address, currentFilePath);
    }
}
