package com.brabeza.filterbar;

import com.brabeza.spv.gui.gantt.GanttGrid;
import com.brabeza.steelj.SteelJViewColumn;

/**
 * The grid of a task view, with the name the column menu inserts columns by.
 */
class ColumnTable {

    private final GanttGrid grid;

    ColumnTable(GanttGrid grid) {
        this.grid = grid;
    }

    int getColumnCount() {
        return grid.getColumnCount();
    }

    String getColumnName(int column) {
        return grid.getColumnName(column);
    }

    /** Adds the column after the last one. */
    void insertColumn(SteelJViewColumn column) {
        grid.addColumn(column);
    }

    void moveColumn(int column, int targetColumn) {
        grid.moveColumn(column, targetColumn);
    }
}
