package com.brabeza.preview;

import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * A view that shows rows in a table (as the main program's ExportCapable views): its model, the
 * rows to show, and selecting and copying its cells.
 */
public interface TableViewer {

    AbstractTableModel getTableModel();

    void setRows(Vector rows);

    void refresh();

    void selectAll();

    void copySelection();
}
