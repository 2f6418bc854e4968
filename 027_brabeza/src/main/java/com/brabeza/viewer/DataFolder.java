package com.brabeza.viewer;

/**
 * The folder the viewer keeps its licence file in: the per-user {@link SettingsFolder} of the
 * company and application folders.
 */
public class DataFolder extends SettingsFolder {

    /** When set, the key dialogs ask before each step and go round again on a rejected key. */
    public static boolean countEnabled = false;

    public DataFolder(String programFolderName, String packageName) {
        super(programFolderName, packageName);
    }

    public String getFolderPath() {
        return getPath();
    }
}
