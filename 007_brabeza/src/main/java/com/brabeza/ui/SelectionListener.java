package com.brabeza.ui;

/**
 * Told when the current row of a view changes (the main program's ActiveTaskChangeListener).
 */
public interface SelectionListener {

    void selectionChanged(SelectionModel selection);
}
