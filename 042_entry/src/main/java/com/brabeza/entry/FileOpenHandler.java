package com.brabeza.entry;

import java.io.FilenameFilter;

/**
 * The open dialog of the entry window: lists the folders and the project files the window opens.
 */
public class FileOpenHandler {

    /** The window the dialog opens files for. */
    final AppFrame context;

    public FileOpenHandler(AppFrame context) {
        this.context = context;
    }

    /** The filter of the dialog's file list. */
    public FilenameFilter getFilter() {
        return new CanonicalFileFilter(this);
    }
}
