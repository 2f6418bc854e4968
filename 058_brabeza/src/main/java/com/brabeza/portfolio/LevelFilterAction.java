/*
 * Turns the level list's choice into the filter bar's level filter, and does nothing while the bar
 * has no listener.
 */
package com.brabeza.portfolio;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.FilterFactory;

/**
 * Sets the level filter of the filter bar: top-level tasks, or the tasks down to the level
 * chosen.
 */
class LevelFilterAction extends AbstractAction
{
   LevelFilterAction(FilterToolBar toolBar)
   {
      owner = toolBar;
   }

   public void actionPerformed(ActionEvent e)
   {
      if (null == FilterToolBar.getListener(owner))
         return;
      String selected = (String) ((JComboBox) e.getSource()).getSelectedItem();
      LinkedList filter = null;
      // A null choice or OPTION_4 leaves the filter null, which clears the level field; OPTION_43
      // gives the top-level filter; any other item must parse as an integer, or parseInt throws
      // NumberFormatException.
      if (selected != null && !selected.equals(FilterToolBar.OPTION_4))
      {
         if (selected.equals(FilterToolBar.OPTION_43))
            filter = FilterFactory.topLevelFilter();
         else
            filter = FilterFactory.levelFilter(Integer.parseInt(selected));
      }
      // While the bar is suppressed, the filter is built but not applied.
      if (!FilterToolBar.isSuppressed(owner))
         FilterToolBar.updateFilterOf(owner, FilterField.LEVEL, filter);
   }

   final FilterToolBar owner;
}
