package com.brabeza.spv;

import java.io.IOException;

/**
 * Opens a web address or a file in the system's browser or viewer, through the browser of the
 * running system ({@link SPVUtils#surfAddress}).
 */
public class BrowserLauncher {

    public boolean open(String url) {
        return SPVUtils.surfAddress(url, "");
    }

    public boolean launch(String url) {
        return open(url);
    }

    /**
     * Opens the address; an address no browser could open is reported as an IOException.
     */
    public static void openURL(String url) throws IOException {
        if (!new BrowserLauncher().open(url)) {
            throw new IOException("Cannot open " + url);
        }
    }
}
