package com.brabeza.spv;

import com.brabeza.spv.hyperlinks.LinuxBrowser;

/**
 * Opens an address in the browser on Linux and other Unix systems: the main program's
 * {@link LinuxBrowser} under the name the 023 version uses.
 */
public class SuffixMatcher extends LinuxBrowser {

    /** Opens the address; true if it opened. */
    public boolean matches(String address) {
        return surf(address);
    }
}
