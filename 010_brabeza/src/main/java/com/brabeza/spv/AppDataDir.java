package com.brabeza.spv;

import com.brabeza.spv.license.LicensePathMaker;

/**
 * The user folder of the company and program named, where the 010 version's DialogUtils looks for
 * the licence file first: the main program's {@link LicensePathMaker}.
 */
public class AppDataDir extends LicensePathMaker {

    public AppDataDir(String vendor, String product) {
        super(vendor, product);
    }
}
