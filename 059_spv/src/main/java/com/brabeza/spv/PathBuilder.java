package com.brabeza.spv;

import com.brabeza.spv.license.LicensePathMaker;

/**
 * The per-user folder of the licence file: the main program's {@link LicensePathMaker} under the
 * name the 059 version's KeyUtils uses.
 */
public class PathBuilder extends LicensePathMaker {

    public PathBuilder(String companyName, String applicationName) {
        super(companyName, applicationName);
    }

    public String getBasePath() {
        return getPath();
    }
}
