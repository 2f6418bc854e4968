package com.brabeza.datepicker;

import com.brabeza.spv.SPVFrame;
import com.brabeza.spv.hyperlinks.WindowsBrowser;

/**
 * Opens a link or file with the program Windows associates with it (the program's WindowsBrowser).
 */
public class FallbackValidator extends WindowsBrowser {

    /** True when the link was handed to Windows. */
    public boolean validate(String path) {
        return surf(path, SPVFrame.getSteeljFileName());
    }
}
