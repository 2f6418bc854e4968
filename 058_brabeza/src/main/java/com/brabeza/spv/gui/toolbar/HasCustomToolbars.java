package com.brabeza.spv.gui.toolbar;

import javax.swing.JToolBar;

/**
 * Interface for views that provide their own toolbars.
 */
public interface HasCustomToolbars
{

  /**
   * Returns a list of customized toolbars for this view.
   *
   * @return toolbars associated with this view
   */
  public JToolBar[] getToolbars();

}
