package com.brabeza.ui;

import com.brabeza.spv.license.LicensePathMaker;

/**
 * The user folder of the company and program named (the main program's {@link LicensePathMaker}),
 * where the 070 utilities look for the licence file first.
 */
public class AppDirectory extends LicensePathMaker {

    public AppDirectory(String vendor, String product) {
        super(vendor, product);
    }
}
