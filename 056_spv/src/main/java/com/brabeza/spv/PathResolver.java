package com.brabeza.spv;

import com.brabeza.spv.license.LicensePathMaker;

/**
 * The per-user folder of the licence file: the main program's {@link LicensePathMaker} under the
 * name the 056 version's SpvHelper uses.
 */
public class PathResolver extends LicensePathMaker {

    public PathResolver(String companyName, String applicationName) {
        super(companyName, applicationName);
    }

    public String getDataDirectory() {
        return getPath();
    }
}
