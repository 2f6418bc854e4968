package com.brabeza.ui;

import javax.swing.JToolBar;

/**
 * A view that brings its own toolbars and takes pasted content.
 */
public interface ViewPanel {

    JToolBar[] getToolBars();

    void paste();
}
