package com.brabeza.ui;

/**
 * A view that can be exported to a file (the main program's ExportCapable); the argument is the
 * file type.
 */
public interface ButtonItem {

    default void exportFile(int fileType) {
        export(fileType);
    }

    default void export(int fileType) {
        exportFile(fileType);
    }
}
