/*
 * Reset handler that selects the panel's default button before calling applySettings, so the
 * settings are applied with the default choice active.
 */
package com.brabeza.portfolio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ResetActionListener implements ActionListener
{
   ResetActionListener(DataSourcePanel pDc)
   {
      owner = pDc;
   }

   @Override
   public void actionPerformed(ActionEvent e)
   {
      owner.defaultButton.setSelected(true);
      DataSourcePanel.applySettings(owner);
   }

   final DataSourcePanel owner;
}
