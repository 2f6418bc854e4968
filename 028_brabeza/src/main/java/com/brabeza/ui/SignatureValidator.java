package com.brabeza.ui;

import com.brabeza.spv.hyperlinks.LinuxBrowser;

/**
 * Opens a link in the browser on Linux and other Unix systems: the main program's
 * {@link LinuxBrowser} under the name DisplayUtil uses.
 */
public class SignatureValidator extends LinuxBrowser {

    public boolean validate(String url) {
        return surf(url);
    }
}
