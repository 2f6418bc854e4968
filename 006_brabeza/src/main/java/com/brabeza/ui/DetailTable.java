package com.brabeza.ui;

import javax.swing.JTable;

/**
 * The right table of the resource usage view: the work per period (see DetailTableModel), with
 * its rows beside the rows of the left table.
 */
public class DetailTable extends JTable {

    final SplitTablePanel owner;

    public DetailTable(SplitTablePanel owner) {
        super(new DetailTableModel(owner));
        this.owner = owner;
        setRowHeight(19);
        setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        setCellSelectionEnabled(true);
    }

    public void setLevel(int level) {
        ((DetailTableModel) getModel()).setLevel(level);
        for (int i = 0; i < getColumnModel().getColumnCount(); i++) {
            getColumnModel().getColumn(i).setPreferredWidth(RowHeader.COLUMN_WIDTH);
        }
    }

    public void copySelection() {
        MainTable.copyCells(this);
    }
}
