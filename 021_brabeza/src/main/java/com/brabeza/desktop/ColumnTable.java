package com.brabeza.desktop;

import javax.swing.JTable;

/**
 * The task grid of the 021 version, whose columns the user can move: a view column is turned into
 * its model column before a click is handled.
 */
public class ColumnTable extends JTable {

    public ColumnTable(RowTableModel model) {
        super(model);
    }
}
