package com.brabeza.gui;

/**
 * A view whose content can be selected and copied to the clipboard (as the program's CopyCapable).
 */
public interface Selectable {

    void selectAll();

    void copySelection();
}
