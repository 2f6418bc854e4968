package com.brabeza.viewer;

import com.brabeza.spv.MRUCache;

/**
 * The list of the files opened last in this session (the program's {@link MRUCache}).
 */
public class FileHistory {

    private FileHistory() {
    }

    public static void record(String path) {
        MRUCache.putFile(path);
    }
}
