package com.brabeza.gui;

import java.io.File;
import java.io.FilenameFilter;

/**
 * The file name filter of the 045 gui version's native open dialog ({@link FileOpener}): the files
 * the open dialog's file chooser filter lets through (all project files, or those of
 * {@link ImageFilter} in compact mode).
 */
class DirFilter implements FilenameFilter {

    final FileOpener owner;

    DirFilter(FileOpener owner) {
        this.owner = owner;
    }

    @Override
    public boolean accept(File dir, String name) {
        ExtensionFilter filter = AppState.isAllFilesMode() ? new AllFilesFilter() : new ImageFilter();
        return filter.accept(new File(dir, name));
    }
}
