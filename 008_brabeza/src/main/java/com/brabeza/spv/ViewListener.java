package com.brabeza.spv;

/**
 * Told when the active task of a view changes (as gui.ActiveTaskChangeListener).
 */
public interface ViewListener {

    void viewChanged(ViewEvent event);
}
