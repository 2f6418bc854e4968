package com.brabeza.ui;

import javax.swing.JTable;

/**
 * The left table of a resource usage panel (see HistoryTableModel).
 */
public class HistoryTable extends JTable {

    final HistoryTablePanel owner;

    public HistoryTable(HistoryTablePanel owner) {
        super(new HistoryTableModel());
        this.owner = owner;
        setRowHeight(19);
        setCellSelectionEnabled(true);
    }

    /** Copies the selected cells as tab-separated text. */
    public void copySelection() {
        MainTable.copyCells(this);
    }
}
