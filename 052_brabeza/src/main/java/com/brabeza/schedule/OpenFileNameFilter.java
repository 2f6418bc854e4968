package com.brabeza.schedule;

import java.io.File;
import java.io.FilenameFilter;

/**
 * The file name filter of the system's open dialog (Mac OS): directories and the project files
 * the main window reads.
 */
class OpenFileNameFilter implements FilenameFilter {

    final FileOpener owner;

    OpenFileNameFilter(FileOpener owner) {
        this.owner = owner;
    }

    @Override
    public boolean accept(File dir, String name) {
        if (new File(dir, name).isDirectory()) {
            return true;
        }
        return owner.host.formatChecker.accepts(name);
    }
}
