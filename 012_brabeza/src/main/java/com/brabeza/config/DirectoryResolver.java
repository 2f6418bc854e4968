package com.brabeza.config;

import com.brabeza.spv.license.LicensePathMaker;

/**
 * The folder the licence of a company's application is kept in: the main program's
 * {@link LicensePathMaker} under the names the 012 version calls.
 */
public class DirectoryResolver extends LicensePathMaker {

    public DirectoryResolver(String companyName, String applicationName) {
        super(companyName, applicationName);
    }

    public String getDirectory() {
        return getPath();
    }
}
