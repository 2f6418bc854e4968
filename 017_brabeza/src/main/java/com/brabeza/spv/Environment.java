package com.brabeza.spv;

import com.brabeza.Account;
import com.brabeza.ui.ViewTab;

/**
 * Told when a summary task of the 017 date detail view's tables is expanded or collapsed (the main
 * program's ExpandCollapseListener): the 006 views' {@link ViewTab} under the 017 name.
 */
public interface Environment extends ViewTab {

    void onDataChanged(Account entry);

    @Override
    default void refreshView(Account task) {
        onDataChanged(task);
    }

    /** Scrolls to the task with the unique ID. */
    void onSelectionChanged(Integer uniqueId, boolean keepSelection);

    @Override
    default void onChange(Integer uniqueId, boolean keepSelection) {
        onSelectionChanged(uniqueId, keepSelection);
    }
}
