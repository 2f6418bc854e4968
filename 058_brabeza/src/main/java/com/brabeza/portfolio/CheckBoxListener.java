package com.brabeza.portfolio;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Listener fires when the user clicks on the checkbox.
 */
class CheckBoxListener implements ActionListener
{
   CheckBoxListener(DataSourcePanel pDc)
   {
      owner = pDc;
   }

   public void actionPerformed(ActionEvent pAe)
   {
      owner.settings.setSelectedOnly(owner.filterCheckBox.isSelected());
   }

   final DataSourcePanel owner;
}
