package com.brabeza.options;

import java.util.LinkedList;

import com.brabeza.Project;
import com.brabeza.Resource2;

/**
 * A node of the task outline (TaskOutline): a task, or one of its resource assignments under it,
 * with its children, whether it is open (checked), whether the outline shows it (its flag), and
 * the number of its descendants.
 */
public class OutlineNode {

    private final Project project;
    private final Resource2 assignment;
    private final int position;
    private LinkedList<OutlineNode> children = null;
    private OutlineNode parent = null;
    private boolean checked = true;
    private boolean flag = true;
    private int descendantCount = 0;

    public OutlineNode(Project project) {
        this.project = project;
        this.assignment = null;
        this.position = 0;
    }

    /** A node for an assignment, under the node of its task; position is its place there (from 1). */
    public OutlineNode(Resource2 assignment, OutlineNode parent, int position) {
        this.project = parent.getProject();
        this.assignment = assignment;
        this.parent = parent;
        this.position = position;
    }

    /** The task of the node (for an assignment, the task it belongs to). */
    public Project getProject() {
        return project;
    }

    public LinkedList<OutlineNode> getChildren() {
        return children;
    }

    /** Adds the nodes to the children; a null list changes nothing. */
    public void setChildren(LinkedList<OutlineNode> newChildren) {
        if (newChildren == null) {
            return;
        }
        if (children == null) {
            children = new LinkedList<OutlineNode>();
        }
        if (children != newChildren) {
            children.addAll(newChildren);
        }
    }

    public boolean hasChildList() {
        return children != null;
    }

    public OutlineNode getParent() {
        return parent;
    }

    public void setParent(OutlineNode parent) {
        this.parent = parent;
    }

    /** Whether the node is open: its children are shown. */
    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /** Whether the outline shows the node. */
    public boolean getFlag() {
        return flag;
    }

    public void setExpanded(boolean flag) {
        this.flag = flag;
    }

    /** The number of the node's descendants. */
    public int getChildCount() {
        return descendantCount;
    }

    public void incrementDescendantCount() {
        descendantCount++;
    }

    public void addDescendantCount(int count) {
        descendantCount += count;
    }

    /** The task's outline number and id, or for an assignment its place and resource. */
    @Override
    public String toString() {
        if (null != assignment) {
            return position + " " + (null == assignment.getResource() ? "" : assignment.getResource().getName());
        }
        return project.getPath() + " " + project.getId();
    }
}
