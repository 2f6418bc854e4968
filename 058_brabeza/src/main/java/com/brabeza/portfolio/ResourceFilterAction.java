/*
 * Resource combo action. When the toolbar has a listener, it parses the selected resource into a
 * filter and applies it as the RESOURCE filter, unless the toolbar is suppressed.
 */
package com.brabeza.portfolio;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

class ResourceFilterAction extends AbstractAction
{
   ResourceFilterAction(FilterToolBar pFtb)
   {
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

         // A null selection or the any-resource label leaves lFilter null.
         if ((null != lSelected && !lSelected.equals(FilterToolBar.anyResourceLabel))
             || FilterToolBar.debugFlag)
            lFilter = FilterToolBar.parseRangeOf(owner, lSelected);

         if (!FilterToolBar.isSuppressed(owner))
            FilterToolBar.updateFilterOf(owner, FilterField.RESOURCE, lFilter);
      }
   }

   final FilterToolBar owner;
}
