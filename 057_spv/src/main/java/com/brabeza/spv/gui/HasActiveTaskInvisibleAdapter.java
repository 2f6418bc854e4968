/*
 * Stands in for a task view that is never shown: it holds a single SteelJTask and answers every
 * query with it. Next and previous both return that same task, the index is always 0 and the view
 * reports itself invisible. setActiveTask(int) does nothing, and setActiveTask(Object) replaces
 * the task only when given a SteelJTask, so any other value, null included, is ignored.
 */
package com.brabeza.spv.gui;

import com.brabeza.steelj.SteelJTask;

public class HasActiveTaskInvisibleAdapter implements HasActiveTask {
    SteelJTask task = null;

    public HasActiveTaskInvisibleAdapter(SteelJTask task) {
        this.task = task;
    }

    @Override
    public void setActiveTask(int taskID) {
    }

    @Override
    public void setActiveTask(Object task) {
        if (task instanceof SteelJTask) {
            this.task = (SteelJTask)task;
        }
    }

    @Override
    public int activeTaskIndex() {
        return 0;
    }

    @Override
    public SteelJTask activeTask() {
        return task;
    }

    @Override
    public SteelJTask nextActiveTask() {
        return task;
    }

    @Override
    public SteelJTask prevActiveTask() {
        return task;
    }

    @Override
    public boolean isActiveTaskViewVisible() {
        return false;
    }
}
