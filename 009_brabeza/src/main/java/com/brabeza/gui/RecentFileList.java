package com.brabeza.gui;

import java.util.ArrayList;

import com.brabeza.spv.prf.PreferencesModel;

/**
 * The files opened last in the gui version, most recent first, kept in the preferences (at most
 * {@link #MAX_SIZE}).
 */
public class RecentFileList {

    public static final int MAX_SIZE = 4;

    private final StringSetting[] entries = new StringSetting[MAX_SIZE];

    public RecentFileList(PreferencesModel model, String name) {
        for (int i = 0; i < MAX_SIZE; i++) {
            entries[i] = new StringSetting(model, name + (i + 1), "");
        }
    }

    /** Puts the path first; a path already in the list moves up, the oldest falls off. */
    public void addFile(String path) {
        if (null == path || path.length() == 0) {
            return;
        }
        ArrayList<String> files = getFiles();
        files.remove(path);
        files.add(0, path);
        for (int i = 0; i < MAX_SIZE; i++) {
            entries[i].set(i < files.size() ? files.get(i) : "");
        }
    }

    /** The paths, most recent first. */
    public ArrayList<String> getFiles() {
        ArrayList<String> files = new ArrayList<String>();
        for (StringSetting entry : entries) {
            if (!entry.isBlank()) {
                files.add(entry.get());
            }
        }
        return files;
    }
}
