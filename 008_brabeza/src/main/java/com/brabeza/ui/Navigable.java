package com.brabeza.ui;

import com.brabeza.Account;
import com.brabeza.spv.ViewEvent;
import com.brabeza.steelj.SteelJTask;

/**
 * A grid of the 008 version whose active row the other views follow: the main program's
 * HasActiveTask under the names the 008 grids give, each leading to the other.
 */
public interface Navigable extends ViewEvent {

    void setEntryIndex(int entryIndex);

    void selectEntry(Object object);

    int getSelectedIndex();

    Account getSelectedEntry();

    Account nextEntry();

    Account previousEntry();

    /** True when the grid shows its active row. */
    boolean isNavigable();

    @Override
    default void setActiveTask(Object object) {
        selectEntry(object);
    }

    @Override
    default void setActiveTask(int taskIndex) {
        setEntryIndex(taskIndex);
    }

    @Override
    default SteelJTask activeTask() {
        return getSelectedEntry();
    }

    @Override
    default int activeTaskIndex() {
        return getSelectedIndex();
    }

    @Override
    default SteelJTask nextActiveTask() {
        return nextEntry();
    }

    @Override
    default SteelJTask prevActiveTask() {
        return previousEntry();
    }

    @Override
    default boolean isActiveTaskViewVisible() {
        return isNavigable();
    }
}
