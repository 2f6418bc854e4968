package com.brabeza.ui;

import com.brabeza.spv.gui.HasActiveTaskInvisibleAdapter;
import com.brabeza.steelj.SteelJTask;

/**
 * The current task of the 022 date detail pane, which has no table of its own to keep one (the
 * main program's HasActiveTaskInvisibleAdapter): the task picked in one of the pane's tables.
 */
public class RecordSelection extends HasActiveTaskInvisibleAdapter {

    public RecordSelection(SteelJTask task) {
        super(task);
    }

    /** The task becomes the current task. */
    public void select(Object task) {
        setActiveTask(task);
    }

    /** The index of the current task. */
    public int getSelectedRecord() {
        return activeTaskIndex();
    }
}
