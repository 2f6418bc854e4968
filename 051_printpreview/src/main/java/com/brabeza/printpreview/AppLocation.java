package com.brabeza.printpreview;

import com.brabeza.spv.license.LicensePathMaker;

/**
 * The folder of the program's licence file, named after the maker and the application: the main
 * program's {@link LicensePathMaker}.
 */
public class AppLocation extends LicensePathMaker {

    public AppLocation(String companyName, String applicationName) {
        super(companyName, applicationName);
    }

    public String getDirectory() {
        return getPath();
    }
}
