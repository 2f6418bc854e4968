package com.brabeza.ui;

/**
 * A view whose selection (or whole content) can be copied to the clipboard. The views name the
 * method differently; each name hands over to the next, so a view gives one and answers to all.
 */
public interface TableExportable {

    default void copySelection() {
        copySelectionToClipboard();
    }

    default void copySelectionToClipboard() {
        copy();
    }

    default void copy() {
        copyToClipboard();
    }

    default void copyToClipboard() {
        copySelection();
    }
}
