package com.brabeza.ui;

import com.brabeza.Account;

/**
 * Keeps the task chosen in a detail pane, and the view the pane reports it to.
 */
public class DetailController implements EntrySelectionListener {

    private final TableSource owner;
    private Account selection = null;

    public DetailController(TableSource owner) {
        this.owner = owner;
    }

    public void select(Account task) {
        selection = task;
    }

    /** Takes the task (the 017 search pane's name of {@link #select(Account)}). */
    public void open(Account task) {
        select(task);
    }

    public Account getSelection() {
        return selection;
    }

    public TableSource getOwner() {
        return owner;
    }

    /*
     * The pane's task as the current task of a view that shows no table of its own (the main
     * program's HasActiveTaskInvisibleAdapter), for the 017 date detail view and task details.
     */

    /** Takes the task (the 017 date detail view's name of {@link #select(Account)}). */
    public void setAccount(Account task) {
        select(task);
    }

    /** The row of the task: the pane holds one task, at row 0. */
    public int getFilter() {
        return getSelectedRow2();
    }

    @Override
    public void sortByColumn(int row) {
        // one task only: there is no other row to move to
    }

    @Override
    public void addRecord(Object entry) {
        if (entry instanceof Account) {
            select((Account) entry);
        }
    }

    @Override
    public int getSelectedRow2() {
        return 0;
    }

    @Override
    public Account getSelected() {
        return selection;
    }

    @Override
    public Account getNextRecord() {
        return selection;
    }

    @Override
    public Account getPreviousRecord() {
        return selection;
    }

    /** No table shows the task, so the task details' next and previous buttons stay off. */
    @Override
    public boolean isReady() {
        return false;
    }
}
