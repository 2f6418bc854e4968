package com.brabeza.ui;

import java.awt.Color;

import com.brabeza.Item;
import com.brabeza.spv.TaskTree;
import com.brabeza.steelj.SteelJTask;

/**
 * Which rows of a task table are expanded, shown by the filter and highlighted (the main
 * program's TaskTree), under the names the 007 version's table models use.
 */
public class Selection extends TaskTree {

    public Selection() {
        super();
    }

    /** withParts: the rows of the resource assignments below their tasks count too. */
    public Selection(boolean withParts) {
        super(withParts);
    }

    public boolean add(Item task) {
        return add((SteelJTask) task);
    }

    public boolean add(Item task, boolean collapse) {
        return add((SteelJTask) task, collapse);
    }

    /** Expands every row once the tasks are added. */
    public void build() {
        expandAll();
    }

    public boolean[] getVisibleFlags() {
        return getVisArray();
    }

    public boolean[] getCheckedFlags() {
        return getVisArray();
    }

    public Color[] getColors() {
        return getHighArray();
    }

    /** Shows or hides the row of the task for the filter; evaluate makes its dates count for the range. */
    public void setState(Integer id, boolean visible, boolean evaluate) {
        setFilterVisible(id, visible, evaluate);
    }

    public void setColor(Integer id, Color color) {
        setFilterHighlight(id, color);
    }

    /** Expands a collapsed row, collapses an expanded one. */
    public void toggle(Integer id) {
        expandCollapse(id);
    }

    public void setExpanded(Integer id, boolean expanded) {
        expandCollapse(id, expanded);
    }

    /** True when the row of the task is expanded. */
    public boolean isHidden(Integer id) {
        return isExpanded(id);
    }

    public boolean isSelected(Integer id) {
        return isExpanded(id);
    }

    /** True when the task has sub-tasks. */
    public boolean isCollapsed(Integer id) {
        return doesNodeHaveChildren(id);
    }

    /** Forgets the dates of the tasks shown, before the filter runs again. */
    public void release() {
        clearVisibleDateRange();
    }

    /** The earliest start of the tasks shown. */
    public java.util.Date getStartDate() {
        return getMinimumVisibleStartDate();
    }

    /** The latest finish of the tasks shown. */
    public java.util.Date getEndDate() {
        return getMaximumVisibleFinishDate();
    }
}
