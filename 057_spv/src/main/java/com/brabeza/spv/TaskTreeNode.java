/*
 * Wraps one task, or one of a task's resource assignments, as a node of a display tree, with
 * parent and child links, an outline code, and per-row expand, filter-visibility and
 * background-colour state. The outline code comes from the task's prefixed outline number with a
 * trailing ".0" removed. An assignment node gets an extra numbered level on that code. The node
 * does not maintain its own links or counts: callers set the parent and children and bump
 * numChildren on every ancestor.
 */
package com.brabeza.spv;

import com.brabeza.steelj.SteelJResourceAssignment;
import com.brabeza.steelj.SteelJTask;

import java.awt.Color;
import java.util.LinkedList;

public class TaskTreeNode {

    ////////////////////////////////////////////////////////////////////////
    // attributes
    //
    private String outlineCode = null;
    /**
     * Stays null until a caller sets a list; hasChildren tests only for null.
     */
    private LinkedList<TaskTreeNode> children = null;
    private boolean expanded = true;
    private SteelJTask task = null;
    /** visibility used for filtering */
    private boolean filterVisible = true;
    private Color backgroundColor = null;
    /** a reference to the parent */
    private TaskTreeNode parent = null;
    /** number of children */
    private int numChildren = 0;

    /**
     * Counts all descendants, not just direct children: TaskTree increments each ancestor once per
     * added task and by the assignment count for assignment rows, so it can exceed
     * children.size().
     */
    public int getNumChildren() {
        return numChildren;
    }

    public void setNumChildren(int numChildren) {
        this.numChildren = numChildren;
    }

    public void incrementNumChildren() {
        this.numChildren++;
    }

    /**
     * Lets a whole batch of assignment rows be added to an ancestor's count in one step.
     */
    public void incrementNumChildren(int n) {
        this.numChildren += n;
    }

    public TaskTreeNode getParent() {
        return parent;
    }

    public void setParent(TaskTreeNode parent) {
        this.parent = parent;
    }

    public boolean isFilterVisible() {
        return this.filterVisible;
    }

    public Color getBackground() {
        return this.backgroundColor;
    }

    public void setFilterVisible(boolean v) {
        this.filterVisible = v;
    }

    public void setBackground(Color c) {
        this.backgroundColor = c;
    }

    ////////////////////////////////////////////////////////////////////////
    // constructor
    //
    public TaskTreeNode(SteelJTask t) {
        this.task = t;
        String oc = t.getPrefixedOutlineNumber();

        // hack: strip a trailing ".0"
        if (oc.endsWith(".0")) {
            // Removes the suffix once, so "1.2.0" becomes "1.2".
            oc = oc.substring(0, oc.length() - 2);
        }

        this.outlineCode = oc;
    }

    /**
     * Sets only this node's parent link; the caller must still put the node in the parent's
     * children list.
     */
    public TaskTreeNode(SteelJResourceAssignment ra, TaskTreeNode parent,
            int numAssignment) {
        this.task = ra.getTask();

        String oc = task.getPrefixedOutlineNumber();

        // hack: strip a trailing ".0"
        if (oc.endsWith(".0")) {
            oc = oc.substring(0, oc.length() - 2);
        }

        // The assignment counter adds a level, so the second assignment of task "1.2" gets
        // "1.2.2".
        oc += "." + numAssignment;
        this.outlineCode = oc;

        // set the parent
        this.parent = parent;

        // these should ALWAYS show up
        this.expanded = true;

        // all other defaults are ok
    }

    ////////////////////////////////////////////////////////////////////////
    // methods
    //
    public String getOutlineCode() {
        return this.outlineCode;
    }

    public void setOutlineCode(String outlineCode) {
        this.outlineCode = outlineCode;
    }

    public LinkedList<TaskTreeNode> getChildren() {
        return this.children;
    }

    /**
     * An empty list that has been set still counts as having children.
     */
    public boolean hasChildren() {
        return (this.children != null);
    }

    public void setChildren(LinkedList<TaskTreeNode> children) {
        this.children = children;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public void setExpanded(boolean ex) {
        this.expanded = ex;
    }

    public SteelJTask getTask() {
        return this.task;
    }

    public void setTask(SteelJTask task) {
        this.task = task;
    }

    // debugging
    //
    @Override
    public String toString() {
        // Reads the task's field 1 as the name and keeps at most its first ten characters; a null
        // name is shown as a blank line.
        String taskName = (String) this.task.get(1); //name
        if (taskName != null) {
            taskName = taskName.substring(0, Math.min(10, taskName.length()));
        } else {
            taskName = "BLANK LINE";
        }

        StringBuffer result = new StringBuffer();
        result.append("OC: ").append(task.getPrefixedOutlineNumber());
        result.append("; Task: ").append(taskName);
        result.append("; UID: ").append(task.getUniqueId());
        result.append("; Expanded: ").append(expanded);
        result.append("; Visible: ").append(filterVisible);
        result.append("; BackgroundColor: ").append(String.valueOf(backgroundColor));
        if (this.hasChildren()) {
            // Reports direct children only, unlike the descendant count in numChildren.
            result.append("; Num Children: ").append(children.size());
        }
        return result.toString();
    }
}
