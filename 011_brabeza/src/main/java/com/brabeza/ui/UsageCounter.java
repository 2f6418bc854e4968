package com.brabeza.ui;

import com.brabeza.spv.license.LicensePathMaker;

/**
 * The folder of the 011 version's licence and data files for a maker and program: the main
 * program's {@link LicensePathMaker}.
 */
public class UsageCounter extends LicensePathMaker {

    /** Switch of the 011 licence reader's loops; off. */
    public static int guard = 0;

    public UsageCounter(String maker, String program) {
        super(maker, program);
    }

    public String getDirectory() {
        return getPath();
    }

    public String getDataDirectory() {
        return getPath();
    }
}
