package com.brabeza.gui;

import com.brabeza.spv.hyperlinks.MacBrowser;

/**
 * Opens a link or file through the Mac file manager (the program's MacBrowser), also used for
 * other Unix systems.
 */
public class DefaultPathChecker extends MacBrowser {

    /** True when the link was handed to the file manager. */
    public boolean check(String link) {
        return Boolean.TRUE.equals(surf(link));
    }
}
