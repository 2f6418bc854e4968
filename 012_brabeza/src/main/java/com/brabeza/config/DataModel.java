package com.brabeza.config;

import java.util.LinkedList;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

import com.brabeza.DataSet;
import com.brabeza.spv.SPVStrings;
import com.brabeza.steelj.SteelJDuration;
import com.brabeza.steelj.SteelJTask;
import com.brabeza.steelj.SteelJTimeUnit;

/**
 * The task table of the 012 version's usage view: the tasks of the data set (or those of the ids
 * given), with their name and work in hours.
 */
public class DataModel extends AbstractTableModel {

    private static final long serialVersionUID = 1L;

    /** Flow switch of the usage view; 0 unless a debugging session sets it. */
    public static int state = 0;

    /** The SteelJ columns of a task's name and work. */
    private static final int NAME_COLUMN = 1;
    private static final int WORK_COLUMN = 183;

    private final LinkedList<SteelJTask> rows = new LinkedList<SteelJTask>();

    /** Shows the tasks of the data set, restricted to those of the unique ids given (all when null). */
    public void setData(DataSet dataSet, Vector ids) {
        rows.clear();
        if (null != dataSet) {
            for (SteelJTask task : dataSet.getAllTasks()) {
                if (null == ids || ids.contains(task.getUniqueId())) {
                    rows.add(task);
                }
            }
        }
        fireTableDataChanged();
    }

    public SteelJTask getTask(int row) {
        return rows.get(row);
    }

    public int getRowCount() {
        return rows.size();
    }

    public int getColumnCount() {
        return 2;
    }

    @Override
    public String getColumnName(int column) {
        return SPVStrings.getString(0 == column ? "NAME" : "COL_NAME_RES_WORK");
    }

    public Object getValueAt(int row, int column) {
        SteelJTask task = rows.get(row);
        if (0 == column) {
            return task.get(NAME_COLUMN);
        }
        Object work = task.get(WORK_COLUMN);
        double hours = (work instanceof SteelJDuration) ? ((SteelJDuration) work).getDuration(SteelJTimeUnit.HOURS_VALUE) : 0;
        return Double.valueOf(Math.round(hours * 10) / 10.0);
    }
}
