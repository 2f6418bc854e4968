package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

/**
 * The resource combo of the 001 version's filter bar ({@link ViewerModel}): the resource or
 * resource group chosen becomes the bar's resource filter.
 */
class ResourceFilterAction extends AbstractAction {

    final ViewerModel owner;

    ResourceFilterAction(ViewerModel owner) {
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (null == ViewerModel.getHost(owner)) {
            return;
        }
        JComboBox combo = (JComboBox) e.getSource();
        String selected = (String) combo.getSelectedItem();
        LinkedList criteria = null;
        if (null != selected && !selected.equals(ViewerModel.resourceAny)) {
            criteria = ViewerModel.parseCriteriaFor(owner, selected);
        }
        if (!ViewerModel.isNotifying(owner)) {
            ViewerModel.setCriterionFor(owner, FilterField.RESOURCE, criteria, combo.getSelectedIndex());
        }
    }
}
