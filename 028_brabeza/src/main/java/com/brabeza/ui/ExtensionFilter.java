package com.brabeza.ui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that accepts directories and files with one of the extensions a subclass
 * sets in its constructor; the first extension is the one added to a name typed without one.
 * (spv.SPVFileFilter does the same.)
 */
public abstract class ExtensionFilter extends FileFilter {

    protected String[] extensions = new String[0];

    @Override
    public boolean accept(File f) {
        return f.isDirectory() || hasExtension(f.getName());
    }

    @Override
    public abstract String getDescription();

    /**
     * The extension appended to a file name that has none of the valid ones.
     */
    public String getExtension() {
        return extensions[0];
    }

    /**
     * A plain suffix test on the lowercased name, so the extensions are given in lowercase.
     */
    public boolean hasExtension(String fileName) {
        String name = fileName.toLowerCase();
        for (String ext : extensions) {
            if (name.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }
}
