package com.brabeza.desktop;

import java.util.LinkedList;

import com.brabeza.Item;
import com.brabeza.steelj.SteelJTask;

/**
 * A task of the open project as the 021 version's tables and dialogs see it (an {@link Item}):
 * its columns, its MPXJ task and its successors. Two items are the same when their tasks have the
 * same unique ID.
 */
public class TaskItem implements Item {

    private final SteelJTask task;

    public TaskItem(SteelJTask task) {
        this.task = task;
    }

    /** The task behind the item. */
    public SteelJTask getSteelJTask() {
        return task;
    }

    /** The task behind the object when it is an item of a task, else the object itself. */
    public static Object unwrap(Object object) {
        return (object instanceof TaskItem) ? ((TaskItem) object).getSteelJTask() : object;
    }

    public Integer getUniqueId() {
        return task.getUniqueId();
    }

    public String getName() {
        return (String) task.get(1);
    }

    @Override
    public Object getColumnValue(int column) {
        return task.get(column);
    }

    @Override
    public net.sf.mpxj.Task getTask() {
        return task.getMpxjTask();
    }

    /** True for a task that links a subproject file. */
    @Override
    public boolean isNew() {
        return Boolean.TRUE.equals(task.isLinkedSubproject());
    }

    /** The unique IDs of the task's successors. */
    @Override
    public LinkedList<Integer> getLinkedIds() {
        return task.getSuccessors();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof TaskItem && getUniqueId().equals(((TaskItem) other).getUniqueId());
    }

    @Override
    public int hashCode() {
        return getUniqueId().hashCode();
    }
}
