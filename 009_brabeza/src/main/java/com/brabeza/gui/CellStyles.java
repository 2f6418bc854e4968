package com.brabeza.gui;

import com.brabeza.Account;

/**
 * Told when a task is expanded or collapsed in one of the views (as the program's
 * ExpandCollapseListener), so that the other views shown can follow.
 */
public interface CellStyles {

    void handleEvent(Account account);
}
