package com.brabeza.ui;

import com.brabeza.Account;

/**
 * A table with a current row that can be stepped through. The tables name these members
 * differently; each name hands over to the next, so a table gives one of each and answers to
 * all.
 */
public interface RowNavigator {

    default Account getCurrentItem() {
        return getSelectedItem();
    }

    default Account getSelectedItem() {
        return getCurrentItem();
    }

    default Account moveNext() {
        return selectNext();
    }

    default Account selectNext() {
        return getNextItem();
    }

    default Account getNextItem() {
        return moveNext();
    }

    default Account movePrevious() {
        return selectPrevious();
    }

    default Account selectPrevious() {
        return getPrevItem();
    }

    default Account getPrevItem() {
        return movePrevious();
    }

    default boolean canNavigate() {
        return isAvailable();
    }

    default boolean isAvailable() {
        return canNavigate();
    }

    default int getCurrentIndex() {
        return getSelectedRow();
    }

    default int getSelectedRow() {
        return getCurrentIndex();
    }

    default void setCurrentItem(Object item) {
        setSelectedObject(item);
    }

    default void setSelectedObject(Object item) {
        setCurrentItem(item);
    }

    default void setCurrentIndex(int index) {
        setSelectedRow(index);
    }

    default void setSelectedRow(int index) {
        setCurrentIndex(index);
    }
}
