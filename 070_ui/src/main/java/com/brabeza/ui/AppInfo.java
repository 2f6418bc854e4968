package com.brabeza.ui;

import com.brabeza.spv.prf.Preferences;

/**
 * The program's names and stored settings as the 070 utilities read them: the company and
 * program names of the main program's {@link Preferences} (the user folders are named after them)
 * and the folder the last file was saved in.
 */
public class AppInfo {

    private static final FolderSettings folders = new FolderSettings();

    private AppInfo() {
    }

    /** The company name. */
    public static String getVendor() {
        return Preferences.getCompanyName();
    }

    /** The program name. */
    public static String getProduct() {
        return Preferences.getApplicationName();
    }

    /** The stored folder settings. */
    public static FolderSettings getPreferences() {
        if (null == Preferences.getModel()) {
            Preferences.initialize();
        }
        return folders;
    }

    /** The folder the last file was opened or saved in (the main program's last folder setting). */
    public static class FolderSettings {

        public String getLastPath() {
            return Preferences.lastPath().getValue();
        }

        public void setLastPath(String path) {
            Preferences.lastPath().setValue(path);
        }
    }
}
