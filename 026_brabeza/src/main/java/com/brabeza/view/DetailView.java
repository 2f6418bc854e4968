package com.brabeza.view;

import com.brabeza.Account;

/**
 * The task a search result links to, as the task detail pane reads its active task: one task,
 * with no others to step to.
 */
public class DetailView implements Project {

    private Account account;
    private int position;

    public DetailView(Account account) {
        this.account = account;
    }

    public void setAccount(Account account) {
        this.account = account;
        this.position = 0;
    }

    /** The position the detail pane is opened at. */
    public int getContent() {
        return position;
    }

    @Override
    public Account getCurrentActivity() {
        return account;
    }

    @Override
    public int getFilter() {
        return position;
    }

    @Override
    public void setFilter(int position) {
        this.position = position;
    }

    @Override
    public void select(Account account) {
        this.account = account;
    }

    @Override
    public Account getPredecessor() {
        return account;
    }

    @Override
    public Account getSuccessor() {
        return account;
    }

    @Override
    public boolean isNavigable() {
        return false;
    }
}
