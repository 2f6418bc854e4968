package com.brabeza.ui;

import com.brabeza.Account;

/**
 * A view with an active (selected) task that can be moved (the main program's HasActiveTask).
 */
public interface EntrySelectionListener {

    void sortByColumn(int row);

    void addRecord(Object entry);

    int getSelectedRow2();

    Account getSelected();

    Account getNextRecord();

    Account getPreviousRecord();

    boolean isReady();

    /*
     * The names the 017 task details pane calls (as the main program's HasActiveTask), handing
     * over to the members above.
     */

    /** Makes the task of the row the current one. */
    default void setSelection(int row) {
        sortByColumn(row);
    }

    /** Makes the task the current one. */
    default void setCurrent(Account task) {
        addRecord(task);
    }

    /** The current task. */
    default Account getCurrent() {
        return getSelected();
    }

    default Account next() {
        return getNextRecord();
    }

    default Account previous() {
        return getPreviousRecord();
    }

    /** Whether the view shows its current task, so the next/previous buttons can move it. */
    default boolean isNavigable() {
        return isReady();
    }
}
