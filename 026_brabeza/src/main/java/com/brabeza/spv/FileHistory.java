package com.brabeza.spv;

/**
 * The list of the files opened last (the main program's {@link MRUCache}).
 */
public class FileHistory {

    private FileHistory() {
    }

    /** The name the 008 main window calls {@link #record} by. */
    public static void add(String path) {
        record(path);
    }

    public static void record(String path) {
        MRUCache.putFile(path);
    }
}
