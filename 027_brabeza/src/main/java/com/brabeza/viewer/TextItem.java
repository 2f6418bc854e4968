package com.brabeza.viewer;

/**
 * A view whose selection can be copied to the clipboard.
 */
public interface TextItem {

    default void copySelection() {
        copy();
    }

    default void copy() {
        copySelection();
    }

    void selectAll();
}
