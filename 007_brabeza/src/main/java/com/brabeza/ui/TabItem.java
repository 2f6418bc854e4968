package com.brabeza.ui;

/**
 * A view whose cells can be selected and copied (the main program's CopyCapable).
 */
public interface TabItem {

    void selectAll();

    void copySelection();
}
