package com.brabeza.viewer;

/**
 * Told when the current task of a view changes (the task detail pane).
 */
public interface SelectionReceiver {

    void handleSelection(SelectionListener source);
}
