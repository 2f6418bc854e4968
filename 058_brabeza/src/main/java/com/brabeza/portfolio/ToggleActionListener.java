/*
 * Action listener that passes each event, with its panel, to the static
 * DataSourcePanel.handleToggle.
 */
package com.brabeza.portfolio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ToggleActionListener implements ActionListener
{
   ToggleActionListener(DataSourcePanel pDc)
   {
      owner = pDc;
   }

   @Override
   public void actionPerformed(ActionEvent ae)
   {
      DataSourcePanel.handleToggle(owner, ae);
   }

   final DataSourcePanel owner;
}
