package com.brabeza.spv;

import java.awt.event.ActionEvent;
import java.util.LinkedList;

import javax.swing.AbstractAction;

import com.brabeza.DateRange;

/**
 * The resource combo of the 055 version's filter bar: the tasks of the resource (or resource
 * group) chosen become the resource filter.
 */
class ResourceComboListener extends AbstractAction {

    private static final long serialVersionUID = 1L;

    final DateFilterBar owner;

    ResourceComboListener(DateFilterBar owner) {
        this.owner = owner;
    }

    public void actionPerformed(ActionEvent e) {
        if (DateFilterBar.isSuppressed(owner)) {
            return;
        }
        String selection = (String) owner.getResourceBox().getSelectedItem();
        LinkedList<DateRange> ranges = null;
        if (null != selection && !selection.equals(DateFilterBar.ANY_RESOURCE)) {
            ranges = DateFilterBar.parseDateRangesOf(owner, selection);
        }
        DateFilterBar.updateFilterOf(owner, FilterColumn.RESOURCE, ranges);
    }
}
