package com.brabeza.filterbar;

import com.brabeza.steelj.SteelJTask;

/**
 * A task of the filterbar version's task table: a steelj.SteelJTask under the names these
 * classes call (the value of a column, the unique ID, whether it is a linked subproject).
 */
public class Callback {

    private final SteelJTask task;

    public Callback(SteelJTask task) {
        this.task = task;
    }

    public SteelJTask getTask() {
        return task;
    }

    /** The value of the column with the given SteelJ column id. */
    public Object getValue(int column) {
        return task.get(column);
    }

    /** The task's unique ID. */
    public int getIndex() {
        return task.getUniqueId();
    }

    /** True when the task stands for a linked subproject. */
    public boolean isMarked() {
        return task.isLinkedSubproject();
    }
}
