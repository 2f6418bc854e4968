package com.brabeza.support;

import com.brabeza.steelj.SteelJTask;

/**
 * A task as the support version's detail panel shows it: the task, known by its unique ID.
 */
public class Record {

    /** Flow switch of the content panel (false in normal runs). */
    public static boolean flag = false;

    private final SteelJTask task;

    public Record(SteelJTask task) {
        this.task = task;
    }

    public SteelJTask getTask() {
        return task;
    }

    /** The task's unique ID, by which the panel tells whether it shows the task already. */
    public Integer getKey() {
        return task.getUniqueId();
    }
}
