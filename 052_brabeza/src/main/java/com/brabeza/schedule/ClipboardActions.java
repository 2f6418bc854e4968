package com.brabeza.schedule;

/**
 * A simple interface controlling implementations to provide
 * copy and select all actions.
 */
public interface ClipboardActions {
    void copy();
    void selectAll();
}
