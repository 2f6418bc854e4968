package com.brabeza.ui;

/**
 * Marks a view whose time scale can be zoomed; the zoom menu items are enabled only for it.
 */
public interface StandardTab {
}
