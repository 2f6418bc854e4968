package com.brabeza.filter;

import java.util.LinkedList;

import com.brabeza.Duration;
import com.brabeza.LinkSet;
import com.brabeza.Target;
import com.brabeza.spv.gui.gantt.GanttTableModel;
import com.brabeza.steelj.SteelJDuration;
import com.brabeza.steelj.SteelJRelationList;
import com.brabeza.steelj.SteelJTask;

/**
 * The model of the filter version's task table: the main program's {@link GanttTableModel} under
 * the names the filter classes call. Rows given to its getters are model rows.
 */
public class TaskTableModel extends GanttTableModel {

    /** The model row shown at the visible row. */
    public int toModelRow(int visibleRow) {
        return getModelRowFromVisibleRow(visibleRow);
    }

    /** The value of the column as the table shows it (texts for names, flags and durations). */
    public Object getCellValue(int modelRow, int columnId) {
        return getModelValueAt(modelRow, columnId);
    }

    /** The value of the column as the task holds it; durations as {@link Duration}. */
    public Object getField(int modelRow, int columnId) {
        SteelJTask task = getTaskFromModelRow(modelRow);
        if (null == task) {
            return null;
        }
        Object value = task.get(columnId);
        if (value instanceof SteelJDuration && !(value instanceof Duration)) {
            SteelJDuration duration = (SteelJDuration) value;
            return new Duration(duration.getDuration(), duration.getUnits(), duration.getSteelJFile());
        }
        return value;
    }

    /** The column's value read as a flag (a Boolean, or the yes and no texts of the table). */
    public boolean getFlag(int modelRow, int columnId) {
        SteelJTask task = getTaskFromModelRow(modelRow);
        Object value = (null == task) ? null : task.get(columnId);
        if (value instanceof Boolean) {
            return ((Boolean) value).booleanValue();
        }
        return getBooleanValueAt(modelRow, columnId);
    }

    /** The task of the model row. */
    public Target getTarget(int modelRow) {
        SteelJTask task = getTaskFromModelRow(modelRow);
        return (null == task) ? null : new Target(task);
    }

    /** The predecessors of the task of the model row, or null when it has none. */
    public LinkSet getLinks(int modelRow) {
        SteelJTask task = getTaskFromModelRow(modelRow);
        if (null == task) {
            return null;
        }
        SteelJRelationList relations = (SteelJRelationList) task.get(9);
        if (null == relations || null == relations.getRelationList() || relations.getRelationList().isEmpty()) {
            return null;
        }
        return new LinkSet(relations);
    }

    /** True when the task of the unique id is shown (not filtered out). */
    public boolean isActive(Integer uniqueId) {
        return uniqueIdIsVisible(uniqueId);
    }

    /** The number of tasks, shown or not. */
    public int getTotalRowCount() {
        return getNumTasks();
    }

    /** Expands or collapses the task of the outline number. */
    public void setText(String outlineNumber) {
        SteelJTask task = getTaskFromOutlineCode(outlineNumber);
        if (null != task) {
            expandCollapseTask(task.getUniqueId());
        }
    }
}
