package com.brabeza.schedule;

import com.brabeza.spv.hyperlinks.MacBrowser;

/**
 * Opens addresses in the browser on the Mac: the main program's {@link MacBrowser}.
 */
public class DesktopOpener extends MacBrowser {

    /** True when the browser took the address. */
    public boolean open(String url) {
        return surf(url);
    }
}
