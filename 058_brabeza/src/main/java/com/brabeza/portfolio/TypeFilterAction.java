/*
 * Maps the selected type label to a FilterFactory filter and hands it to the toolbar as the TYPE
 * filter, only while the toolbar has a listener. Three labels select fixed type codes, one selects
 * a group filter, and every other label passes null.
 */
package com.brabeza.portfolio;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

/**
 * Action defines a type filter to the model.
 */
class TypeFilterAction extends AbstractAction
{
   TypeFilterAction(FilterToolBar pFtb, String pText)
   {
      super(pText);
      owner = pFtb;
   }

   public void actionPerformed(ActionEvent pEvent)
   {
      if (null != FilterToolBar.getListener(owner))
      {
         //  Find the selected item.
         JComboBox lCb = (JComboBox) pEvent.getSource();
         String lSelected = (String) lCb.getSelectedItem();
         LinkedList lFilter = null;

         if (!lSelected.equals(FilterToolBar.anyTypeLabel) ||
             FilterToolBar.debugFlag)
         {
            // Each type label maps to a fixed code for typeFilter: connectivity 7, logical 189 and
            // physical 11.
            if (lSelected.equals(FilterToolBar.connectivityLabel))
            {
               lFilter = com.brabeza.FilterFactory.typeFilter(7);
            }
            else if (lSelected.equals(FilterToolBar.logicalLabel))
            {
               lFilter = com.brabeza.FilterFactory.typeFilter(189);
            }
            else if (lSelected.equals(FilterToolBar.physicalLabel))
            {
               lFilter = com.brabeza.FilterFactory.typeFilter(11);
            }
            else if (lSelected.equals(FilterToolBar.ungroupedLabel))
            {
               // The ungrouped label uses groupFilter with the arguments 0 and -1 instead of a
               // type code.
               lFilter = com.brabeza.FilterFactory.groupFilter(0, -1);
            }
         }

         // The any-type label and any unmatched label arrive here with lFilter still null, and
         // that null is passed as the TYPE filter.
         FilterToolBar.updateFilterOf(owner, FilterField.TYPE, lFilter);
      }
   }

   final FilterToolBar owner;
}
