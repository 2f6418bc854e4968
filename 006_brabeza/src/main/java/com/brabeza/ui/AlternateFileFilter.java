package com.brabeza.ui;

import com.brabeza.steelj.SteelJFile;

/**
 * The files the viewer opens in its alternate (protected-file) mode: the protected .spv files
 * and the Microsoft Project and spreadsheet schedules, without Primavera files.
 */
public class AlternateFileFilter implements FileFilterPolicy {

    private static final String[] EXTENSIONS = { SteelJFile.FILE_EXTENSION_SPV, SteelJFile.FILE_EXTENSION_MPP,
            SteelJFile.FILE_EXTENSION_MPX, SteelJFile.FILE_EXTENSION_XML, SteelJFile.FILE_EXTENSION_XLS,
            SteelJFile.FILE_EXTENSION_XLSX };

    @Override
    public boolean accepts(String path) {
        return StandardFileFilter.hasExtension(path, EXTENSIONS);
    }
}
