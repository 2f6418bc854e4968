package com.brabeza.config;

import com.brabeza.spv.prf.Preferences;

/**
 * The settings the 012 version's file choosers, result tables and licence look-up read: the
 * main program's preferences ({@link Preferences}) under the names they call.
 */
public class FormatSettings {

    /** The folders the file choosers open in. */
    public static class FileSettings {

        /** The folder files were last opened from. */
        public String getLastDirectory() {
            load();
            return Preferences.lastPath().getValue();
        }

        public void setLastDirectory(String path) {
            load();
            Preferences.lastPath().setValue(path);
        }

        /** The file last saved or exported. */
        public String getLastPath() {
            load();
            return Preferences.lastExportPath().getValue();
        }

        public void setLastPath(String path) {
            load();
            Preferences.lastExportPath().setValue(path);
        }
    }

    /** Whether the views apply the filter of the MS Project view read from the file. */
    public static class FilterSettings {

        public boolean isEnabled() {
            load();
            return Preferences.displayMSProjectView().getValue();
        }
    }

    private static final FileSettings fileSettings = new FileSettings();
    private static final FilterSettings filterSettings = new FilterSettings();

    private FormatSettings() {
    }

    /** The main program's preferences, read from their file the first time they are needed. */
    private static void load() {
        if (null == Preferences.getModel()) {
            Preferences.initialize();
        }
    }

    public static FileSettings getFileSettings() {
        return fileSettings;
    }

    public static FilterSettings getFilterSettings() {
        return filterSettings;
    }

    /** The company the licence is kept under. */
    public static String getSharedRoot() {
        load();
        return Preferences.getCompanyName();
    }

    /** The application the licence is kept under. */
    public static String getSharedName() {
        load();
        return Preferences.getApplicationName();
    }
}
