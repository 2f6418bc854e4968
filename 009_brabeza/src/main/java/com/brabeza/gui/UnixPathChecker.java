package com.brabeza.gui;

import com.brabeza.spv.hyperlinks.LinuxBrowser;

/**
 * Opens a link or file in the browser of a Linux desktop (the program's LinuxBrowser).
 */
public class UnixPathChecker extends LinuxBrowser {

    /** True when the browser was started for the link. */
    public boolean check(String link) {
        return Boolean.TRUE.equals(surf(link));
    }
}
