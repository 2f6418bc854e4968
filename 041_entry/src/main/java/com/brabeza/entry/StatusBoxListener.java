package com.brabeza.entry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JComboBox;

import com.brabeza.FilterTerm;
import com.brabeza.ItemLists;

/**
 * The status combo of the filter bar: its entries, in the order of the main program's status
 * filter (cost greater than, cost over budget, completed, incomplete, not yet started, overdue,
 * work over budget), each select their tasks. The cost entries filter nothing while costs are
 * hidden.
 */
class StatusBoxListener implements ActionListener {

    final FilterToolBar owner;
    final String anyLabel;

    StatusBoxListener(FilterToolBar owner, String anyLabel) {
        this.owner = owner;
        this.anyLabel = anyLabel;
    }

    public void actionPerformed(ActionEvent e) {
        if (null == FilterToolBar.getListener(owner)) {
            return;
        }
        JComboBox combo = (JComboBox) e.getSource();
        Object selection = combo.getSelectedItem();
        LinkedList<FilterTerm> terms = null;
        if (null != selection && !selection.equals(anyLabel)) {
            switch (combo.getSelectedIndex()) {
                case 1:
                    if (!FilterToolBar.isValid(owner)) {
                        PriceDialog.show(SPVFrame.mainFrame, CostKey.COST);
                        if (PriceDialog.getResult() != 1) {
                            return;
                        }
                        double cost = Math.max(0, Double.parseDouble(PriceDialog.getValue()));
                        terms = ItemLists.underCost(Double.valueOf(cost));
                    }
                    break;
                case 2:
                    if (!FilterToolBar.isValid(owner)) {
                        terms = ItemLists.nearlyComplete();
                    }
                    break;
                case 3:
                    terms = ItemLists.allItems();
                    break;
                case 4:
                    terms = ItemLists.userItems();
                    break;
                case 5:
                    terms = ItemLists.complete();
                    break;
                case 6:
                    terms = ItemLists.topRated();
                    break;
                case 7:
                    terms = ItemLists.partlyComplete();
                    break;
                default:
                    break;
            }
        }
        FilterToolBar.setCategory(owner, FilterCategory.STATUS, terms);
    }
}
