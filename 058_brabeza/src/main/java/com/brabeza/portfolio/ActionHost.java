package com.brabeza.portfolio;

import javax.swing.JMenu;

import com.brabeza.spv.SPVStrings;

/**
 * The Help menu of the portfolio window, with the entry that opens the maker's order page
 * (CommandAction).
 */
class ActionHost extends JMenu
{
   ActionHost()
   {
      super(SPVStrings.getString("MENU_HELP"));
      CommandAction order = new CommandAction(this);
      order.putValue(javax.swing.Action.NAME, SPVStrings.getString("MENU_GO_TO_ORDER"));
      add(order);
   }
}
