package com.brabeza.ui;

import com.brabeza.Record;

/**
 * A detail pane of the 011 frame that follows the table above it: told when that table (and its
 * current row) changes, and when a task changes.
 */
public interface DetailTab {

    void setProject(ProjectModel project);

    void onRecordChanged(Record record);
}
