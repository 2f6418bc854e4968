package com.brabeza.dateformat;

import com.brabeza.spv.license.LicensePathMaker;

/**
 * The folder of the licence file of a company's application: the main program's
 * {@link LicensePathMaker} under the name UiSupport uses.
 */
public class DataLocation extends LicensePathMaker {

    public DataLocation(String companyName, String applicationName) {
        super(companyName, applicationName);
    }

    public String getDirectory() {
        return getPath();
    }
}
