/*
 * Decides by the file name's ending alone whether the viewer can open a path, testing it against a
 * fixed list of schedule file extensions.
 */
package com.brabeza.ui;

import com.brabeza.steelj.SteelJFile;

/**
 * The files the viewer opens: Microsoft Project (.mpp, .mpx, .xml), spreadsheet (.xls, .xlsx)
 * and Primavera (.xer) schedules.
 */
public class StandardFileFilter implements FileFilterPolicy {

    private static final String[] EXTENSIONS = { SteelJFile.FILE_EXTENSION_MPP, SteelJFile.FILE_EXTENSION_MPX,
            SteelJFile.FILE_EXTENSION_XML, SteelJFile.FILE_EXTENSION_XLS, SteelJFile.FILE_EXTENSION_XLSX,
            SteelJFile.FILE_EXTENSION_XER };

    @Override
    public boolean accepts(String path) {
        return hasExtension(path, EXTENSIONS);
    }

    static boolean hasExtension(String path, String[] extensions) {
        if (null == path) {
            return false;
        }
        // The path is trimmed and lower-cased before the suffix test, so "Plan.MPP " still matches
        // a lower-case mpp extension; a null path has already been rejected.
        String lower = path.trim().toLowerCase();
        for (String extension : extensions) {
            if (lower.endsWith(extension)) {
                return true;
            }
        }
        return false;
    }
}
