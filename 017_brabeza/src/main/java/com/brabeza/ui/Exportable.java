package com.brabeza.ui;

/**
 * A view that can write its contents out in a chosen format (the main program's ExportCapable).
 */
public interface Exportable {

    void exportData(int format);
}
