package com.brabeza.schedule;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/**
 * The date box of a filter bar: filters by the range chosen, around today.
 */
class DateChangeListener extends AbstractAction {

    final AppFlags owner;

    DateChangeListener(AppFlags owner, String label) {
        super(label);
        this.owner = owner;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        if (null != AppFlags.getOwner(owner) && !AppFlags.isRefreshing(owner)) {
            owner.selectDateRange("", null);
        }
    }
}
