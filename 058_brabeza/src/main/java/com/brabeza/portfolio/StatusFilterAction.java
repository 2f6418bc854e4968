/*
 * Status combo action. When the toolbar has a listener, it maps the selected label to a filter
 * from FilterFactory and applies it as the STATUS filter. The cost choice first asks for a value
 * in a modal dialog and clamps it at zero, so an entry of -5 builds costFilter(0.0).
 */
package com.brabeza.portfolio;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

class StatusFilterAction extends AbstractAction
{
   StatusFilterAction(FilterToolBar pFtb, String pText)
   {
      super(pText);
      owner = pFtb;
   }

   public void actionPerformed(ActionEvent evt)
   {
      if (null != FilterToolBar.getListener(owner))
      {
         //  Find the selected item.
         JComboBox lCb = (JComboBox) evt.getSource();
         String lSelected = (String) lCb.getSelectedItem();
         LinkedList lFilter = null;

         if (!lSelected.equals(FilterToolBar.anyStatusLabel) || FilterToolBar.debugFlag)
         {
            if (lSelected.equals(FilterToolBar.nonIllustrationLabel))
            {
               lFilter = com.brabeza.FilterFactory.nonIllustrationFilter();
            }
            else if (lSelected.equals(FilterToolBar.virtualLabel))
            {
               lFilter = com.brabeza.FilterFactory.virtualFilter();

            }
            else if (lSelected.equals(FilterToolBar.costLabel))
            {
               // For the cost and unverified labels, checkStateOf returning true leaves the filter
               // null instead of building one.
               if (!FilterToolBar.checkStateOf(owner))
               {
                  //  Ask for the cost value.
                  ValueDialog.show(SPVFrame.mainFrame,
                        ValueKind.COST);
                  // Only a result of 1 goes on. Any other result returns here without updating the
                  // status filter.
                  int lValue = ValueDialog.getResult();
                  if (lValue != 1)
                     return;

                  //  Negative costs are treated as zero.
                  lFilter = com.brabeza.FilterFactory.costFilter(
                        Double.valueOf(Math.max(0.0, Double.valueOf(ValueDialog.getValue()).doubleValue())));
               }
               else
                  lFilter = null;
            }

            else if (lSelected.equals(FilterToolBar.unverifiedLabel))
            {
               if (!FilterToolBar.checkStateOf(owner))
                  lFilter = com.brabeza.FilterFactory.unverifiedFilter();
               else
                  lFilter = null;
            }
            else if (lSelected.equals(FilterToolBar.unavailableLabel))
            {
               lFilter = com.brabeza.FilterFactory.unavailableFilter();
            }
            else if (lSelected.equals(FilterToolBar.lod0Label))
            {
               lFilter = com.brabeza.FilterFactory.lod0Filter();
            }
            else if (lSelected.equals(FilterToolBar.errorsLabel))
            {
               lFilter = com.brabeza.FilterFactory.errorFilter();
            }
         }

         // Labels that match no branch, including the any-status label, reach here with a null
         // filter.
         FilterToolBar.updateFilterOf(owner, FilterField.STATUS, lFilter);
      }
   }

   final FilterToolBar owner;
}
