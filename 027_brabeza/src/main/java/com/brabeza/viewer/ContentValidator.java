package com.brabeza.viewer;

import com.brabeza.spv.hyperlinks.LinuxBrowser;

/**
 * Opens a page or file in the browser on Linux and other Unix systems: the program's
 * {@link LinuxBrowser}.
 */
public class ContentValidator extends LinuxBrowser {

    public boolean validate(String address) {
        return surf(address).booleanValue();
    }
}
