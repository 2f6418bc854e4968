package com.brabeza.ui;

import com.brabeza.Account;

/**
 * A table view of the project's tasks: its model and table, its row count and the rows it
 * scrolls to.
 */
public interface ProjectView {

    TaskTableModel getModel();

    DataTable getTable();

    /** The number of rows of the chart beside the table. */
    int getCount();

    void setRowCount(int count);

    void updateRows(boolean fire);

    void addItem(Account task);

    void addObject(Object item);

    void scrollToRow(Integer id, boolean scroll);
}
