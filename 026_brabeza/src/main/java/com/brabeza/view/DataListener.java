package com.brabeza.view;

import com.brabeza.Account;

/**
 * A grid with an active row, under the names the grids of package view give: the
 * {@link Project} the task detail pane steps through.
 */
public interface DataListener extends Project {

    void setSelectedRow(int row);

    void selectEntry(Object entry);

    int getSelectedIndex();

    Account getSelectedEntry();

    Account nextEntry();

    Account previousEntry();

    boolean canNavigate();

    @Override
    default Account getCurrentActivity() {
        return getSelectedEntry();
    }

    @Override
    default int getFilter() {
        return getSelectedIndex();
    }

    @Override
    default void setFilter(int position) {
        setSelectedRow(position);
    }

    @Override
    default void select(Account account) {
        selectEntry(account);
    }

    @Override
    default Account getPredecessor() {
        return previousEntry();
    }

    @Override
    default Account getSuccessor() {
        return nextEntry();
    }

    @Override
    default boolean isNavigable() {
        return canNavigate();
    }
}
