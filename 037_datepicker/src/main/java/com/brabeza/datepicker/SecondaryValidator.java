package com.brabeza.datepicker;

import com.brabeza.spv.hyperlinks.MacBrowser;

/**
 * Opens a link or file through the Mac file manager (the program's MacBrowser).
 */
public class SecondaryValidator extends MacBrowser {

    /** True when the link was handed to the file manager. */
    public boolean validate(String path) {
        return Boolean.TRUE.equals(surf(path));
    }
}
