package com.brabeza.schedule;

/**
 * Folders of the application the settings loader reads from.
 */
public class AppPaths {

    /** The data folder, where the files that hide menu items are kept. */
    public static String disabledItems() {
        return Settings.getConfigDirectory();
    }
}
