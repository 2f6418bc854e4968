package com.brabeza.ui;

import com.brabeza.spv.prf.Preferences;

/**
 * The stored settings the 028 version reads (maker and product name, the folder of the last
 * export): the main program's {@link Preferences} under the names that version calls.
 */
public class ProfileStore {

    private static final ProfileStore instance = new ProfileStore();

    private ProfileStore() {
    }

    public static ProfileStore getInstance() {
        return instance;
    }

    public static String getVendor() {
        return Preferences.getCompanyName();
    }

    public static String getProduct() {
        return Preferences.getApplicationName();
    }

    /** The folder the export chooser starts in. */
    public String getLastDirectory() {
        return Preferences.lastExportPath().getValue();
    }

    public void setLastDirectory(String path) {
        Preferences.lastExportPath().setValue(path);
    }
}
