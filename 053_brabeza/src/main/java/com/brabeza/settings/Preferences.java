package com.brabeza.settings;

/**
 * The names the settings version's folders are made from, and the folder its save chooser opens
 * in: the main program's {@link com.brabeza.spv.prf.Preferences}.
 */
public class Preferences {

    /** The folder the save chooser opened last. */
    public static class PathSettings {

        public String getLastDirectory() {
            return com.brabeza.spv.prf.Preferences.lastExportPath().getValue();
        }

        public void setLastDirectory(String path) {
            com.brabeza.spv.prf.Preferences.lastExportPath().setValue(path);
        }
    }

    private static final PathSettings pathSettings = new PathSettings();

    private Preferences() {
    }

    /** Reads the main program's preferences from their file the first time they are needed. */
    private static void load() {
        if (null == com.brabeza.spv.prf.Preferences.getModel()) {
            com.brabeza.spv.prf.Preferences.initialize();
        }
    }

    /** The maker's name, the folder the data folder of the program is below. */
    public static String getDataRoot() {
        load();
        return com.brabeza.spv.prf.Preferences.getCompanyName();
    }

    /** The program's name, its data folder. */
    public static String getDataFolder() {
        load();
        return com.brabeza.spv.prf.Preferences.getApplicationName();
    }

    public static PathSettings getSettings() {
        load();
        return pathSettings;
    }
}
