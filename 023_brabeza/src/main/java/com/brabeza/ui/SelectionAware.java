package com.brabeza.ui;

/**
 * A panel whose table selection can be extended to all rows and copied.
 */
public interface SelectionAware {

    void selectAll();
    void copySelection();
    com.brabeza.RecordSelection getSelectedEntry();
}
