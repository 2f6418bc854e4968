package com.brabeza.view;

import com.brabeza.spv.license.LicensePathMaker;

/**
 * The per-user folder of the program's files (the licence file among them): the main program's
 * {@link LicensePathMaker} under the names the 026 utilities call.
 */
public class FileLocation extends LicensePathMaker {

    /** Counts the key entry dialogs shown while the alternative paths are switched on. */
    public static int counter = 0;

    public FileLocation(String companyName, String applicationName) {
        super(companyName, applicationName);
    }

    public String getDirectory() {
        return getPath();
    }
}
