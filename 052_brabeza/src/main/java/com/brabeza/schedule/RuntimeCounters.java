package com.brabeza.schedule;

import com.brabeza.spv.license.InstallFolderModel;

/**
 * The licence folder the installer wrote into the Windows registry for a company and product
 * (the main program's {@link InstallFolderModel}); it also holds the opaque counters of the key
 * prompt (0 unless set).
 */
public class RuntimeCounters extends InstallFolderModel {

    public static int counter = 0;
    public static int guard = 0;

    private final String company;
    private final String product;

    public RuntimeCounters(String company, String product) {
        this.company = company;
        this.product = product;
    }

    /** The licence folder; empty when the registry does not say. */
    public String getDirectory() {
        String folder = getLicenseFolder();
        return (null == folder) ? "" : folder;
    }
}
