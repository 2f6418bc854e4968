package com.brabeza.ui;

import java.io.FileOutputStream;

import com.brabeza.spv.export.FileExport;

/**
 * Asks where to export a 007 table (0 as HTML, 1 as text) and opens the file: the main
 * program's {@link FileExport}.
 */
final class ExportFileChooser {

    private ExportFileChooser() {
    }

    /** The opened file, or null when the user cancelled or it cannot be written. */
    static FileOutputStream openOutputStream(int fileType) {
        return FileExport.export(fileType);
    }
}
