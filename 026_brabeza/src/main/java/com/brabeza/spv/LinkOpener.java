package com.brabeza.spv;

import com.brabeza.spv.hyperlinks.WindowsBrowser;

/**
 * Opens a hyperlink on Windows: the spv name of {@link WindowsBrowser}.
 */
public class LinkOpener extends WindowsBrowser {

    /**
     * Opens the link, a relative file link resolved against the folder of the given file path.
     */
    public boolean openLink(String link, String currentFilePath) {
        return surf(link, currentFilePath);
    }
}
