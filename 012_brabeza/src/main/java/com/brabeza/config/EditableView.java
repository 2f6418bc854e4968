package com.brabeza.config;

/**
 * A view of the 012 version whose cells can be selected, copied and zoomed.
 */
public interface EditableView {

    void copySelection();

    void selectAllCells();

    void adjustZoom(boolean out);
}
