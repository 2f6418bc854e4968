package com.brabeza.spv;

import com.brabeza.spv.hyperlinks.WindowsBrowser;

/**
 * Opens an address in the browser on Windows: the main program's {@link WindowsBrowser} under the
 * name the 056 version's SpvHelper uses.
 */
public class DirectOpener extends WindowsBrowser {

    /** Opens the address (the current file's path resolves a relative one); true if it opened. */
    public boolean open(String address, String currentFilePath) {
        return surf(address, currentFilePath);
    }
}
