package com.brabeza.gui;

import java.io.File;
import java.io.FilenameFilter;

/**
 * The file name filter of the native open dialog: the files the open dialog's file chooser
 * filter lets through (the project files in compact mode, all files else).
 */
class FileNameFilter implements FilenameFilter {

    final OpenFileTask owner;

    FileNameFilter(OpenFileTask owner) {
        this.owner = owner;
    }

    @Override
    public boolean accept(File dir, String name) {
        ExtensionFilter filter = SPVFrame.compactMode ? new OptionDescriptor() : new AllFilesFilter();
        return filter.accept(new File(dir, name));
    }
}
