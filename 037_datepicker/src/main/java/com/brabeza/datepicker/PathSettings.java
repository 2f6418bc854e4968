package com.brabeza.datepicker;

import com.brabeza.spv.prf.Preferences;

/**
 * The names the program's folders are made from and the folder the save dialog opens in: the
 * program's {@link Preferences}.
 */
public class PathSettings {

    private static final PathSettings instance = new PathSettings();

    private PathSettings() {
    }

    public static PathSettings getInstance() {
        return instance;
    }

    public static String getVendorName() {
        return Preferences.getCompanyName();
    }

    public static String getAppName() {
        return Preferences.getApplicationName();
    }

    /** The folder a file was last saved to. */
    public String getLastDirectory() {
        return Preferences.lastExportPath().getValue();
    }

    public void setLastDirectory(String path) {
        Preferences.lastExportPath().setValue(path);
    }
}
