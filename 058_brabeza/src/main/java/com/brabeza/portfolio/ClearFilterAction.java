/*
 * Toolbar action that clears the date filter by passing an empty string and null to its
 * FilterToolBar's applyDateRange, but only while the toolbar has a listener.
 */
package com.brabeza.portfolio;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class ClearFilterAction extends AbstractAction
{
   ClearFilterAction(FilterToolBar pFtb, String pText)
   {
      super(pText);
      owner = pFtb;
   }

   public void actionPerformed(ActionEvent pEvent)
   {
      if (null != FilterToolBar.getListener(owner))
         owner.applyDateRange("", null);
   }

   final FilterToolBar owner;
}
