package com.brabeza.picker;

import java.io.File;
import java.io.FilenameFilter;

/**
 * The file name filter of the AWT open dialog: folders and the files the chooser's filter takes.
 */
class FileNameFilter implements FilenameFilter {

    final FileOpenTask owner;
    private final FileFilterBase filter;

    FileNameFilter(FileOpenTask owner) {
        this.owner = owner;
        filter = AppContext.useAlternateFilter() ? new AlternateFileFilter() : new DefaultFileFilter();
    }

    public boolean accept(File dir, String name) {
        return new File(dir, name).isDirectory() || filter.hasExtension(name);
    }
}
