package com.brabeza.picker;

import com.brabeza.spv.gui.gantt.GanttTableModel;

/**
 * The task table whose column values the value picker lists: the main program's
 * {@link GanttTableModel} under the names the picker calls.
 */
public class DataSource extends GanttTableModel {

    /** The number of tasks of the table. */
    public int count() {
        return getNumTasks();
    }

    /** The value of the column (a SteelJ column id) for the task of the model row. */
    public Object getValue(int row, int column) {
        return getModelValueAt(row, column);
    }
}
