/*
 * Listens to a FixedWidthComboBox on a PrintSetupPanel. When an item becomes selected, it passes
 * that item's toString text to selectPaperSizeFor for the owning panel.
 */
package com.brabeza.gui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ComboSelectionListener2 implements ItemListener{
    final PrintSetupPanel owner;

    ComboSelectionListener2(PrintSetupPanel panel) {
    	owner=panel;

       }

    public void itemStateChanged(ItemEvent event) {
             // Deselection events are ignored, so each change of choice triggers one call, not
             // two.
             if (event.getStateChange()==ItemEvent.SELECTED){
            FixedWidthComboBox box = (FixedWidthComboBox)event.getSource();
           Object selectedItem = box.getSelectedItem();
           String selected = selectedItem.toString();
          PrintSetupPanel.selectPaperSizeFor(owner, selected);

       }

   }
}
