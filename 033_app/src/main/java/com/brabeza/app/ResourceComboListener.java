/*
 * Turns a choice in the filter bar's resource combo into resource criteria. The chosen text is
 * parsed through FilterToolBar and applied under FilterField.RESOURCE. No selection, or the "any"
 * label, applies null criteria instead.
 */
package com.brabeza.app;

import com.brabeza.spv.FilterField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JComboBox;

/**
 * The resource combo of the filter bar: the tasks of the resource (or resource group) chosen.
 */
class ResourceComboListener implements ActionListener {

    final FilterToolBar owner;
    final String anyLabel;

    ResourceComboListener(FilterToolBar owner, String anyLabel) {
        this.owner = owner;
        this.anyLabel = anyLabel;
    }

    public void actionPerformed(ActionEvent e) {
        // Without a host for the bar there is nothing to filter, so the event is dropped.
        if (null == FilterToolBar.hostOf(owner)) {
            return;
        }
        Object selection = ((JComboBox) e.getSource()).getSelectedItem();
        LinkedList criteria = null;
        // The "any" label is compared by equals, so it must match the combo's entry text exactly.
        if (null != selection && !selection.equals(anyLabel)) {
            criteria = FilterToolBar.parseCriteriaFor(owner, (String) selection);
        }
        FilterToolBar.applyCriteriaFor(owner, FilterField.RESOURCE, criteria);
    }
}
