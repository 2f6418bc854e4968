package com.brabeza.ui;

import com.brabeza.Account;

/**
 * A table with a row that has the focus and can be stepped through, under the names of the 028
 * version's task table ({@link EntityTable}). The names of {@link RowNavigator} hand over to these,
 * so such a table answers to both.
 */
public interface RowSource extends RowNavigator {

    /** Gives the focus to the row of the task. */
    void selectEntry(Object entity);

    void setFocusIndex(int focusIndex);

    int getFocusIndex();

    Account getFocusedEntry();

    /** The task of the next shown row, which gets the focus. */
    Account nextEntry();

    /** The task of the previous shown row, which gets the focus. */
    Account previousEntry();

    /** Whether the rows can be stepped through. */
    boolean isSelectable();

    @Override
    default Account getCurrentItem() {
        return getFocusedEntry();
    }

    @Override
    default Account moveNext() {
        return nextEntry();
    }

    @Override
    default Account movePrevious() {
        return previousEntry();
    }

    @Override
    default boolean canNavigate() {
        return isSelectable();
    }

    @Override
    default int getCurrentIndex() {
        return getFocusIndex();
    }

    @Override
    default void setCurrentItem(Object item) {
        selectEntry(item);
    }

    @Override
    default void setCurrentIndex(int index) {
        setFocusIndex(index);
    }
}
