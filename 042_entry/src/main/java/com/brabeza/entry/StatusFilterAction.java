/*
 * Turns the item chosen in a combo box into an item list and hands it to the owning panel as the
 * status filter. Each named choice maps to one ItemLists query, and the under-cost choice first
 * asks the user for a cutoff in a price dialog.
 */
package com.brabeza.entry;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.ItemLists;

class StatusFilterAction extends AbstractAction {
  final ComboBoxPanel owner;
  StatusFilterAction(ComboBoxPanel owner, String name) {
    super(name);
    this.owner = owner;
  }
  
  @Override
  public void actionPerformed(ActionEvent ae) {
    // Without a target on the owning panel, the action returns before reading the selection.
    if (null == ComboBoxPanel.getTarget(owner)) {
      return;
    }
    String selection = (String)((JComboBox)ae.getSource()).getSelectedItem();
    // Stays null for the no-filter choice and for any unmatched selection, and applyFilter then
    // receives null.
    LinkedList list = null;
    if (selection.equals(ComboBoxPanel.NO_FILTER) && !ComboBoxPanel.checkFlag) {
      list = null;
    }
    else if (selection.equals(ComboBoxPanel.ALL_ITEMS)) {
      list = ItemLists.allItems();
    }
    else if (selection.equals(ComboBoxPanel.USER_ITEMS)) {
      list = ItemLists.userItems();
    }
    /* Filter items by a cost entered by the user. */
    else if (selection.equals(ComboBoxPanel.UNDER_COST)) {
      // On a locked panel, this choice and the nearly-complete one skip their query, so
      // applyFilter gets null.
      if (!ComboBoxPanel.isLocked(owner)) {
        PriceDialog.show(AppFrame.instance, CostKey.COST);
        if (PriceDialog.getResult() == 1) {
          // Negative entries are clamped, so an entry of -5 gives a cutoff of 0.0.
          double cutoff = Math.max(0.0d, Double.valueOf(PriceDialog.getValue()).doubleValue());
          list = ItemLists.underCost(Double.valueOf(cutoff));
        } else {
          /* Dialog not confirmed, leave the filter unchanged. */
          return;
        }
      }
    }
    else if (selection.equals(ComboBoxPanel.NEARLY_COMPLETE)) {
      if (!ComboBoxPanel.isLocked(owner)) {
        list = ItemLists.nearlyComplete();
      }
    }
    else if (selection.equals(ComboBoxPanel.COMPLETE)) {
      list = ItemLists.complete();
    }
    else if (selection.equals(ComboBoxPanel.PARTLY_COMPLETE)) {
      list = ItemLists.partlyComplete();
    }
    else if (selection.equals(ComboBoxPanel.TOP_RATED)) {
      list = ItemLists.topRated();
    }
    ComboBoxPanel.applyFilter(owner, StatusKey.STATUS, list);
  }
}
