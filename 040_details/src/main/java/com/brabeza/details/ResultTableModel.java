package com.brabeza.details;

import com.brabeza.Account;
import com.brabeza.Group;
import com.brabeza.filter.TaskTableModel;
import com.brabeza.steelj.SteelJRelationList;
import com.brabeza.steelj.SteelJTask;

/**
 * The model of the details version's task table: the filter version's {@link TaskTableModel}
 * (the main program's GanttTableModel) under the names the details classes call. Rows given to
 * its getters are model rows.
 */
public class ResultTableModel extends TaskTableModel {

    /** The model row shown at the visible row. */
    public int getModelRow(int visibleRow) {
        return toModelRow(visibleRow);
    }

    /** The value of the column as the task holds it. */
    public Object getValue(int modelRow, int columnId) {
        return getField(modelRow, columnId);
    }

    /** The predecessors of the task of the model row, or null when it has none. */
    public Group getGroup(int modelRow) {
        SteelJTask task = getTaskFromModelRow(modelRow);
        SteelJRelationList relations = (null == task) ? null : (SteelJRelationList) task.get(9);
        if (null == relations || null == relations.getRelationList() || relations.getRelationList().isEmpty()) {
            return null;
        }
        return new Group(relations);
    }

    /** True when the task of the unique id is shown (not filtered out). */
    public boolean containsId(Integer uniqueId) {
        return isActive(uniqueId);
    }

    public boolean isRowVisible(Integer uniqueId) {
        return isActive(uniqueId);
    }

    /** The model row of the task of the unique id, or -1. */
    public int indexOfId(Integer uniqueId) {
        return getModelRowFromUniqueId(uniqueId);
    }

    /** The task of the model row (the details classes hold tasks as Accounts). */
    public Account rowAt(int modelRow) {
        return (Account) getTaskFromModelRow(modelRow);
    }
}
