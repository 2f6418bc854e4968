package com.brabeza.annotationui;

import java.io.File;
import java.io.FilenameFilter;

/**
 * The names the system file dialog of {@link FileOpenAction} lists: folders and the project files
 * the viewer opens.
 */
class FileNameFilter implements FilenameFilter {

    final FileOpenAction action;
    private final AllFilesFilter filter = new AllFilesFilter();

    FileNameFilter(FileOpenAction action) {
        this.action = action;
    }

    public boolean accept(File dir, String name) {
        File file = new File(dir, name);
        if (file.isDirectory()) {
            return true;
        }
        try {
            return filter.hasValidExtension(file.getCanonicalPath());
        } catch (Exception e) {
            return false;
        }
    }
}
