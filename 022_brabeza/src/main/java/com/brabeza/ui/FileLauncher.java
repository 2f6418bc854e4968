package com.brabeza.ui;

import com.brabeza.spv.hyperlinks.MacBrowser;

/**
 * Opens a page or file in the browser the way Mac OS does ({@link MacBrowser}). Tells whether the
 * browser could be started.
 */
public class FileLauncher extends MacBrowser {

    public boolean launch(String url) {
        return surf(url);
    }
}
