package com.brabeza.spv;

import com.brabeza.spv.hyperlinks.LinuxBrowser;

/**
 * Opens an address in the browser on Linux and other Unix systems: the main program's
 * {@link LinuxBrowser} under the name the 056 version's SpvHelper uses.
 */
public class BrowserOpener extends LinuxBrowser {

    /** Opens the address; true if it opened. */
    public boolean open(String address) {
        return surf(address);
    }
}
