package com.brabeza.ui;

import javax.swing.JToolBar;

/**
 * A view with tool bars of its own, shown above it while it is the current view.
 */
public interface ToolBarSource {

    JToolBar[] getToolBars();
}
