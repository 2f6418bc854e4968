package com.brabeza.ui;

import com.brabeza.spv.license.InstallFolderModel;

/**
 * Reads the application folder the installer recorded (the main program's
 * {@link InstallFolderModel}); the 007 main window builds its resource paths on it.
 */
public class ConfigLoader {

    private final InstallFolderModel model = new InstallFolderModel();

    /** The application folder, or "" when none is recorded. */
    public String readUserName() {
        String folder = model.getApplicationFolder();
        return folder == null ? "" : folder;
    }
}
