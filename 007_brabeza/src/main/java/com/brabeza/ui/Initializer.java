package com.brabeza.ui;

import com.brabeza.spv.prf.Preferences;

/**
 * The stored user settings of the 007 version under the names it uses: the main program's
 * {@link Preferences} (set up by {@link #initialize()} at start), the company and application
 * names its folders are made from, and the last folders of the file choosers.
 */
public class Initializer {

    private static final Initializer instance = new Initializer();

    private Initializer() {
    }

    /** Reads the stored settings; the program calls this once at start. */
    public static void initialize() {
        Preferences.initialize();
    }

    public static Initializer getInstance() {
        return instance;
    }

    public static Initializer getSettings() {
        return instance;
    }

    /** The company name the settings and licence folders are named after. */
    public static String getTrackerOwner() {
        return Preferences.getCompanyName();
    }

    /** The application name the settings and licence folders are named after. */
    public static String getTrackerName() {
        return Preferences.getApplicationName();
    }

    /** The folder the open dialog showed last, or null. */
    public String getLastDirectory() {
        return Preferences.lastPath().getValue();
    }

    public void setLastDirectory(String path) {
        Preferences.lastPath().setValue(path);
    }

    /** The folder the save and export dialogs showed last, or null. */
    public String getLastSavePath() {
        return Preferences.lastExportPath().getValue();
    }

    public void setLastSavePath(String path) {
        Preferences.lastExportPath().setValue(path);
    }
}
