package com.brabeza.datepicker;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

/**
 * The resource combo of the filter bar: the tasks of the resource (or resource group) chosen.
 * Nothing is filtered while the bar refills the combo.
 */
class ResourceAction extends AbstractAction {

    final FilterToolBar owner;

    ResourceAction(FilterToolBar owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (FilterToolBar.isSuppressed(owner) || null == FilterToolBar.getOwner(owner)) {
            return;
        }
        JComboBox combo = (JComboBox) e.getSource();
        Object selection = combo.getSelectedItem();
        LinkedList criteria = null;
        if (null != selection && combo.getSelectedIndex() > 0) {
            criteria = FilterToolBar.parseCriteriaFor(owner, (String) selection);
        }
        FilterToolBar.storeCriteriaFor(owner, FilterType.RESOURCE, criteria);
    }
}
