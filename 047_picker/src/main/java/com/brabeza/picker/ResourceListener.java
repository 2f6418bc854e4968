/*
 * Turns a choice in the resource combo into filter criteria for the owning toolbar's RESOURCE
 * field. The criteria are parsed from the chosen entry's text, and the any entry or an empty
 * selection records null criteria.
 */
package com.brabeza.picker;

import com.brabeza.spv.FilterField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JComboBox;

/**
 * The resource combo of the filter bar: the tasks of the resource (or resource group) chosen.
 */
class ResourceListener implements ActionListener {

    final FilterToolBar owner;
    final String anyLabel;

    ResourceListener(FilterToolBar owner, String anyLabel) {
        this.owner = owner;
        this.anyLabel = anyLabel;
    }

    public void actionPerformed(ActionEvent e) {
        if (null == FilterToolBar.controllerOf(owner)) {
            return;
        }
        Object selection = ((JComboBox) e.getSource()).getSelectedItem();
        LinkedList criteria = null;
        // Unlike the status and type combos, the selected text itself is parsed here, not the
        // index, so entries may be in any order.
        if (null != selection && !selection.equals(anyLabel)) {
            criteria = FilterToolBar.parseCriteriaFor(owner, (String) selection);
        }
        FilterToolBar.recordSelectionFor(owner, FilterField.RESOURCE, criteria);
    }
}
