package com.brabeza.viewer;

import com.brabeza.spv.hyperlinks.MacBrowser;

/**
 * Opens a page or file in the browser on the Mac: the program's {@link MacBrowser}.
 */
public class SingleValidator extends MacBrowser {

    public boolean validate(String address) {
        return surf(address).booleanValue();
    }
}
