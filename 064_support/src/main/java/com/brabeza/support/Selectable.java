package com.brabeza.support;

/**
 * A view whose table selection can be extended to all rows and copied.
 */
public interface Selectable {

    void selectAll();

    void copySelection();
}
