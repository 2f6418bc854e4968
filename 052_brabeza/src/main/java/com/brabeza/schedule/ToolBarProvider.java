/*
 * Implemented by anything that supplies its toolbars, returned together as an array.
 */
package com.brabeza.schedule;

import javax.swing.JToolBar;

public interface ToolBarProvider {
    JToolBar[] getToolBars();
}
