package com.brabeza.dateformat;

import com.brabeza.spv.SPVFrame;

/**
 * The views {@link Application} can show, with the main program's view number.
 */
public enum ViewType {

    /** The task detail view (the task's resources and predecessors). */
    RESOURCE_PREDECESSOR(SPVFrame.VIEW_TASK_DETAIL);

    private final int view;

    private ViewType(int view) {
        this.view = view;
    }

    public int getView() {
        return view;
    }
}
