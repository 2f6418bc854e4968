package com.brabeza.app;

import javax.swing.JToolBar;

/**
 * A view that brings tool bars of its own into the main window.
 */
public interface ToolBarOwner {

    JToolBar[] getToolBars();
}
