/*
 * Run handler: with the custom button selected it applies the custom settings and stops there when
 * controlFlag is zero. Otherwise, and also when the flag is nonzero, it applies the standard
 * settings.
 */
package com.brabeza.portfolio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class RunActionListener implements ActionListener
{
   RunActionListener(DataSourcePanel pDc)
   {
      owner = pDc;
   }

   @Override
   public void actionPerformed(ActionEvent ae)
   {
      if (owner.customButton.isSelected())
      {
         DataSourcePanel.applyCustom(owner);
         if (DataSourcePanel.controlFlag == 0)
            return;
      }

      DataSourcePanel.applySettings(owner);
   }

   final DataSourcePanel owner;
}
