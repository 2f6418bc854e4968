package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;

/**
 * The resource combo of the 012 version's filter bar: the tasks of the resource (or of each
 * resource of the group) chosen become the resource filter (not while the bar fills its combos
 * again).
 */
class ResourceComboAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    final Flags2 owner;

    ResourceComboAction(Flags2 owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (Flags2.isReloading(owner)) {
            return;
        }
        String selection = (String) owner.getResourceCombo().getSelectedItem();
        LinkedList choices = null;
        if (null != selection && !selection.equals(Flags2.RESOURCE_ALL)) {
            choices = Flags2.parseResourceOf(owner, selection);
        }
        Flags2.applyColumn(owner, FilterColumn.RESOURCE, choices);
    }
}
