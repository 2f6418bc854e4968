package com.brabeza.spv;

import com.brabeza.spv.license.LicensePathMaker;

/**
 * The folder of the licence file of the 008 utilities ({@link Messages}): the main program's
 * {@link LicensePathMaker} for a maker and product.
 */
public class Counters extends LicensePathMaker {

    public Counters(String vendor, String product) {
        super(vendor, product);
    }

    public String getDirectory() {
        return getPath();
    }
}
