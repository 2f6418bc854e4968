/*
 * One display row of a task tree. It holds the account it shows, a label built from that account's
 * outline number, expanded, visible and colour state, and links to its parent and children. It
 * also keeps a count of all rows beneath it. The tree model creates and links rows and keeps
 * subtreeSize up to date as it attaches them; a row never changes its parent's or children's state
 * itself.
 */
package com.brabeza.view;

import java.awt.Color;
import java.util.LinkedList;

import com.brabeza.Account;
import com.brabeza.Subtask;

public class TaskRow {
    private String label = null;
    /**
     * Null means no children; hasChildren tests only this, so an empty list still counts as having
     * children.
     */
    private LinkedList<TaskRow> children = null;
    private boolean expanded = true;
    private Account task = null;
    private boolean visible = true;
    private Color color = null;

    // keeping a pointer to the parent for easier operations
    private TaskRow parent = null;

    // keeps the number of subrows below this one
    // starts with 0
    private int subtreeSize = 0;
    private static final String[] labels = {
            decode(""), decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode("")
    };

    // strings are stored XOR-masked and unmasked on class load
    private static String decode(String masked) {
        char[] chars = masked.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 36;
                    break;
                case 1:
                    key = 112;
                    break;
                case 2:
                    key = 34;
                    break;
                case 3:
                    key = 29;
                    break;
                default:
                    key = 45;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        } while (i < chars.length);
        return new String(chars).intern();
    }

    public int getSubtreeSize() {
        return subtreeSize;
    }

    /**
     * The model calls this once for each descendant added at any depth, so the count covers all
     * levels, not only direct children.
     */
    public void incrementSubtreeSize() {
        subtreeSize++;
    }

    /**
     * Used when several child rows are attached at once.
     */
    public void addToSubtreeSize(int val) {
        subtreeSize += val;
    }

    public TaskRow getParent() {
        return parent;
    }

    public void setParent(TaskRow parent) {
        this.parent = parent;
    }

    public boolean isVisible() {
        return visible;
    }

    public Color getColor() {
        return color;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setColor(Color color) {
        this.color = color;
    }

    public TaskRow(Account task) {
		this.task = task;
        // When the outline number ends with the suffix in labels[8], its last two characters are
        // dropped from the label.
        String title = task.getOutlineNumber();
        if (title.endsWith(labels[8])) title = title.substring(0, title.length() - 2);
        label = title;
	}

    /**
     * Row for a subtask: it shows the owning task's account, and its label is the trimmed outline
     * number followed by count, which the model numbers from 1 in subtask order; the parent link
     * is set here, but the parent's children list is set by the caller.
     */
    public TaskRow(Subtask subTask, TaskRow newRow, int count) {
        task = subTask.getTask();
        String title = task.getOutlineNumber();
        if (title.endsWith(labels[8])) title = title.substring(0, title.length() - 2);
        label = title + ""+ count;
        parent = newRow;
        expanded = true;
    }

    public LinkedList<TaskRow> getChildren() {
        return children;
    }

    public boolean hasChildren() {
        return children != null;
    }

    public void setChildren(LinkedList<TaskRow> nodes) {
        children = nodes;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public Account getTask() {
        return task;
    }

    @Override
    public String toString() {
        // Column 1 of the task is cut to at most 10 characters; when it is missing, or
        // Localizer.flag is nonzero, the placeholder in labels[5] is used instead.
        String name = (String) task.getValue(1);
        if (name != null) {
            name = name.substring(0, Math.min(10, name.length()));
            if (Localizer.flag != 0) name = labels[5];
        } else {
            name = labels[5];
        }
        
        StringBuffer buffer = new StringBuffer();
        buffer.append(labels[0] + task.getOutlineNumber());
        buffer.append(labels[4] + name);
        buffer.append(labels[7]+ task.getId());
        buffer.append(labels[6]+ expanded);
        buffer.append(labels[1]+ visible);
        // A colour must have been set before this is called, since color starts as null.
        buffer.append(labels[3] + color.toString());
        // The child count is appended only for rows that have a children list.
        if (hasChildren()) buffer.append(labels[2]+ children.size());
        return buffer.toString();
	}

}
