package com.brabeza.datefmt;

import com.brabeza.spv.FilterField;
import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;

import com.brabeza.DateRange;

/**
 * The resource combo of the datefmt version's filter bar: the tasks of the resource (or of each
 * resource of the group) chosen become the resource filter (not while the bar fills its combos
 * again).
 */
class ResourceFilterAction extends AbstractAction {

    private static final long serialVersionUID = 1L;

    final FilterToolBar owner;

    ResourceFilterAction(FilterToolBar owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (FilterToolBar.isSuppressed(owner)) {
            return;
        }
        String selection = (String) owner.getResourceCombo().getSelectedItem();
        LinkedList<DateRange> ranges = null;
        if (null != selection && !selection.equals(FilterToolBar.RESOURCE_ALL)) {
            ranges = FilterToolBar.parseRangeOf(owner, selection);
        }
        FilterToolBar.updateCriteriaOf(owner, FilterField.RESOURCE, ranges);
    }
}
