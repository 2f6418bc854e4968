package com.brabeza.spv;

/**
 * The grid of a 056 Gantt view ({@link EditorPanel}): filters its rows again by the filters of
 * the view's workspace.
 */
class GridDisplay {

    private final EditorPanel panel;

    GridDisplay(EditorPanel panel) {
        this.panel = panel;
    }

    /** Filters the grid's rows by the workspace's bar; removeAllFilters drops them all first. */
    void update(boolean removeAllFilters, FilterWorkspace workspace) {
        panel.table.filterRefresh(removeAllFilters, workspace.bar);
    }
}
