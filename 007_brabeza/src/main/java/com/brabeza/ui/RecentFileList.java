package com.brabeza.ui;

import com.brabeza.spv.MRUCache;

/**
 * The recently opened files of the 007 main window (the main program's {@link MRUCache}).
 */
public class RecentFileList {

    private RecentFileList() {
    }

    /** Puts the file first in the list. */
    public static boolean add(String path) {
        return MRUCache.putFile(path);
    }

    public static Object[] getFiles() {
        return MRUCache.getFiles();
    }
}
