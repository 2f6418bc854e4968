package com.brabeza.ui;

import java.io.File;
import java.io.FilenameFilter;

/**
 * The filter of the system file dialog that {@link FileOpenTask} shows: the files the 017 main
 * frame can open.
 */
class FileNameFilter implements FilenameFilter {

    final FileOpenTask task;

    FileNameFilter(FileOpenTask task) {
        this.task = task;
    }

    @Override
    public boolean accept(File dir, String name) {
        return null == task.parentFrame.fileFilter || task.parentFrame.fileFilter.accepts(name.toLowerCase());
    }
}
