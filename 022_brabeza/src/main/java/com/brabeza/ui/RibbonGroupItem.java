package com.brabeza.ui;

/**
 * A view that writes what it shows to a file (the main program's ExportCapable): 0 an HTML
 * table, 1 delimited text.
 */
public interface RibbonGroupItem {

    void exportData(int type);
}
