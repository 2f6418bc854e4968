package com.brabeza.details;

import com.brabeza.Account;

/**
 * A table whose rows the detail panel steps through (as the main program's HasActiveTask): the
 * selected row and its task, the next and previous task, and whether stepping is offered.
 */
public interface RowSource {

    void select(Object entry);

    void setSelectedRow(int row);

    int getSelectedRow();

    /** The next task, which becomes the selected one. */
    Account selectNext();

    /** The previous task, which becomes the selected one. */
    Account selectPrevious();

    /** The task of the selected row. */
    Account getAccount();

    /** Whether the rows can be stepped through. */
    boolean isReady();

    default void setIndex(int row) {
        setSelectedRow(row);
    }

    default int currentIndex() {
        return getSelectedRow();
    }

    default Account next() {
        return selectNext();
    }

    default Account previous() {
        return selectPrevious();
    }
}
