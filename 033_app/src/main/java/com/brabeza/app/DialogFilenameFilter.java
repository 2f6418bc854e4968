package com.brabeza.app;

import java.io.File;
import java.io.FilenameFilter;

/**
 * The file name filter of the AWT open dialog: the files the chooser's filter takes.
 */
class DialogFilenameFilter implements FilenameFilter {

    final FileOpenTask owner;
    private final ExtensionFileFilter filter;

    DialogFilenameFilter(FileOpenTask owner) {
        this.owner = owner;
        filter = MainWindow.useAltFileFilter() ? new AltFileFilter() : new StandardFileFilter();
    }

    public boolean accept(File dir, String name) {
        return filter.hasExtension(name);
    }
}
