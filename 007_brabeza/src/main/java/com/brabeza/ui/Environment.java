package com.brabeza.ui;

import com.brabeza.Item;

/**
 * A detail pane that follows the current task of the view above it (the main program's task
 * detail view): told when that view's current row changes, and when the task itself changes.
 */
public interface Environment extends SelectionListener {

    void itemChanged(Item task);
}
