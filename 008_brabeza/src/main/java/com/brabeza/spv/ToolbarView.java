package com.brabeza.spv;

/**
 * A view of the 008 main window with a filter toolbar (the main program's HasFilterBar).
 */
public interface ToolbarView {

    ViewToolBar getToolBar();

    /** Applies the toolbar's filters to the view; expandAll opens every summary task. */
    void syncToolBar(boolean expandAll, ViewToolBar toolBar);
}
