package com.brabeza.spv;

import com.brabeza.spv.hyperlinks.WindowsBrowser;

/**
 * Opens an address in the browser on the older Windows: the main program's
 * {@link WindowsBrowser} under the name the 059 version's KeyUtils uses.
 */
public class ShortKeyValidator extends WindowsBrowser {

    /** Opens the address; true if it opened. */
    public boolean validate(String address) {
        return surf(address, "");
    }
}
