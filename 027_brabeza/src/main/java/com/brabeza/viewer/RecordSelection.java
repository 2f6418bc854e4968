package com.brabeza.viewer;

import java.util.Vector;

import com.brabeza.Account;

/**
 * The tasks of the search results page with the one chosen (which the task detail pane steps
 * through).
 */
public class RecordSelection implements SelectionListener {

    private final Vector<Account> tasks;
    private int current = -1;

    public RecordSelection(Vector<Account> tasks) {
        this.tasks = null == tasks ? new Vector<Account>() : tasks;
    }

    /** Adds the task if needed and makes it the current one. */
    public void select(Account task) {
        if (!tasks.contains(task)) {
            tasks.add(task);
        }
        current = tasks.indexOf(task);
    }

    public void setCurrent(Object row) {
        current = tasks.indexOf(row);
    }

    public void setCurrentIndex(int index) {
        current = index;
    }

    public int getCurrentIndex() {
        return current;
    }

    public Account getCurrent() {
        return current >= 0 && current < tasks.size() ? tasks.get(current) : null;
    }

    public boolean isNavigable() {
        return !tasks.isEmpty();
    }

    public Account next() {
        if (current < tasks.size() - 1) {
            current++;
        }
        return getCurrent();
    }

    public Account previous() {
        if (current > 0) {
            current--;
        }
        return getCurrent();
    }
}
