package com.brabeza.ui;

import com.brabeza.spv.license.InstallFolderModel;

/**
 * Finds the folder the program is installed in (read from the Windows registry): the main
 * program's {@link InstallFolderModel} under the names the 017 and 011 versions use.
 */
public class Loader extends InstallFolderModel {

    public Loader() {
        super();
    }

    /** The installation folder, or "" when none is recorded. */
    public String load() {
        return getApplicationFolder();
    }
}
