package com.brabeza.view;

import com.brabeza.Account;

/**
 * A table model with a current row, under the names the page's model gives: the
 * {@link Project} the task detail pane steps through.
 */
public interface RowNavigator extends Project {

    void setCurrentItem(Object item);

    void setCurrentIndex(int position);

    int getCurrentIndex();

    Account currentItem();

    Account nextRow();

    Account previousRow();

    boolean canNavigate();

    @Override
    default Account getCurrentActivity() {
        return currentItem();
    }

    @Override
    default int getFilter() {
        return getCurrentIndex();
    }

    @Override
    default void setFilter(int position) {
        setCurrentIndex(position);
    }

    @Override
    default void select(Account account) {
        setCurrentItem(account);
    }

    @Override
    default Account getPredecessor() {
        return previousRow();
    }

    @Override
    default Account getSuccessor() {
        return nextRow();
    }

    @Override
    default boolean isNavigable() {
        return canNavigate();
    }
}
