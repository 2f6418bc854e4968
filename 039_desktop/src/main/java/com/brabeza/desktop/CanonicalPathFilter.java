/*
 * Filters directory listings. Subdirectories always pass. Any other entry passes only when it can
 * be resolved to a canonical path and the input source registered for the referenced folder's path
 * accepts that path.
 */
package com.brabeza.desktop;

import java.io.File;
import java.io.FilenameFilter;

class CanonicalPathFilter implements FilenameFilter {
    final Folder ref;

    CanonicalPathFilter(final Folder ref) {
        this.ref = ref;
    }

    public boolean accept(File dir, String name) {
        File entry = new File(dir, name);
        if (entry.isDirectory()) {
            return true;
        }

        String path = null;
        try {
            path = entry.getCanonicalPath();
        } catch (Exception ex) {
            return false;
        }

        return AppState.getInputSource(ref.path).accepts(path);
    }
}
