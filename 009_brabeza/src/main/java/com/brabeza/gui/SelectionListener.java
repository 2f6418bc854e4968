package com.brabeza.gui;

/**
 * Told when the current task of a view changes (as the program's ActiveTaskChangeListener).
 */
public interface SelectionListener {

    void selectionChanged(ProjectModel model);
}
