package com.brabeza.ui;

import java.io.File;
import java.io.FilenameFilter;

import com.brabeza.spv.AppContext2;

/**
 * Lets the system file dialog of {@link FileOpener} show only the files the chooser's filter takes
 * ({@link FileTypeFilter} when the window opens the ribbon edition's files, {@link AllFilesFilter}
 * otherwise).
 */
class NameFilter implements FilenameFilter {

    final FileOpener opener;

    NameFilter(FileOpener opener) {
        this.opener = opener;
    }

    @Override
    public boolean accept(File dir, String name) {
        javax.swing.filechooser.FileFilter filter = AppContext2.ribbonEnabled ? new FileTypeFilter() : new AllFilesFilter();
        return filter.accept(new File(dir, name));
    }
}
