package com.brabeza.schedule;

import javax.swing.JTable;

/**
 * The table of the task selection dialog of the timeline: only its check box column can be
 * edited.
 */
class OwnedTable extends JTable {

    final ItemSelectionDialog owner;

    OwnedTable(ItemSelectionDialog owner) {
        this.owner = owner;
    }

    @Override
    public boolean isCellEditable(int row, int column) {
        return column == 0;
    }
}
