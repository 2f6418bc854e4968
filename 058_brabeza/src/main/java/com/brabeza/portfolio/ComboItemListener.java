/*
 * Item listener for an ItemComboBox that passes the text of the newly selected item to
 * DataSourcePanel.selectItem.
 */
package com.brabeza.portfolio;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ComboItemListener implements ItemListener
{
   ComboItemListener(DataSourcePanel pDc)
   {
      owner = pDc;
   }

   @Override
   public void itemStateChanged(ItemEvent pIe)
   {
      // Combo boxes also fire a DESELECTED event for the old item, so filtering on SELECTED makes
      // selectItem run once per change.
      if (pIe.getStateChange() == ItemEvent.SELECTED)
      {
         ItemComboBox lPcb = (ItemComboBox) pIe.getSource();
         DataSourcePanel.selectItem(owner, lPcb.getSelectedItem().toString());
      }
   }

   final DataSourcePanel owner;
}
