package com.brabeza.ui;

import com.brabeza.spv.hyperlinks.MacBrowser;
import com.brabeza.spv.hyperlinks.WindowsBrowser;

/**
 * Opens a link in the browser: with one argument the way Mac OS does (MacBrowser), with the
 * current file's path as second argument the way Windows does (WindowsBrowser). Tells whether the
 * browser could be started.
 */
public class KeyValidator {

    public boolean validate(String url) {
        return new MacBrowser().surf(url);
    }

    public boolean validate(String url, String currentFilePath) {
        return new WindowsBrowser().surf(url, currentFilePath);
    }
}
