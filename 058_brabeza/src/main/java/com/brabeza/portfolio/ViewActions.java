package com.brabeza.portfolio;

import javax.swing.JToolBar;

import com.brabeza.spv.SPVStrings;

/**
 * The view tool bar of the portfolio window: zoom the current view in, and show its top outline
 * level.
 */
class ViewActions extends JToolBar
{
   ViewActions()
   {
      setFloatable(false);
      add(new ExecuteAction(this, SPVStrings.getString("MENU_ZOOM_IN"), null));
      SetLevelAction level = new SetLevelAction(this);
      level.putValue(javax.swing.Action.NAME, SPVStrings.getString("TOOLBAR_VIEWS_LEVEL_TOP_LEVEL_TASKS"));
      add(level);
   }
}
