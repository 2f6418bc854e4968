package com.brabeza.ui;

import com.brabeza.Account;
import com.brabeza.spv.ViewEvent;
import com.brabeza.steelj.SteelJTask;

/**
 * A view with a current task that the 022 window's other views follow (the main program's
 * HasActiveTask, which {@link ViewEvent} is), under the names the 022 task table gives it.
 */
public interface ViewListener extends ViewEvent {

    /** The task of the given row becomes the current task. */
    void onRowsChanged(int row);

    /** The task given as a row object (or its unique ID) becomes the current task. */
    void addRow(Object row);

    int getRowIndex();

    Account getCurrent();

    /** The next shown task becomes the current task. */
    Account moveNext();

    /** The previous shown task becomes the current task. */
    Account movePrevious();

    /** True when the view showing the current task is visible. */
    boolean isEditable();

    @Override
    default void setActiveTask(Object task) {
        addRow(task);
    }

    @Override
    default void setActiveTask(int row) {
        onRowsChanged(row);
    }

    @Override
    default SteelJTask activeTask() {
        return getCurrent();
    }

    @Override
    default int activeTaskIndex() {
        return getRowIndex();
    }

    @Override
    default SteelJTask nextActiveTask() {
        return moveNext();
    }

    @Override
    default SteelJTask prevActiveTask() {
        return movePrevious();
    }

    @Override
    default boolean isActiveTaskViewVisible() {
        return isEditable();
    }
}
