package com.brabeza.gui;

import com.brabeza.Account;

/**
 * A single task as the task detail pane's current task, for views that show a task without a
 * table to step through (the date view): next and previous give the same task, its row is 0 and
 * the view it stands for is never shown.
 */
public class ItemPanel implements ProjectModel {

    private Account task;

    public ItemPanel(Account task) {
        this.task = task;
    }

    /** Makes the task the current one. */
    public void setAccount(Account account) {
        task = account;
    }

    /** The row of the task: always 0. */
    public int getSelection() {
        return 0;
    }

    @Override
    public void setCurrentRecord(Object record) {
        if (record instanceof Account) {
            task = (Account) record;
        }
    }

    @Override
    public void setCurrentIndex(int row) {
    }

    @Override
    public int getCurrentIndex() {
        return 0;
    }

    @Override
    public Account getCurrentRecord() {
        return task;
    }

    @Override
    public Account nextRecord() {
        return task;
    }

    @Override
    public Account previousRecord() {
        return task;
    }

    @Override
    public boolean isNavigable() {
        return false;
    }
}
