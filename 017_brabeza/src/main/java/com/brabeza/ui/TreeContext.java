package com.brabeza.ui;

/**
 * Told when the active task of a view changes (the main program's ActiveTaskChangeListener).
 */
public interface TreeContext {

    void handleSelection(EntrySelectionListener source);
}
