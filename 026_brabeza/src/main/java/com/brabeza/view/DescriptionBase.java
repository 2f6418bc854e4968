package com.brabeza.view;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter by file name extension: the save filters list their extension in
 * {@code extensions}, the open filters their accepted extensions in {@code entries}.
 */
public abstract class DescriptionBase extends FileFilter {

    /** Extensions written when saving; the first is appended to names without one. */
    protected String[] extensions = new String[0];

    /** Extensions accepted when opening. */
    protected String[] entries = new String[0];

    @Override
    public boolean accept(File file) {
        return file.isDirectory() || accepts(file.getName());
    }

    @Override
    public abstract String getDescription();

    /** True when the name ends with one of the accepted extensions (any case). */
    public boolean accepts(String fileName) {
        return endsWithAny(fileName, entries) || endsWithAny(fileName, extensions);
    }

    /** True when the name already ends with one of the save extensions. */
    public boolean hasExtension(String fileName) {
        return endsWithAny(fileName, extensions);
    }

    /** The extension appended to a saved file name that has none. */
    public String getExtension() {
        if (extensions.length > 0) {
            return extensions[0];
        }
        return entries.length > 0 ? entries[0] : "";
    }

    private static boolean endsWithAny(String fileName, String[] suffixes) {
        if (fileName == null) {
            return false;
        }
        String lower = fileName.toLowerCase();
        for (String suffix : suffixes) {
            if (suffix != null && !suffix.isEmpty() && lower.endsWith(suffix.toLowerCase())) {
                return true;
            }
        }
        return false;
    }
}
