package com.brabeza.ui;

import com.brabeza.spv.hyperlinks.MacBrowser;

/**
 * Opens a link in the browser on the Mac: the main program's {@link MacBrowser} under the name
 * DisplayUtil uses.
 */
public class FileValidator extends MacBrowser {

    public boolean validate(String url) {
        return surf(url);
    }
}
