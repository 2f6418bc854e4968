package com.brabeza.entry;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

/**
 * The resource combo of the filter bar: the tasks of the resource (or resource group) chosen.
 * Nothing is filtered while the bar refills the combo.
 */
class ResourceBoxAction extends AbstractAction {

    final FilterToolBar owner;

    ResourceBoxAction(FilterToolBar owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (FilterToolBar.isRefreshing(owner) || null == FilterToolBar.getListener(owner)) {
            return;
        }
        JComboBox combo = (JComboBox) e.getSource();
        Object selection = combo.getSelectedItem();
        LinkedList terms = null;
        if (null != selection && combo.getSelectedIndex() > 0) {
            terms = FilterToolBar.parseRangesOf(owner, (String) selection);
        }
        FilterToolBar.setCategory(owner, FilterCategory.RESOURCE, terms);
    }
}
