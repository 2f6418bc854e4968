package com.brabeza.gui;

import java.io.File;
import java.io.IOException;

import com.brabeza.spv.io.PathValidator;

/**
 * Rejects file paths with suspicious segments before a file is opened (the program's
 * PathValidator), under the names the gui version calls it by.
 */
public class PathGuard extends PathValidator {

    /** Throws an IOException when the path has a suspicious segment. */
    public static void check(String path) throws IOException {
        CheckPath(path);
    }

    public static void checkPath(String path) throws IOException {
        CheckPath(path);
    }

    public static void validate(String path) throws IOException {
        CheckPath(path);
    }

    /**
     * Keeps the folder of a file that opened as the folder the next file chooser starts in; a
     * path that fails the check is not kept.
     */
    public static void remember(String path) {
        if (null == path || path.length() == 0) {
            return;
        }
        try {
            CheckPath(path);
            File folder = new File(path).getCanonicalFile().getParentFile();
            if (null != folder) {
                AppPreferences.getInstance().setLastFolder(folder.getPath());
            }
        } catch (IOException e) {
            Log.logError(e.getMessage());
        }
    }
}
