package com.brabeza.schedule;

import com.brabeza.spv.license.InstallFolderModel;

/**
 * Reads the install folder of the application from the Windows registry: the main program's
 * {@link InstallFolderModel}.
 */
public class ConfigLoader extends InstallFolderModel {

    /** The folder the application was installed in; empty when the registry does not say. */
    public String readStartupMessage() {
        String folder = getApplicationFolder();
        return (null == folder) ? "" : folder;
    }
}
