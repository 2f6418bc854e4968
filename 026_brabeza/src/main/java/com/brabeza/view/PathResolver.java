package com.brabeza.view;

import com.brabeza.spv.license.InstallFolderModel;

/** Finds the folder the application is installed in (the main program's install folder model). */
public class PathResolver extends InstallFolderModel {

    public PathResolver() {
        super();
    }

    /** The application folder, empty when it cannot be found. */
    public String resolve() {
        String folder = getApplicationFolder();
        return folder == null ? "" : folder;
    }
}
