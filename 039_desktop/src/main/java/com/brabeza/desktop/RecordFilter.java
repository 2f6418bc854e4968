package com.brabeza.desktop;

import com.brabeza.spv.TaskTree;

/**
 * The tree of the task grid's rows with what the filter and the outline show: the main program's
 * {@link TaskTree} under the names the desktop version's grid model calls.
 */
public class RecordFilter extends TaskTree {

    public boolean[] getVisibleFlags() {
        return getVisArray();
    }

    /** Shows or hides the task by the filter. */
    public void setFlag(Integer id, boolean visible) {
        setFilterVisible(id, visible, false);
    }

    /** Expands every task. */
    public void selectAll() {
        expandAll();
    }

    /** Collapses every task. */
    public void clearSelection() {
        collapseAll();
    }

    /** Expands a collapsed task or collapses an expanded one. */
    public void exclude(Integer id) {
        expandCollapse(id);
    }

    /** Whether the task is collapsed. */
    public boolean isExcluded(Integer id) {
        return !isExpanded(id);
    }

    /** Whether the task has subtasks. */
    public boolean isHidden(Integer id) {
        return doesNodeHaveChildren(id);
    }
}
