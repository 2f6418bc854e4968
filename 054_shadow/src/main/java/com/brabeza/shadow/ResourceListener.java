package com.brabeza.shadow;

import com.brabeza.ui.FilterColumn;
import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

/**
 * The resource combo of the filter bar: the tasks of the resource chosen, or of each resource of
 * the resource group chosen. Ignored while the bar lists the resources again.
 */
class ResourceListener extends AbstractAction {

    final LogFilterToolBar owner;

    ResourceListener(LogFilterToolBar owner) {
        super(LogFilterToolBar.resourceAny);
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (null == LogFilterToolBar.getListener(owner) || LogFilterToolBar.isSuppressed(owner)) {
            return;
        }
        String resource = (String) ((JComboBox) e.getSource()).getSelectedItem();
        LinkedList criteria = null;
        if (null != resource && !resource.equals(LogFilterToolBar.resourceAny)) {
            criteria = LogFilterToolBar.parseFilterFor(owner, resource);
        }
        owner.menuHandler.apply(FilterColumn.RESOURCE, criteria);
    }
}
