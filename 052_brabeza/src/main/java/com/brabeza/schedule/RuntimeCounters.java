package com.brabeza.schedule;

import com.brabeza.spv.SPVUtils;
import com.brabeza.spv.license.InstallFolderModel;

/**
 * The licence folder the installer wrote into the Windows registry for a company and product
 * (read through the main program's {@link InstallFolderModel} on Windows; other systems have no
 * registry, and no folder); it also holds the opaque counters of the key prompt (0 unless set).
 */
public class RuntimeCounters {

    public static int counter = 0;
    public static int guard = 0;

    private final String company;
    private final String product;

    public RuntimeCounters(String company, String product) {
        this.company = company;
        this.product = product;
    }

    /** The licence folder; empty when there is no registry or it does not say. */
    public String getDirectory() {
        if (SPVUtils.osDetector() != SPVUtils.OS_WINDOWS) {
            return "";
        }
        String folder = new InstallFolderModel().getLicenseFolder();
        return (null == folder) ? "" : folder;
    }
}
