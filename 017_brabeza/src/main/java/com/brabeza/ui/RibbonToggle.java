package com.brabeza.ui;

/**
 * A view that can be zoomed (the main program's Zoomable): its zoom level, setting it, and a step
 * in or out.
 */
public interface RibbonToggle {

    int getRowCount();

    void updateTotals(int level);

    void refreshView(boolean isZoomOut);
}
