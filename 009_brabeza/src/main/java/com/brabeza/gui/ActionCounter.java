package com.brabeza.gui;

import com.brabeza.spv.license.LicensePathMaker;

/**
 * The folder the licence file of the gui version is written to (the program's LicensePathMaker),
 * made from the maker's and the program's folder names.
 */
public class ActionCounter extends LicensePathMaker {

    /** Tested by the key checksum's branch; 0 unless set. */
    public static int debugFlag = 0;

    public ActionCounter(String companyName, String applicationName) {
        super(companyName, applicationName);
    }

    public String path() {
        return getPath();
    }
}
