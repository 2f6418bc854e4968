package com.brabeza.spv;

import com.brabeza.spv.hyperlinks.MacBrowser;

/**
 * Opens an address in the browser on the Mac: the main program's {@link MacBrowser} under the
 * name the 023 version uses.
 */
public class PrefixMatcher extends MacBrowser {

    /** Opens the address; true if it opened. */
    public boolean matches(String address) {
        return surf(address);
    }
}
