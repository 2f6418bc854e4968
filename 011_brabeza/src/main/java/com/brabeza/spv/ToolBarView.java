package com.brabeza.spv;

import javax.swing.JToolBar;

/**
 * A view of the 011 main frame that brings its own tool bars; the frame shows them while the
 * view is shown.
 */
public interface ToolBarView {

    JToolBar[] getToolBars();
}
