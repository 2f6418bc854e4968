package com.brabeza.shadow;

import com.brabeza.dateformat.DataLocation;

/**
 * The folder of the licence file of a company's application (the dateformat version's
 * {@link DataLocation}, the main program's LicensePathMaker).
 */
public class DirectoryLocator extends DataLocation {

    public DirectoryLocator(String companyName, String applicationName) {
        super(companyName, applicationName);
    }
}
