package com.brabeza.datefmt;

import com.brabeza.FilterItem;

/**
 * What the boxes of the datefmt version's diagram are drawn for: its zoom level (0 the smallest
 * ... 4 full size), its view, and the task selected by a click on a box.
 */
public interface ChartController {

    int getZoomLevel();

    ChartView getView();

    void selectItem(FilterItem item);
}
