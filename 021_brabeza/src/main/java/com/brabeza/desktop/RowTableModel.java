package com.brabeza.desktop;

import com.brabeza.Item;
import com.brabeza.spv.gui.gantt.GanttTableModel;
import com.brabeza.steelj.SteelJTask;

/**
 * The task grid model of the 021 version: the main program's {@link GanttTableModel} under the
 * names its table actions call, with its tasks as items.
 */
public class RowTableModel extends GanttTableModel {

    /** The model row of the visible row. */
    public int getModelRow(int visibleRow) {
        return getModelRowFromVisibleRow(visibleRow);
    }

    /** The item of the task in the model row, or null. */
    public Item getItem(int modelRow) {
        SteelJTask task = getTaskFromModelRow(modelRow);
        return (null == task) ? null : new TaskItem(task);
    }

    /** Expands (or collapses) the task. */
    public void markItem(Integer uniqueId, boolean expand) {
        expandCollapseTask(uniqueId, expand);
    }

    /** Expands a collapsed task or collapses an expanded one. */
    public void updateItem(Integer uniqueId) {
        expandCollapseTask(uniqueId);
    }

    /** The value of the column of the task in the model row. */
    public Object getCellValue(int modelRow, int column) {
        return getModelValueAt(modelRow, column);
    }
}
