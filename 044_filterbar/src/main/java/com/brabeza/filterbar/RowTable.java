package com.brabeza.filterbar;

import com.brabeza.spv.gui.gantt.GanttTableModel;
import com.brabeza.steelj.SteelJTask;

/**
 * The model of the filterbar version's task table: the main program's {@link GanttTableModel}
 * under the names the filterbar classes call.
 */
public class RowTable extends GanttTableModel {

    /** The model row shown at the visible row. */
    public int mapRow(int visibleRow) {
        return getModelRowFromVisibleRow(visibleRow);
    }

    /** The task of the model row. */
    public Callback getRecord(int modelRow) {
        SteelJTask task = getTaskFromModelRow(modelRow);
        return (null == task) ? null : new Callback(task);
    }

    /** Expands (or collapses) the task of the unique id. */
    public void markRow(int uniqueId, boolean expand) {
        expandCollapseTask(Integer.valueOf(uniqueId), expand);
    }

    /** The value of the column as the table shows it. */
    public Object getCellValue(int modelRow, int columnId) {
        return getModelValueAt(modelRow, columnId);
    }

    /** The deepest outline level of the tasks. */
    public int getLevelCount() {
        return getMaxOutlineLevel();
    }
}
