package com.brabeza.printpreview;

/**
 * A view whose cells can be selected and copied (as the main program's CopyCapable).
 */
public interface Selectable {

    void selectAll();

    void copySelection();
}
