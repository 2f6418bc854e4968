package com.brabeza.desktop;

import com.brabeza.Record;

/**
 * A view with a selected (active) task, which the detail panel shows and steps through (as the
 * main program's HasActiveTask). The detail panel reads the members under its own names.
 */
public interface Refreshable {

    void select(Object record);

    void setSelectedIndex(int index);

    int getSelectedIndex();

    Record getSelectedRecord();

    Record nextRecord();

    Record previousRecord();

    /** Whether the view shows its selected task (the detail panel may step through them). */
    boolean supportsSort();

    default void setState(int state) {
        setSelectedIndex(state);
    }

    default int getState() {
        return getSelectedIndex();
    }

    default Record getCurrentRecord() {
        return nextRecord();
    }

    default Record getPreviousRecord() {
        return previousRecord();
    }

    default boolean canNavigate() {
        return supportsSort();
    }
}
