package com.brabeza.viewer;

import com.brabeza.spv.license.InstallFolderModel;

/**
 * Reads the folder the viewer is installed in from the Windows registry (the program's
 * {@link InstallFolderModel}); empty where the registry gives none.
 */
public class ConfigLoader extends InstallFolderModel {

    public String getConfigPath() {
        return getApplicationFolder();
    }

    public String loadPath() {
        return getApplicationFolder();
    }
}
