package com.brabeza.viewer;

import javax.swing.JToolBar;

/**
 * A view with tool bars of its own, shown above it while it is the current view.
 */
public interface ToolBarProvider {

    JToolBar[] getToolBars();
}
