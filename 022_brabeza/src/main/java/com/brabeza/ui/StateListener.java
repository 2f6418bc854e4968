package com.brabeza.ui;

import com.brabeza.Account;

/**
 * A view told when a summary task was opened or closed (the main program's
 * ExpandCollapseListener): it shows its rows again and selects the task's row.
 */
public interface StateListener {

    void selectEntry(Account task);
}
