package com.brabeza.spv;

import com.brabeza.spv.hyperlinks.MacBrowser;

/**
 * Opens an address in the browser on the Mac: the main program's {@link MacBrowser} under the
 * name the 059 version's KeyUtils uses.
 */
public class LegacyKeyValidator extends MacBrowser {

    /** Opens the address; true if it opened. */
    public boolean verify(String address) {
        return surf(address);
    }
}
