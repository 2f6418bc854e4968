package com.brabeza.spv;

import com.brabeza.spv.hyperlinks.MacBrowser;

/**
 * Opens an address in the browser on the Mac: the main program's {@link MacBrowser} under the name
 * FileIO uses.
 */
public class LicenseChecker extends MacBrowser {

    public boolean check(String address) {
        return surf(address);
    }
}
