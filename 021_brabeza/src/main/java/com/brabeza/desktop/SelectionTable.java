package com.brabeza.desktop;

import javax.swing.JTable;

/**
 * The table of the timeline's task selection dialog; only the boxes can be changed.
 */
public class SelectionTable extends JTable {

    final ItemSelectionDialog owner;

    public SelectionTable(ItemSelectionDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return 0 == column;
    }
}
