package com.brabeza.desktop;

import java.io.File;

import javax.swing.filechooser.FileFilter;

import com.brabeza.spv.SPVStrings;

/**
 * File chooser filter of the desktop version: folders and the files with one of its extensions.
 * The first extension is the one a file name without a valid extension gets.
 */
public class ExtensionFileFilter extends FileFilter {

    private final String description;
    private final String[] extensions;

    public ExtensionFileFilter(String description, String... extensions) {
        this.description = description;
        this.extensions = extensions;
    }

    /** The project files the viewer opens (those of its full edition). */
    public static ExtensionFileFilter projectFiles() {
        return new ExtensionFileFilter(SPVStrings.getString("VUE_FILTER_DESCRIPTION"),
                SPVStrings.FILE_EXTENSION_MPP, SPVStrings.FILE_EXTENSION_XML, SPVStrings.FILE_EXTENSION_XER,
                SPVStrings.FILE_EXTENSION_XLS, SPVStrings.FILE_EXTENSION_XLSX);
    }

    @Override
    public boolean accept(File file) {
        return file.isDirectory() || accepts(file.getName());
    }

    /** Whether the file name ends with one of the extensions (case ignored). */
    public boolean accepts(String fileName) {
        String name = fileName.toLowerCase();
        for (String extension : extensions) {
            if (name.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    public String getExtension() {
        return extensions[0];
    }

    @Override
    public String getDescription() {
        return description;
    }
}
