package com.brabeza.ui;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

/**
 * A panel built around a table: its table, the table's model and the component shown.
 */
public interface TableDataHost {

    JTable getTable();

    AbstractTableModel getTableModel();

    JComponent getComponent();
}
