package com.brabeza.ui;

import com.brabeza.spv.hyperlinks.WindowsBrowser;

/**
 * Opens a page or file in the browser the way Windows does, also given the path of the open file
 * ({@link WindowsBrowser}). Tells whether the browser could be started.
 */
public class ArgumentLauncher extends WindowsBrowser {

    public boolean launch(String url, String currentFilePath) {
        return surf(url, currentFilePath);
    }
}
