/*
 * Turns a choice in a combo box into filter criteria for the resource column of the date filter
 * bar: the bar parses the chosen label into a criteria list, while no selection or the any-label
 * passes null criteria to applyValue.
 */
package com.brabeza.dateselect;

import com.brabeza.ui.FilterColumn;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;

import javax.swing.JComboBox;

/**
 * The resource box of the date filter bar: the tasks of the resource (or resource group) chosen.
 */
class ResourceBoxListener implements ActionListener {

    final DateFilterToolBar owner;
    final String anyLabel;

    ResourceBoxListener(DateFilterToolBar owner, String anyLabel) {
        this.owner = owner;
        this.anyLabel = anyLabel;
    }

    public void actionPerformed(ActionEvent e) {
        // Nothing is applied while the bar has no owner.
        if (null == DateFilterToolBar.getOwner(owner)) {
            return;
        }
        Object selection = ((JComboBox) e.getSource()).getSelectedItem();
        LinkedList criteria = null;
        if (null != selection && !selection.equals(anyLabel)) {
            criteria = DateFilterToolBar.parseLabel(owner, (String) selection);
        }
        DateFilterToolBar.applyValue(owner, FilterColumn.RESOURCE, criteria);
    }
}
