package com.brabeza.spv;

import com.brabeza.spv.license.LicensePathMaker;

/**
 * The folder of the licence file for a maker and product: the main program's
 * {@link LicensePathMaker} under the name the 023 version uses.
 */
public class ConfigDir extends LicensePathMaker {

    public ConfigDir(String vendor, String appName) {
        super(vendor, appName);
    }
}
