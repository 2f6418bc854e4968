package com.brabeza.ui;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Lets the system file dialog of the 007 main window show only the files it can open.
 */
class FileDialogFilter implements FilenameFilter {

    final FileChooserTask task;

    FileDialogFilter(FileChooserTask task) {
        this.task = task;
    }

    @Override
    public boolean accept(File dir, String name) {
        return task.owner.formatChecker == null || task.owner.formatChecker.accepts(name.toLowerCase());
    }
}
