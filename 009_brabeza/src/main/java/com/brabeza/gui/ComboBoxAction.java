/*
 * Handles a choice in an EventFilterToolBar's status combo box. The selected string picks one
 * factory, which builds a list of statuses. That list and the selected index are then handed back
 * to the toolbar through setSelectionFor. Nothing happens while the toolbar has no host.
 */
package com.brabeza.gui;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.CostListFactory;
import com.brabeza.OptionBListFactory;
import com.brabeza.OptionCListFactory;
import com.brabeza.OptionDListFactory;
import com.brabeza.OptionEListFactory;
import com.brabeza.OptionFListFactory;
import com.brabeza.OptionGListFactory;

class ComboBoxAction extends AbstractAction {
   final EventFilterToolBar owner;

   ComboBoxAction(EventFilterToolBar f, String c) {
       super(c);
       owner=f;
   }

  public void actionPerformed(ActionEvent e) {
        // Skips all work when getHost returns null for the owning toolbar.
        if (null!=EventFilterToolBar.getHost(owner)){
          JComboBox cb=(JComboBox)e.getSource();
           String status=(String)cb.getSelectedItem();

        LinkedList applyStatus = null;
        // Choosing statusAll without bypassChecks leaves applyStatus null, and that null is still
        // passed on with the index at the end.
        if (!(status.equals(EventFilterToolBar.statusAll))||EventFilterToolBar.bypassChecks) {
          if (status.equals(EventFilterToolBar.statusOptionD)){
               applyStatus=OptionDListFactory.create();
           }   else if (status.equals(EventFilterToolBar.statusOptionC)){
               applyStatus=OptionCListFactory.create() ;
           } else if (status.equals(EventFilterToolBar.statusOptionA)){
               // When the owner is restricted, this choice leaves applyStatus null instead of
               // opening the dialog.
               if (!EventFilterToolBar.isRestricted(owner)){
             DatePickerDialog.show(SPVFrame.instance,InputType.COST);
             // Any dialog status other than 1 returns before setSelectionFor, so a cancelled entry
             // applies nothing.
             if (DatePickerDialog.getStatus()!= 1)return;

             String text = DatePickerDialog.getInputText();
      // The typed text is parsed as a double and clamped at zero, so "-5" gives 0.0; text that
      // does not parse makes Double.valueOf throw NumberFormatException.
      applyStatus=CostListFactory.create(Math.max(0.0, Double.valueOf(text).doubleValue()));
        }  } else   if (status.equals(EventFilterToolBar.statusOptionB)){
              if (!EventFilterToolBar.isRestricted(owner)){
      applyStatus=OptionBListFactory.create();
        } } else   if (status.equals(EventFilterToolBar.statusOptionE)){
      applyStatus=OptionEListFactory.create();
         }      else   if (status.equals(EventFilterToolBar.statusOptionG)){
             applyStatus = OptionGListFactory.create();
             } else if (status.equals(EventFilterToolBar.statusOptionF)) {
                 applyStatus = OptionFListFactory.create();
             }
         }

     // A string that matches no branch also arrives here with applyStatus null.
     EventFilterToolBar.setSelectionFor(owner,ComboKind.STATUS, applyStatus,cb.getSelectedIndex());
   }}
}
