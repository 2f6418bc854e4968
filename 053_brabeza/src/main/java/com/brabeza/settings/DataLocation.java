package com.brabeza.settings;

import com.brabeza.spv.license.LicensePathMaker;

/**
 * The folder of the licence file of a company's application: the main program's
 * {@link LicensePathMaker} under the name UiScale uses.
 */
public class DataLocation extends LicensePathMaker {

    public DataLocation(String companyName, String applicationName) {
        super(companyName, applicationName);
    }
}
