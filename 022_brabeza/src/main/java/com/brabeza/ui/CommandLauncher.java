package com.brabeza.ui;

import com.brabeza.spv.hyperlinks.LinuxBrowser;

/**
 * Opens a page or file in the browser on Linux and other Unix systems ({@link LinuxBrowser}).
 * Tells whether the browser could be started.
 */
public class CommandLauncher extends LinuxBrowser {

    public boolean launch(String url) {
        return surf(url);
    }
}
