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
}
