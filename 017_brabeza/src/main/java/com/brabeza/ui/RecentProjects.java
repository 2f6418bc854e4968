package com.brabeza.ui;

import com.brabeza.spv.MRUCache;

/**
 * The list of recently opened files: the main program's {@link MRUCache} under the name the 017
 * version uses.
 */
public class RecentProjects {

    private RecentProjects() {
    }

    /** Puts the file at the top of the list. */
    public static boolean add(String path) {
        return MRUCache.putFile(path);
    }
}
