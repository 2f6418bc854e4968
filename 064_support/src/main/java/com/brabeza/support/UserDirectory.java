package com.brabeza.support;

import com.brabeza.spv.license.LicensePathMaker;

/**
 * The folder of the licence file of a company's application: the main program's
 * {@link LicensePathMaker} under the name AppSupport uses.
 */
public class UserDirectory extends LicensePathMaker {

    public UserDirectory(String companyName, String applicationName) {
        super(companyName, applicationName);
    }
}
