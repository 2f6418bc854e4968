package com.brabeza.spv;

import com.brabeza.Account;

/**
 * A task table whose current row can be set and moved to the next or previous shown row.
 */
public interface RowNavigator {

    void setSelectedRow(Object row);

    Account getSelectedRow();

    Account nextRow();

    Account previousRow();

    boolean canSelectRows();
}
