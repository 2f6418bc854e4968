package com.brabeza.dateselect;

/**
 * Ties a date filter bar to the window, which resets it when another project is opened.
 */
class ToolBarSupport {

    final DateFilterToolBar toolBar;

    ToolBarSupport(DateFilterToolBar toolBar) {
        this.toolBar = toolBar;
        MainWindow.addToolBar(toolBar);
    }
}
