package com.brabeza.datefmt;

import com.brabeza.steelj.SteelJViewColumn;

/**
 * The grid of the datefmt version's task view as its column menu uses it: its columns, the
 * inserting of a column and the moving of one.
 */
class ColumnGrid {

    final ColumnTablePanel owner;

    ColumnGrid(ColumnTablePanel owner) {
        this.owner = owner;
    }

    int getColumnCount() {
        return owner.getGanttTable().getColumnCount();
    }

    String getColumnName(int column) {
        return owner.getGanttTable().getColumnName(column);
    }

    /** Adds the column at the end of the grid. */
    void select(SteelJViewColumn column) {
        owner.getGanttTable().addColumn(column);
    }

    void moveColumn(int from, int to) {
        owner.getGanttTable().moveColumn(from, to);
    }
}
