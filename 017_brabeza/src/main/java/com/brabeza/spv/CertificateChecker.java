package com.brabeza.spv;

import com.brabeza.spv.hyperlinks.WindowsBrowser;

/**
 * Opens an address in the browser on Windows: the main program's {@link WindowsBrowser} under the
 * name FileIO uses.
 */
public class CertificateChecker extends WindowsBrowser {

    /** Opens {@code address}; {@code currentFilePath} is the open file, for relative links. */
    public boolean check(String address, String currentFilePath) {
        return surf(address, currentFilePath);
    }
}
