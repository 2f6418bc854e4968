package com.brabeza.viewer;

import com.brabeza.spv.MRUCache;
import com.brabeza.spv.prf.Preferences;

/**
 * The files opened last, most recent first: the program's {@link MRUCache}, kept in the stored
 * settings (Preferences.mrus) so that the list survives a restart.
 */
public class RecentFiles {

    RecentFiles() {
        Object[] stored = MRUCache.getFiles();
        if (stored.length == 0) {
            for (int i = MRUCache.MAX_SIZE - 1; i >= 0; i--) {
                String path = Preferences.mrus(i).getValue();
                if (path != null && path.length() > 0) {
                    MRUCache.putFile(path);
                }
            }
        }
    }

    /** Puts the file at the top of the list and stores the list. */
    public void add(String path) {
        MRUCache.putFile(path);
        Object[] files = MRUCache.getFiles();
        for (int i = 0; i < MRUCache.MAX_SIZE; i++) {
            Preferences.mrus(i).setValue(i < files.length ? (String) files[i] : "");
        }
    }

    /** The paths, most recent first. */
    public Object[] getFiles() {
        return MRUCache.getFiles();
    }
}
