package com.brabeza.datepicker;

import com.brabeza.Account;
import com.brabeza.spv.gui.gantt.GanttTableModel;
import com.brabeza.steelj.SteelJFile;
import com.brabeza.steelj.SteelJTask;

/**
 * The model of the datepicker task table: the main program's {@link GanttTableModel} under the
 * names the table and the value picker call. Rows given to its getters are model rows.
 */
public class RecordModel extends GanttTableModel {

    private SteelJFile file = null;

    @Override
    public void retrieveData(SteelJFile subf) throws Exception {
        file = subf;
        super.retrieveData(subf);
    }

    /** Shows every task again. */
    public void reset() {
        for (int row = 0; row < getNumTasks(); ++row) {
            SteelJTask task = getTaskFromModelRow(row);
            if (null != task) {
                setTaskVisibility(task.getUniqueId(), true, false);
            }
        }
    }

    /** The number of tasks, shown or not. */
    public int getRecordCount() {
        return getNumTasks();
    }

    /** The task of the model row, or null. */
    public Account getRecord(int row) {
        SteelJTask task = getTaskFromModelRow(row);
        if (null == task) {
            return null;
        }
        if (task instanceof Account) {
            return (Account) task;
        }
        return new Account(task.getMpxjTask(), task.getUniqueIdPrefix(), file);
    }

    /** Shows or hides the task of the unique id (and makes its parents visible when shown). */
    public void setShown(Integer uniqueId, boolean shown) {
        setTaskVisibility(uniqueId, shown, true);
    }

    /** True for a summary task's row: the word filters keep it. */
    public boolean isFixed(int row) {
        return taskHasChildren(row);
    }
}
