package com.brabeza.ui;

import com.brabeza.Account;

/**
 * A task table whose current row can be selected and moved up and down.
 */
public interface RowSelector {

    void select(Account task);

    Account getSelectedItem();

    Account getNextItem();

    Account getPrevItem();

    /** The index of the current row. */
    int getSelectionCount();

    /** Makes the row with the given index the current row. */
    void deleteRow(int index);

    boolean isSortable();
}
