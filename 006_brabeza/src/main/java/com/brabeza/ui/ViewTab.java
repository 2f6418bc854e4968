package com.brabeza.ui;

import com.brabeza.Account;

/**
 * A bottom pane that follows the task and document changes of the main window.
 */
public interface ViewTab {

    /** The document with the given id was loaded (isInit) or changed. */
    void onChange(Integer documentId, boolean isInit);

    /** Redraws the pane for the given task. */
    void refreshView(Account task);
}
