package com.brabeza.view;

import com.brabeza.spv.Panel;
import com.brabeza.spv.ViewEntry;

/**
 * The entry the filter bar records in the history when its filter changes: the current view,
 * when it is the view of the number given, with the new filter as its parameter.
 */
public class FilterChange extends ViewEntry {

    public FilterChange(int viewId, FilterCriteria filter, String title) {
        super(currentPanel(viewId), filter, title);
    }

    private static Panel currentPanel(int viewId) {
        Panel current = (MainWindow.currentView == null) ? null : MainWindow.currentView.getPanel();
        return (current != null && current.getId() == viewId) ? current : MainWindow.getFirstPage();
    }
}
