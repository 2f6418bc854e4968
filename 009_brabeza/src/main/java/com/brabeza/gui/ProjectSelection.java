package com.brabeza.gui;

/**
 * The task the task detail pane shows: the view it was chosen in and its row there (as the
 * program's HasActiveTaskInfo).
 */
public class ProjectSelection {

    public final ProjectModel project;
    public final int task;

    public ProjectSelection(ProjectModel project, int task) {
        this.project = project;
        this.task = task;
    }
}
