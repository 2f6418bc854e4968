package com.brabeza.datepicker;

import com.brabeza.spv.license.LicensePathMaker;

/**
 * The folder of the program's licence data for the company and program names: the main program's
 * {@link LicensePathMaker}.
 */
public class DirectoryLocator extends LicensePathMaker {

    public DirectoryLocator(String vendorName, String appName) {
        super(vendorName, appName);
    }

    public String getDataDir() {
        return getPath();
    }
}
