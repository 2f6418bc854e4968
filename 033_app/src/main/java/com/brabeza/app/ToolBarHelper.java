package com.brabeza.app;

/**
 * Ties a filter bar to the window's view controller, which resets it with the view.
 */
class ToolBarHelper {

    final FilterToolBar toolBar;

    ToolBarHelper(FilterToolBar toolBar) {
        this.toolBar = toolBar;
        MainWindow.getController().addToolBar(toolBar);
    }
}
