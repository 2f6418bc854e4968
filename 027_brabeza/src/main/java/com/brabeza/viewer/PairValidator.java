package com.brabeza.viewer;

import com.brabeza.spv.hyperlinks.WindowsBrowser;

/**
 * Opens a page or file in the browser on Windows: the program's {@link WindowsBrowser}, which
 * also takes the path of the open file.
 */
public class PairValidator extends WindowsBrowser {

    public boolean validate(String address, String currentFilePath) {
        return surf(address, currentFilePath);
    }
}
