package com.brabeza.ui;

import com.brabeza.spv.license.LicensePathMaker;

/**
 * The per-user folder of the licence file of a company's application: the main program's
 * {@link LicensePathMaker} under the name DisplayUtil uses.
 */
public class StoragePath extends LicensePathMaker {

    public StoragePath(String vendor, String product) {
        super(vendor, product);
    }
}
