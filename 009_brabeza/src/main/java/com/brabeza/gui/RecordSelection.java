package com.brabeza.gui;

import java.awt.Color;
import java.util.Date;

import com.brabeza.Account;
import com.brabeza.spv.TaskTree;

/**
 * Which rows of a task grid are expanded, shown by the filter and highlighted, and the dates the
 * shown tasks span (the program's TaskTree), under the names the gui version's table model uses.
 */
public class RecordSelection extends TaskTree {

    public RecordSelection() {
        super();
    }

    /** Adds the task with its row expanded (true) or collapsed. */
    public boolean addWithState(Account record, boolean expanded) {
        return add(record, !expanded);
    }

    public boolean add(Account record) {
        return super.add(record);
    }

    /** Shows or hides the row of the task for the filter; evaluate makes its dates count for the range. */
    public void setFlags(Integer uniqueId, boolean visible, boolean evaluate) {
        setFilterVisible(uniqueId, visible, evaluate);
    }

    public void setColor(Integer uniqueId, Color color) {
        setFilterHighlight(uniqueId, color);
    }

    public void selectAll() {
        expandAll();
    }

    public void deselectAll() {
        collapseAll();
    }

    /** Expands a collapsed row, collapses an expanded one. */
    public void select(Integer uniqueId) {
        expandCollapse(uniqueId);
    }

    public void setSelected(Integer uniqueId, boolean expand) {
        expandCollapse(uniqueId, expand);
    }

    /** True when the row of the task is collapsed. */
    public boolean isHidden(Integer uniqueId) {
        return !isExpanded(uniqueId);
    }

    /** True when the task has sub-tasks. */
    public boolean isMarked(Integer uniqueId) {
        return doesNodeHaveChildren(uniqueId);
    }

    public boolean[] getVisibleFlags() {
        return getVisArray();
    }

    public Color[] getColors() {
        return getHighArray();
    }

    /** Forgets the dates of the tasks shown, before the filter runs again. */
    public void reset() {
        clearVisibleDateRange();
    }

    /** The earliest start of the tasks shown. */
    public Date getStart() {
        return getMinimumVisibleStartDate();
    }

    /** The latest finish of the tasks shown. */
    public Date getEnd() {
        return getMaximumVisibleFinishDate();
    }
}
