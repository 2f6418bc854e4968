package com.brabeza.gui;

/**
 * A view whose table can be written to a file (as the program's ExportCapable); the argument is
 * the file format.
 */
public interface Exportable {

    void export(int format);
}
