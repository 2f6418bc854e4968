package com.brabeza.ui;

import com.brabeza.spv.prf.BooleanPreference;
import com.brabeza.spv.prf.DoublePreference;
import com.brabeza.spv.prf.IntegerPreference;
import com.brabeza.spv.prf.Preferences;

/**
 * The stored window settings of the 007 main window, under the names that version uses: the
 * main program's {@link Preferences}, plus the one setting it adds (keep the outline level when
 * a table is shown again).
 */
public class SettingsStore2 {

    private static BooleanPreference keepLevel;
    private static final RecentFiles recentFiles = new RecentFiles();

    /** The recently opened files, as the main program stores them (four at most). */
    public static class RecentFiles {

        /** Puts the file first and stores the list. */
        public void add(String path) {
            com.brabeza.spv.MRUCache.putFile(path);
            Object[] files = com.brabeza.spv.MRUCache.getFiles();
            for (int i = 0; i < files.length; i++) {
                Preferences.mrus(i).setValue(files[i] == null ? null : files[i].toString());
            }
        }
    }

    public static RecentFiles recentFiles() {
        return recentFiles;
    }

    public static DoublePreference windowWidth() {
        return Preferences.frameSizeWidth();
    }

    public static DoublePreference windowHeight() {
        return Preferences.frameSizeHeight();
    }

    public static DoublePreference windowX() {
        return Preferences.frameLocationX();
    }

    public static DoublePreference windowY() {
        return Preferences.frameLocationY();
    }

    public static IntegerPreference dividerLocation() {
        return Preferences.splitterLocation();
    }

    public static IntegerPreference lastView() {
        return Preferences.lastView();
    }

    /** Whether a table shown again keeps the outline level it had. */
    public static synchronized BooleanPreference keepLevel() {
        if (keepLevel == null) {
            keepLevel = new BooleanPreference(Preferences.getModel(), "KeepLevel", false);
        }
        return keepLevel;
    }
}
