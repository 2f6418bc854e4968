package com.brabeza.spv;

import com.brabeza.spv.license.LicensePathMaker;

/**
 * The per-user folder of the licence file of a company's application: the main program's
 * {@link LicensePathMaker} under the name FileIO uses.
 */
public class Flags extends LicensePathMaker {

    /** Flow flag the page setup window of the 005 version (CacheManager) tests (0 in normal runs). */
    public static int value = 0;

    /** Flow flag the 056 version's annotation dialog tests (false in normal runs). */
    public static boolean active = false;


    public Flags(String companyName, String applicationName) {
        super(companyName, applicationName);
    }

    public String getRoot() {
        return getPath();
    }
}
