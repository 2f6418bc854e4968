package com.brabeza.spv;

import com.brabeza.steelj.SteelJTask;

import java.util.LinkedList;

/**
 * Which rows of a task table are expanded and which the filter keeps: the {@link TaskTree} of the
 * table, under the names its table models call.
 */
public class RowSelection extends TaskTree {

    public RowSelection() {
        super();
    }

    public boolean addRow(SteelJTask task, boolean collapse) {
        return add(task, collapse);
    }

    public boolean addNode(SteelJTask task) {
        return add(task);
    }

    /** Expands or collapses the row of the task. */
    public void setChecked(Integer uniqueId, Boolean expand) {
        expandCollapse(uniqueId, expand.booleanValue());
    }

    public boolean isSelected(Integer uniqueId) {
        return isExpanded(uniqueId);
    }

    public void selectAll() {
        expandAll();
    }

    public void deselectAll() {
        collapseAll();
    }

    /** Lets the filter drop the row of the task. */
    public void exclude(Integer uniqueId) {
        setFilterVisible(uniqueId, false, false);
    }

    /** Lets the filter keep or drop the row; a kept row keeps its summary rows too. */
    public void setIncluded(Integer uniqueId, boolean included) {
        setFilterVisible(uniqueId, included, true);
    }

    /** True when the filter drops the row; a task not in the tree is not dropped. */
    public boolean isExcluded(Integer uniqueId) {
        TaskTreeNode node = find(getAllNodes(), uniqueId);
        return node != null && !node.isFilterVisible();
    }

    /** One flag per row, true for the rows shown. */
    public boolean[] getIncludedFlags() {
        return getVisArray();
    }

    private static TaskTreeNode find(LinkedList<TaskTreeNode> nodes, Integer uniqueId) {
        if (nodes == null || uniqueId == null) {
            return null;
        }
        for (Object o : nodes) {
            if (!(o instanceof TaskTreeNode)) {
                continue;
            }
            TaskTreeNode node = (TaskTreeNode) o;
            if (node.getTask() != null && uniqueId.equals(node.getTask().getUniqueId())) {
                return node;
            }
            TaskTreeNode found = find(node.getChildren(), uniqueId);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
