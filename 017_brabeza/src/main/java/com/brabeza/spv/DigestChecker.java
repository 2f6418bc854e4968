package com.brabeza.spv;

import com.brabeza.spv.hyperlinks.LinuxBrowser;

/**
 * Opens an address in the browser on Linux and other Unix systems: the main program's
 * {@link LinuxBrowser} under the name FileIO uses.
 */
public class DigestChecker extends LinuxBrowser {

    public boolean verify(String address) {
        return surf(address);
    }
}
