package com.brabeza.spv;

import com.brabeza.entry.FilterCategory;
import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;

/**
 * The resource combo of a filter bar: the tasks of the resource or resource group chosen become
 * the resource filter. Refilling the combo changes nothing.
 */
class ResourceActionListener extends AbstractAction {

    private static final long serialVersionUID = 1L;

    final FilterToolBar owner;

    ResourceActionListener(FilterToolBar owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (FilterToolBar.accessNotifying(owner)) {
            return;
        }
        String selection = (String) FilterToolBar.accessResourceBox(owner).getSelectedItem();
        LinkedList criteria = null;
        if (null != selection && !selection.equals(FilterToolBar.RESOURCE_ALL)) {
            criteria = FilterToolBar.accessParseTerms(owner, selection);
        }
        FilterToolBar.accessUpdateCriteria(owner, FilterCategory.RESOURCE, criteria);
    }
}
