package com.brabeza.ui;

/**
 * The task the detail pane opens on from a task table: the table and the index of its current
 * row.
 */
class ShowItemTask extends TaskInfo {

    ShowItemTask(ResultTablePanel owner, int index) {
        super(owner, Integer.valueOf(index));
    }
}
