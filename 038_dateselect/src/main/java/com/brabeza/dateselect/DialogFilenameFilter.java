package com.brabeza.dateselect;

import java.io.File;
import java.io.FilenameFilter;

/**
 * The files the AWT open dialog offers: those of the chooser filter the licence allows.
 */
class DialogFilenameFilter implements FilenameFilter {

    final FileDialogTask owner;
    private final ExtensionFilter filter;

    DialogFilenameFilter(FileDialogTask owner) {
        this.owner = owner;
        filter = MainWindow.isDirectoryMode() ? new DirectoryFileFilter() : new GeneralFileFilter();
    }

    public boolean accept(File dir, String name) {
        return filter.hasExtension(name);
    }
}
