package com.brabeza.spv;

import com.brabeza.spv.hyperlinks.MacBrowser;

/**
 * Opens an address in the browser on the Mac: the main program's {@link MacBrowser} under the
 * name the 056 version's SpvHelper uses.
 */
public class ExecOpener extends MacBrowser {

    /** Opens the address; true if it opened. */
    public boolean open(String address) {
        return surf(address);
    }
}
