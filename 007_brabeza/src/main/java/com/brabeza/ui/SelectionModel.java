package com.brabeza.ui;

import com.brabeza.Item;

/**
 * A view or table model with a current row that can be stepped through (the main program's
 * HasActiveTask). The variants' files name these members differently; each name hands over to
 * the next, so an implementation gives one of each and answers to all.
 */
public interface SelectionModel {

    /** Makes the given task (or its ID) current. */
    default void setValue(Object item) {
        setSelectedItem(item);
    }

    default void setSelectedItem(Object item) {
        setCurrent(item);
    }

    default void setCurrent(Object item) {
        setValue(item);
    }

    /** Makes the row of the given index current. */
    default void setDataOffset(int index) {
        setSelectedRow(index);
    }

    default void setSelectedRow(int index) {
        setCurrentIndex(index);
    }

    default void setCurrentIndex(int index) {
        setDataOffset(index);
    }

    /** The current task, or null. */
    default Item getCurrentItem() {
        return getSelectedItem();
    }

    default Item getSelectedItem() {
        return getCurrent();
    }

    default Item getCurrent() {
        return getCurrentItem();
    }

    /** The index of the current row, or -1. */
    default int getRowCountValue() {
        return getSelectedRow();
    }

    default int getSelectedRow() {
        return getCurrentIndex();
    }

    default int getCurrentIndex() {
        return getRowCountValue();
    }

    /** Steps to the next row and gives its task. */
    default Item nextItem() {
        return selectNext();
    }

    default Item selectNext() {
        return next();
    }

    default Item next() {
        return nextItem();
    }

    /** Steps to the previous row and gives its task. */
    default Item previousItem() {
        return selectPrevious();
    }

    default Item selectPrevious() {
        return previous();
    }

    default Item previous() {
        return previousItem();
    }

    /** Whether the rows can be stepped through. */
    default boolean isNavigable() {
        return isSortable();
    }

    default boolean isSortable() {
        return isSelectable();
    }

    default boolean isSelectable() {
        return isNavigable();
    }

    /** The current position, kept to come back to it (the index of the current row). */
    default Object getSelection() {
        return getRowCountValue();
    }

    /** Goes back to a position given by {@link #getSelection()} (an index or a task). */
    default void setSelection(Object selection) {
        if (selection instanceof Integer) {
            setDataOffset((Integer) selection);
        } else {
            setValue(selection);
        }
    }

    /** Whether the rows can be stepped through (the 007 task detail pane's name). */
    default boolean hasNavigation() {
        return isNavigable();
    }

    /** Makes the given task current (the 007 task detail pane's name). */
    default void select(Item item) {
        setValue(item);
    }
}
