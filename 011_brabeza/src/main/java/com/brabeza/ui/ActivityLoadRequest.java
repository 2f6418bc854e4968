package com.brabeza.ui;

import com.brabeza.spv.SummaryItem;

/**
 * What the 011 task detail pane ({@link ActivityDetailPanel}) is opened with: the table whose
 * current row it shows and the index of that row. It is the 011 frame's {@link SummaryItem} (the
 * main program's TaskDetailViewInfo), which the frame's view 5 takes.
 */
public class ActivityLoadRequest extends SummaryItem {

    public final ProjectModel project;
    public final int selection;

    public ActivityLoadRequest(ProjectModel project, int selection) {
        super(project, selection);
        this.project = project;
        this.selection = selection;
    }
}
