package com.brabeza.filter;

import java.util.LinkedList;

import com.brabeza.SourceEntry;
import com.brabeza.Target;

/**
 * A node of the filter version's task tree (as the main program's TaskTreeNode): a task, or an
 * assignment of a resource shown below its task, with its children, whether it is expanded and
 * shown by the filter, and how many rows stand below it.
 */
public class TreeNode {

    private Target target = null;
    private SourceEntry entry = null;
    private TreeNode parent = null;
    private LinkedList children = null;
    private boolean selected = true;
    private boolean flagged = true;
    private int subtreeSize = 0;
    private int index = 0;

    public TreeNode(Target target) {
        this.target = target;
    }

    /**
     * The row of an assignment of the parent's task, which the row shares; index counts the
     * task's assignments from 1.
     */
    public TreeNode(SourceEntry entry, TreeNode parent, int index) {
        this.entry = entry;
        this.target = parent.target;
        this.parent = parent;
        this.index = index;
    }

    public TreeNode getParent() {
        return parent;
    }

    public void setParent(TreeNode parent) {
        this.parent = parent;
    }

    public LinkedList getChildren() {
        return children;
    }

    public void setChildren(LinkedList children) {
        this.children = children;
    }

    /** True when a list of children exists, even an empty one. */
    public boolean hasChildren() {
        return null != children;
    }

    /** Counts one more row below the node. */
    public void refresh() {
        subtreeSize++;
    }

    /** Counts more rows below the node. */
    public void addToSubtree(int count) {
        subtreeSize += count;
    }

    /** The number of rows below the node. */
    public int getSubtreeSize() {
        return subtreeSize;
    }

    /** True while the node's children are shown (expanded). */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** True while the filter shows the node. */
    public boolean isFlagged() {
        return flagged;
    }

    public void setExpanded(boolean shown) {
        this.flagged = shown;
    }
}
