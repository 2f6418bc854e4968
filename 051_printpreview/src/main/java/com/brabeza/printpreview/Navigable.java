package com.brabeza.printpreview;

/**
 * A view whose time scale can be stepped (as the main program's Zoomable): the previous or the next
 * level.
 */
public interface Navigable {

    void prevPage();

    void nextPage();
}
