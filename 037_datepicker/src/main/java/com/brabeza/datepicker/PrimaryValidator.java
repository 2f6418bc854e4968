package com.brabeza.datepicker;

import com.brabeza.spv.hyperlinks.LinuxBrowser;

/**
 * Opens a link or file in the browser of a Linux or Unix desktop (the program's LinuxBrowser).
 */
public class PrimaryValidator extends LinuxBrowser {

    /** True when the browser was started for the path followed by the suffix. */
    public boolean validate(String path, String suffix) {
        return Boolean.TRUE.equals(surf(path + suffix));
    }
}
