package com.brabeza.viewer;

import com.brabeza.steelj.SteelJTask;

/**
 * What the task detail pane shows: a task, and the view it was chosen in (which the pane follows
 * when another task of that view is chosen; null when none).
 */
public class DetailView {

    private final SelectionListener source;
    private final SteelJTask task;

    public DetailView(SelectionListener source, SteelJTask task) {
        this.source = source;
        this.task = task;
    }

    public SelectionListener getSource() {
        return source;
    }

    public SteelJTask getTask() {
        return task;
    }
}
