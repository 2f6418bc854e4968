package com.brabeza.gui;

import javax.swing.JToolBar;

/**
 * A view that brings its own tool bars, which the main window shows while the view is shown (as
 * the program's HasCustomToolbars).
 */
public interface RelationToolBarProvider {

    JToolBar[] getToolBars();
}
