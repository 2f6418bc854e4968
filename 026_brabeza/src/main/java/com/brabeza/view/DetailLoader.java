package com.brabeza.view;

/**
 * What the task detail pane is opened with (as the main program's TaskDetailViewInfo): the view
 * with the active task and the position of that task.
 */
public class DetailLoader {

    final Project project;
    final int filter;

    public DetailLoader(Project project, int filter) {
        this.project = project;
        this.filter = filter;
    }
}
