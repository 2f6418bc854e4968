package com.brabeza.ui;

/**
 * What the 067 view bar's command (OpenCommandAction) shows: a table of the file by its name,
 * with the filter of that name (a {@link SearchFilter} of the 007 window).
 */
public class FileEntry extends SearchFilter {

    public FileEntry(String name, String value) {
        super(name, value);
    }
}
