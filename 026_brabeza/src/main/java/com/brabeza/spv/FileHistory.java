package com.brabeza.spv;

/**
 * The list of the files opened last (the main program's {@link MRUCache}).
 */
public class FileHistory {

    private FileHistory() {
    }

    public static void record(String path) {
        MRUCache.putFile(path);
    }
}
